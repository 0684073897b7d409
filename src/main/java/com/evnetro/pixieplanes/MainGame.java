package com.evnetro.pixieplanes;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnetro.pixieplanes.rascheja2D.FontCollection;
import com.evnetro.pixieplanes.states.GameStateManager;
import com.evnetro.pixieplanes.states.MenuState;
import com.evnetro.pixieplanes.states.ShareHandler;

public class MainGame extends ApplicationAdapter {
	private SpriteBatch batch;
	public static final int WIDTH_DESKTOP = 1141;
	public static final int HEIGHT_DESKTOP = 642;
	public static final String APPNAME = "Pixie Planes";
	private static float aspectRatio = 1f;
	private GameStateManager gsm;
	private static AdHandler handler;
	private static ShareHandler shareHandler;
	private boolean adsVisible = true;

	public MainGame() {
		handler = null;
	}

	public MainGame(AdHandler ha) {
		handler = ha;
	}

	public MainGame(AdHandler ha, ShareHandler sHa) {
		handler = ha;
		shareHandler = sHa;
	}

	static AdHandler getAdHandler() {
		return handler;
	}

	public static ShareHandler getShareHandler() {
		return shareHandler;
	}


	@Override
	public void create() {
		batch = new SpriteBatch();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		new InitLanguage();

		gsm = new GameStateManager();
		gsm.push(new MenuState(gsm, new Settings()));
	}

	/**
	 * Maps the screen to a virtual height of 642 and scales the width by the aspect ratio, so
	 * 1920x1080 gives 1141. This also refreshes aspectRatio, which getHeight reads.
	 */
	public static int getWidth() {
		aspectRatio = (Gdx.graphics.getWidth() * 1f) / (Gdx.graphics.getHeight() * 1f);
		return (int) (HEIGHT_DESKTOP * aspectRatio);
	}

	/**
	 * Reads aspectRatio from the last getWidth call, so call getWidth first. Ratios from 1.6 to
	 * 1.62 give 641.
	 */
	public static int getHeight() {
		if(aspectRatio <= 1.62f && aspectRatio >= 1.6f)
			return HEIGHT_DESKTOP - 1;
		return HEIGHT_DESKTOP;
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gsm.update(Gdx.graphics.getDeltaTime());

		// Runs after update, so it sees any state switch made this frame.
		checkStatesForAds();

		gsm.render(batch);
	}

	/**
	 * Starts counting at construction, so no interstitial can appear in the first two minutes
	 * after launch.
	 */
	private long lastShowedInterstitial = System.currentTimeMillis();
	private boolean isPlayState = false;
	/**
	 * Shows an interstitial only when returning from PlayState to MenuState, at most once per
	 * 120000 ms. Banners are hidden on the menu and spin wheel and shown elsewhere. The handler is
	 * called only when visibility flips.
	 */
	private void checkStatesForAds() {
		String s = gsm.getCurrentStateString();
		if(s.contains("PlayState"))
			isPlayState = true;
		if(s.contains("MenuState") && isPlayState) {
			isPlayState = false;
			if(System.currentTimeMillis() - 120000 > lastShowedInterstitial) {
				lastShowedInterstitial = System.currentTimeMillis();
				try {
					handler.showInterstitial(adsVisible);
				} catch (Exception e) {
					// no usable ad handler
				}
			}
		}
		if(!adsVisible) {
			if(!s.contains("MenuState") && !s.contains("SpinWheelState")) {
				adsVisible = true;
				try {
					handler.showAds(adsVisible);
				} catch(Exception e) {
					// no usable ad handler
				}
			}
		} else {
			if(s.contains("MenuState") || s.contains("SpinWheelState")) {
				adsVisible = false;
				try {
					handler.showAds(adsVisible);
				} catch(Exception e) {
					// no usable ad handler
				}
			}
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		// Only the top state is popped.
		gsm.pop();
		FontCollection.dispose();
	}
}
