/*
 * Tests the prize wheel. One test runs a real spin to its stop and reads the prize from the wheel
 * sprite's rotation through PRIZES. Another forces the wheel to stop in the middle of each segment
 * to check every payout and the Friday triple. The rest cover the three-hour wait between spins,
 * read from timeLastSpin, and the coin box opening the video offer.
 */
package com.evnetro.pixieplanes.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.RewardedVideoDialog;

import org.junit.Test;

public class SpinWheelStateTest extends GdxTest {
    private static final int THURSDAY = 17, FRIDAY = 18;
    private static final long THREE_HOURS = 3 * 60 * 60 * 1000;
    /** The prize of each 30-degree segment, from 0 degrees on. */
    private static final int[] PRIZES = {10, 50, 100, 10, 25, 10, 25, 250, 10, 50, 25, 750};

    private static Preferences prefs() {
        return Gdx.app.getPreferences("pref");
    }

    private static GameStateManager wheel() {
        GameStateManager gsm = menu();
        gsm.set(new SpinWheelState(gsm, settings()));
        return gsm;
    }

    @Test
    public void spinPaysItsSegmentsPrizeThenCountsDown() {
        onDay(THURSDAY, () -> {
            GameStateManager gsm = wheel();
            SpinWheelState wheel = top(gsm);
            tap(gsm, wheel, "spinButton");
            assertTrue(field(wheel, "isSpinning"));
            // The spin time is stored at the tap, not when the wheel stops.
            assertTrue(System.currentTimeMillis() - prefs().getLong("timeLastSpin") < 60000);
            // At most 10000 frames are run while the wheel turns; a wheel still spinning fails the
            // next assertion.
            for (int i = 0; i < 10000 && (boolean) field(wheel, "isSpinning"); i++) frames(gsm, 1);
            assertFalse(field(wheel, "isSpinning"));

            float angle = ((Sprite) field(wheel, "wheelSprite")).getRotation();
            // The balance must equal the prize alone, so the test expects a fresh game's empty
            // balance. The angle is taken as lying in 0 to 360, so 95 gives index 3 and 10 coins.
            assertEquals(PRIZES[(int) (angle / 30)], Coins.getCoins());
            assertEquals(Coins.getCoins(), prefs().getInteger("coins"));

            tap(gsm, wheel, "spinButton");
            // A second tap right after is refused, and after one frame the countdown reads between
            // 02:50 and 02:59 of the three-hour wait.
            assertFalse(field(wheel, "isSpinning"));
            frames(gsm, 1);
            assertTrue(((Label) field(wheel, "nextSpinTime")).getText().toString().startsWith("02:5"));
            tap(gsm, wheel, "exitStore");
            assertEquals(MenuState.class, top(gsm).getClass());
        });
    }

    @Test
    public void everySegmentPaysItsPrizeAndFridayTriples() {
        for (int day : new int[] {THURSDAY, FRIDAY}) {
            onDay(day, () -> {
                GameStateManager gsm = wheel();
                SpinWheelState wheel = top(gsm);
                for (int segment = 0; segment < PRIZES.length; segment++) {
                    int coins = Coins.getCoins();
                    // The wheel is about to stop in the middle of the segment.
                    setField(wheel, "isSpinning", true);
                    setField(wheel, "force", 0.001f);
                    ((Sprite) field(wheel, "wheelSprite")).setRotation(segment * 30 + 15);
                    frames(gsm, 1);
                    assertEquals(PRIZES[segment] * (day == FRIDAY ? 3 : 1), Coins.getCoins() - coins);
                }
            });
        }
    }

    @Test
    public void oneSpinEveryThreeHours() {
        // One minute short of three hours refuses the spin; one second past lets it start.
        prefs().putLong("timeLastSpin", System.currentTimeMillis() - THREE_HOURS + 60000).flush();
        GameStateManager gsm = wheel();
        tap(gsm, top(gsm), "spinButton");
        assertFalse(field(top(gsm), "isSpinning"));

        prefs().putLong("timeLastSpin", System.currentTimeMillis() - THREE_HOURS - 1000).flush();
        gsm = wheel();
        tap(gsm, top(gsm), "spinButton");
        assertTrue(field(top(gsm), "isSpinning"));
    }

    @Test
    public void coinBoxOpensTheVideoOffer() {
        GameStateManager gsm = wheel();
        tap(gsm, top(gsm), "coinBackground");
        assertTrue(((RewardedVideoDialog) field(top(gsm), "rewardVideoDialog")).isVisible());
        frames(gsm, 2);
    }
}
