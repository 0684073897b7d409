package com.evnetro.pixieplanes.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.evnetro.pixieplanes.MainGame;

/**
 * Desktop start: a window of WIDTH_DESKTOP x HEIGHT_DESKTOP with no ad or share handler.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(MainGame.APPNAME);
		config.setWindowedMode(MainGame.WIDTH_DESKTOP, MainGame.HEIGHT_DESKTOP);
		new Lwjgl3Application(new MainGame(), config);
	}
}
