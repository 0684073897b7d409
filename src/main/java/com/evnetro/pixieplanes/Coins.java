package com.evnetro.pixieplanes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's coin balance, shared by all instances and persisted under the "pref" preferences.
 */
public class Coins {

	private static int coins;

	public Coins() {
		load();
	}

	public void addCoins(int amount) {
		coins += amount;
	}

	public static int getCoins() {
		return coins;
	}

	/**
	 * Takes the price and stores the new balance only when there are enough coins.
	 */
	public static boolean subtract(int price) {
		if (coins < price) {
			return false;
		}
		coins -= price;
		storeCoins();
		return true;
	}

	private static void load() {
		Preferences prefs = Gdx.app.getPreferences("pref");
		coins = prefs.getInteger("coins", 0);
	}

	public static void storeCoins() {
		Preferences prefs = Gdx.app.getPreferences("pref");
		prefs.putInteger("coins", coins);
		prefs.flush();
	}
}
