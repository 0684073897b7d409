/*
 * Tests MenuState through the GameStateManager by tapping named buttons and checking which state
 * ends up on top. It also covers the share button reaching the handler given to MainGame, the
 * sound switch surviving a new menu, and the spin-available flag derived from timeLastSpin.
 */
package com.evnetro.pixieplanes.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.evnetro.pixieplanes.AdHandler;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.MainGame;

import org.junit.Test;

public class MenuStateTest extends GdxTest {

    @Test
    public void buttonsOpenTheirScreens() {
        GameStateManager gsm = menu();
        frames(gsm, 3);
        tap(gsm, top(gsm), "playButton");
        assertEquals(SelectState.class, top(gsm).getClass());
        // Play and shop both open SelectState; isItemShop tells them apart, false for play and
        // true for shop.
        assertFalse(field(top(gsm), "isItemShop"));

        // gsm.set swaps in a fresh menu, so each button is tapped from the menu rather than from
        // the screen it opened.
        gsm.set(new MenuState(gsm, settings()));
        tap(gsm, top(gsm), "shopButton");
        assertTrue(field(top(gsm), "isItemShop"));

        gsm.set(new MenuState(gsm, settings()));
        tap(gsm, top(gsm), "gambleButton");
        assertEquals(SpinWheelState.class, top(gsm).getClass());
        frames(gsm, 2);
    }

    @Test
    public void shareButtonCallsTheShareHandler() {
        ShareHandler share = mock(ShareHandler.class);
        // The MainGame is built only for its constructor's effect, which this test relies on to
        // route the share button to the mock.
        new MainGame(mock(AdHandler.class), share);
        GameStateManager gsm = menu();
        tap(gsm, top(gsm), "shareButton");
        verify(share).showShareIntent();
    }

    @Test
    public void soundSwitchIsKeptAfterARestart() {
        GameStateManager gsm = menu();
        tap(gsm, top(gsm), "soundButton");
        assertFalse(field(top(gsm), "soundEnabled"));

        // A second menu() stands for a restart: it must read the switched-off sound back, and
        // tapping again turns sound on in the stored settings.
        GameStateManager restarted = menu();
        assertFalse(field(top(restarted), "soundEnabled"));
        tap(restarted, top(restarted), "soundButton");
        assertTrue(settings().getSoundEnabled());
    }

    @Test
    public void spinButtonShowsTheCooldown() {
        assertTrue(field(top(menu()), "spinAvailable"));
        // A spin one minute ago leaves the spin unavailable; one three hours ago makes it
        // available again.
        Gdx.app.getPreferences("pref").putLong("timeLastSpin", System.currentTimeMillis() - 60000).flush();
        assertFalse(field(top(menu()), "spinAvailable"));
        long threeHoursAgo = System.currentTimeMillis() - 3 * 60 * 60 * 1000;
        Gdx.app.getPreferences("pref").putLong("timeLastSpin", threeHoursAgo).flush();
        assertTrue(field(top(menu()), "spinAvailable"));
    }
}
