/*
 * Drives MainGame itself on the headless setup of GdxTest. One test starts it on a screen with
 * width and height swapped. The other uses a mock AdHandler to check when the banner and the
 * interstitial are asked for as play goes from the menu to a flight and back.
 */
package com.evnetro.pixieplanes;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.evnetro.pixieplanes.states.GameStateManager;
import com.evnetro.pixieplanes.states.MenuState;

import org.junit.Test;

public class MainGameTest extends GdxTest {

    /**
     * The timeout turns a hang in create on an odd screen shape into a failure.
     */
    @Test(timeout = 20000)
    public void startsOnAPortraitScreenToo() {
        // Swapping the mocked sizes makes the screen taller than it is wide.
        when(Gdx.graphics.getWidth()).thenReturn(SCREEN_HEIGHT);
        when(Gdx.graphics.getHeight()).thenReturn(SCREEN_WIDTH);
        try {
            MainGame game = new MainGame();
            game.create();
            assertEquals(MenuState.class, top(field(game, "gsm")).getClass());
            game.dispose();
        } finally {
            // The Graphics mock is shared by every test, so the landscape size is restored even
            // when the test fails.
            when(Gdx.graphics.getWidth()).thenReturn(SCREEN_WIDTH);
            when(Gdx.graphics.getHeight()).thenReturn(SCREEN_HEIGHT);
        }
    }

    @Test
    public void bannersHideOnMenuAndInterstitialFollowsAFlightAtMostEveryTwoMinutes() throws Exception {
        AdHandler ads = mock(AdHandler.class);
        MainGame game = new MainGame(ads);
        game.create();
        game.render();
        // The first render on the menu hides the banner.
        verify(ads).showAds(false);

        GameStateManager gsm = field(game, "gsm");
        // playButton on the menu opens a screen with a "play" button, and that screen brings the
        // banner back.
        tap(gsm, top(gsm), "playButton");
        game.render();
        verify(ads).showAds(true);
        tap(gsm, top(gsm), "play");
        assertEquals("PlayState", top(gsm).getClass().getSimpleName());
        game.render();

        // Back on the menu within two minutes of the start: banner off, no interstitial.
        gsm.set(new MenuState(gsm, settings()));
        game.render();
        verify(ads, never()).showInterstitial(true);

        // Clears the calls recorded so far, so the checks below count only the second round.
        clearInvocations(ads);
        // Dating the last interstitial 121 seconds back, just over two minutes, makes the next
        // return to the menu ask for one.
        setField(game, "lastShowedInterstitial", System.currentTimeMillis() - 121000);
        tap(gsm, top(gsm), "playButton");
        tap(gsm, top(gsm), "play");
        game.render();
        gsm.set(new MenuState(gsm, settings()));
        game.render();
        verify(ads).showInterstitial(true);
        verify(ads).showAds(false);
        game.dispose();
    }
}
