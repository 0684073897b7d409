/*
 * Runs TerrainHitBox on the first level's terrain texture in a separate JVM, through this class's
 * main. It checks that the helper ends with exit code 0, that it prints its closing line, and that
 * the row it prints between its markers equals the stored mapdata/level1.txt.
 */
package com.evnetro.pixieplanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;
import org.mockito.Mockito;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class TerrainHitBoxTest {

    /** What a developer runs: the helper on one terrain texture, in a JVM of its own. */
    public static void main(String[] args) {
        new HeadlessApplication(new ApplicationAdapter() {});
        // A mock GL lets Texture load the image without a graphics device.
        Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class);
        new TerrainHitBox(new Texture(args[0]));
    }

    @Test
    public void printsTheTerrainTopEdgeOfTheMapDataAndEnds() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Under Maven's surefire plugin the test class path sits in its own property, so the child
        // JVM finds the test classes. java.class.path is the fallback.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process helper = new ProcessBuilder(java, "-cp", classPath, TerrainHitBoxTest.class.getName(),
                "mapdata\\terrain_level1.png").redirectErrorStream(true).start();
        // The output is read to its end before waiting, so a full pipe cannot stall the child
        // process.
        String printout = new String(helper.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(helper.waitFor(60, TimeUnit.SECONDS));
        // The printout is the failure message, so a crash shows what the helper wrote.
        assertEquals(printout, 0, helper.exitValue());

        String start = "--- PRINTING ARRAY BOUNDS OF AIRPORT: ---\n";
        // Keeps only the text between the start marker and the end marker.
        String row = printout.substring(printout.indexOf(start) + start.length(), printout.indexOf("\n          --- END OF ARRAY. ---"));
        try (InputStream level = getClass().getResourceAsStream("/mapdata/level1.txt")) {
            assertEquals(new String(level.readAllBytes(), StandardCharsets.UTF_8).trim(), row.trim());
        }
        assertTrue(printout.contains("--- TerrainHitBox has been used. Closing app..."));
    }
}
