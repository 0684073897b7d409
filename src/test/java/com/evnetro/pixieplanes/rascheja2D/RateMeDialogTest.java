/*
 * Tests the rate-me dialog on the menu by writing a firstOpened timestamp into the "pref"
 * preferences before a menu is built. The dialog is then read out of the top state by reflection
 * and its buttons are tapped, using helpers inherited from GdxTest. The tests cover the three-day
 * wait, the reward and store link for yes, the restarted wait for later, the lasting opt-out for
 * never, and the menu ignoring touches behind the dialog.
 */
package com.evnetro.pixieplanes.rascheja2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.states.GameStateManager;

import org.junit.Test;

public class RateMeDialogTest extends GdxTest {
    /**
     * One day in milliseconds, 86,400,000, as a long so that sums with currentTimeMillis stay
     * long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Back-dates firstOpened by millisAgo and flushes before menu() so that the new menu reads the
     * stored time.
     */
    private GameStateManager menuFirstOpened(long millisAgo) {
        prefs().putLong("firstOpened", System.currentTimeMillis() - millisAgo).flush();
        return menu();
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences("pref");
    }

    private static RateMeDialog dialog(GameStateManager gsm) {
        return field(top(gsm), "rateMe");
    }

    @Test
    public void appearsOnceThreeWholeDaysHavePassed() {
        // With nothing stored, a fresh menu hides the dialog and records firstOpened as the
        // current time, within a minute.
        GameStateManager firstRun = menu();
        assertFalse(dialog(firstRun).isVisible());
        assertTrue(System.currentTimeMillis() - prefs().getLong("firstOpened") < 60000);

        // The boundary is checked from both sides: one minute short of three days stays hidden,
        // one second past shows the dialog.
        assertFalse(dialog(menuFirstOpened(3 * DAY - 60000)).isVisible());
        GameStateManager gsm = menuFirstOpened(3 * DAY + 1000);
        assertTrue(dialog(gsm).isVisible());
        frames(gsm, 2);
    }

    @Test
    public void yesPaysAndOpensTheStorePage() {
        GameStateManager gsm = menuFirstOpened(4 * DAY);
        int coins = Coins.getCoins();
        tap(gsm, dialog(gsm), "vote");
        assertFalse(dialog(gsm).isVisible());
        // The reward is 500 coins added to the balance from before the tap, read back from the
        // stored "coins" value.
        assertEquals(coins + 500, prefs().getInteger("coins"));
        verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.evnetro.pixieplanes");
        // A new menu after voting keeps the dialog hidden even though firstOpened is still four
        // days old, so the vote is remembered.
        assertFalse(dialog(menu()).isVisible());
    }

    @Test
    public void laterRestartsTheWait() {
        GameStateManager gsm = menuFirstOpened(4 * DAY);
        tap(gsm, dialog(gsm), "later");
        assertFalse(dialog(gsm).isVisible());
        // Later rewrites firstOpened to the current time, so the next menu starts a fresh
        // three-day wait.
        assertTrue(System.currentTimeMillis() - prefs().getLong("firstOpened") < 60000);
        assertFalse(dialog(menu()).isVisible());
    }

    @Test
    public void noNeverAsksAgain() {
        GameStateManager gsm = menuFirstOpened(4 * DAY);
        tap(gsm, dialog(gsm), "never");
        // After never, even ten days since first open shows nothing.
        assertFalse(dialog(menuFirstOpened(10 * DAY)).isVisible());
    }

    @Test
    public void menuIgnoresTouchesWhileTheDialogShows() {
        GameStateManager gsm = menuFirstOpened(4 * DAY);
        // playButton lies behind the dialog; the top state must remain the same menu object,
        // meaning no screen change happened.
        Object menu = top(gsm);
        tap(gsm, menu, "playButton");
        assertEquals(menu, top(gsm));
    }
}
