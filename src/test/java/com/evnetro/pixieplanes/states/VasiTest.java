/*
 * Tests the glide-slope indicator VASI. arrowAt places a plane a chosen height above a runway 1000
 * ahead and returns the arrow code the indicator picks. The distance label is read for a runway
 * far ahead and for one already passed. The dispose test swaps in a mock alert sound and compares
 * managed texture counts before and after.
 */
package com.evnetro.pixieplanes.states;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.sprites.Plane;
import com.evnetro.pixieplanes.sprites.VASI;

import org.junit.Test;

public class VasiTest extends GdxTest {

    /** The arrow the indicator shows for a plane at height y over the runway start, 1000 before it. */
    private static int arrowAt(VASI vasi, Plane plane, float y) {
        Vector2 runway = new Vector2(1000 + plane.getPosition().x, 100);
        // The plane is placed so the point centreOffset above its position sits exactly y above
        // runway level 100. With height 40 and wheel distance 5 the offset is 15, so y = 50 puts
        // the plane at 135.
        float centreOffset = plane.getHeight() / 2 - plane.getWheelDistance();
        plane.setPosition(plane.getPosition().x, 100 + y - centreOffset);
        vasi.update(new Vector2(500, 200), plane, runway);
        return field(vasi, "vasiArrowDir");
    }

    @Test
    public void arrowsFollowTheGlideSlopeAndTheDistanceCounts() {
        menu();
        VASI vasi = new VASI(new Color(1, 1, 1, 0.65f));
        Plane plane = new Plane(105);
        assertEquals(2, arrowAt(vasi, plane, 50));     // far below the slope: climb, blinking
        assertEquals(1, arrowAt(vasi, plane, 120));    // a little low
        assertEquals(-3, arrowAt(vasi, plane, 300));   // on the slope: no arrow
        assertEquals(-1, arrowAt(vasi, plane, 600));   // high
        assertEquals(-2, arrowAt(vasi, plane, 900));   // far too high, blinking
        assertEquals(-3, arrowAt(vasi, plane, -10));   // under the runway level

        plane.setPosition(0, 300);
        // The plane is at x 0 and the runway starts 1357.5 beyond its right edge; the label shows
        // this gap as 1350 m.
        vasi.update(new Vector2(500, 200), plane, new Vector2(1357.5f + plane.getWidth(), 100));
        assertEquals("1350 m", ((Label) field(vasi, "text")).getText().toString());
        // A runway start already behind the plane shows 0 m, not a negative distance.
        vasi.update(new Vector2(500, 200), plane, new Vector2(10, 100));
        assertEquals("0 m", ((Label) field(vasi, "text")).getText().toString());
    }

    @Test
    public void disposeStopsTheAlertLoopAndFreesEveryArrow() {
        menu();
        int before = Texture.getNumManagedTextures();
        VASI vasi = new VASI(new Color(1, 1, 1, 0.65f));
        Sound alert = mock(Sound.class);
        // The mock replaces the indicator's alert so that stop and dispose can be verified on it.
        setField(vasi, "planeAlert", alert);
        vasi.dispose();
        verify(alert).stop();
        verify(alert).dispose();
        // Disposing must bring the texture count back to what it was before the indicator was
        // built.
        assertEquals(before, Texture.getNumManagedTextures());
    }
}
