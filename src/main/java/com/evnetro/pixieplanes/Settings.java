package com.evnetro.pixieplanes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Player settings persisted under the "pref" preferences. The sound flag is also mirrored in a
 * static field.
 */
public class Settings {
	
	private static boolean sound;
	
	//Selected plane (in collection)
	private int selectedPlane;
	
	//Selected map (in collection)
	private int selectedMap;
	
	//Sound enabled or disabled
	private boolean soundEnabled;
	
	/*
	 * Settings: ctor	
	 */
	Settings() {
		load();
	}
	
	public void selectPlane( int sPlane ) {
		selectedPlane = sPlane;
	}
	
	public void selectMap( int sMap ) {
		selectedMap = sMap;
	}
	
	public int getSelectedPlane() { return selectedPlane; }
	public int getSelectedMap() { return selectedMap; }
	
	/**
	 * Changes stay in memory until save() is called.
	 */
	public void setSoundEnabled( boolean b ) {
		soundEnabled = b;
		// Keeps the static copy in step so getSound() matches, even for callers without an
		// instance.
		sound = b;
	}
	
	public boolean getSoundEnabled() { return soundEnabled; }
	
	/**
	 * Returns the value from the last load() or setSoundEnabled() on any instance.
	 */
	public static boolean getSound() { return sound; }
	
	/*
	 * Loads all settings from the phone storage
	 */
	private void load() {
		try {
			//LOAD:
		    Preferences prefs = Gdx.app.getPreferences("pref");
		    selectedPlane = prefs.getInteger("sP", 105); //if nothing found, then select plane #105
		    selectedMap = prefs.getInteger("sM", 400); //if nothing found, then select map #400
		    soundEnabled = prefs.getBoolean("sound", true); //Sound is enabled by default
		    //Static accessors....
		    sound = soundEnabled;
		    //END LOAD.
		    //writing the preference-file
			prefs.flush();
		} catch (Exception e) {
			// If loading fails, plane and map fall back to the same defaults used when no stored
			// value exists.
			selectPlane(105);
			selectMap(400);
			System.out.println("WARN: Settings couldn't be loaded.");
		}
		
	}
	
	/*
	 * Writes all settings into the preferences
	 */
	public void save() {
		try {
			Preferences prefs = Gdx.app.getPreferences("pref");
			prefs.putInteger("sP", selectedPlane);
			prefs.putInteger("sM", selectedMap);
			prefs.putBoolean("sound", soundEnabled);
			//writing the preference-file
			prefs.flush();
		} catch (Exception e) {
			System.out.println("WARN: Settings couldn't be stored.");
		}
		
	}
}
