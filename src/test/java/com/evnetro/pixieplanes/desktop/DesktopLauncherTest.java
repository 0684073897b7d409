/*
 * Runs DesktopLauncher.main with the construction of Lwjgl3Application mocked, so no window opens.
 * It then checks the game and the configuration the window was handed.
 */
package com.evnetro.pixieplanes.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.MainGame;

import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;

import java.util.ArrayList;
import java.util.List;

public class DesktopLauncherTest {

    @Test
    public void opensTheGameInAWindowOfItsSize() {
        List<Object> arguments = new ArrayList<>();
        // The hook records the constructor arguments, first the game and then the configuration.
        try (MockedConstruction<Lwjgl3Application> window = Mockito.mockConstruction(Lwjgl3Application.class,
                (application, context) -> arguments.addAll(context.arguments()))) {
            DesktopLauncher.main(new String[0]);
            assertEquals(1, window.constructed().size());
        }
        assertTrue(arguments.get(0) instanceof MainGame);
        Object config = arguments.get(1);
        // GdxTest.field also searches superclasses, so fields declared on a parent configuration
        // class are found.
        assertEquals(MainGame.APPNAME, GdxTest.field(config, "title"));
        assertEquals(MainGame.WIDTH_DESKTOP, (int) GdxTest.field(config, "windowWidth"));
        assertEquals(MainGame.HEIGHT_DESKTOP, (int) GdxTest.field(config, "windowHeight"));
    }
}
