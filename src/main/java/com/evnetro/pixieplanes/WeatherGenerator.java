/*
 * Picks one random weather and daytime pairing and one wind type at construction, then derives the
 * sky texture and cloud count from that pick. The constructor's order matters: the textures and
 * the configuration tables must exist before generate() reads them. The getters only return these
 * fixed results, and dispose() frees the sky textures.
 */
package com.evnetro.pixieplanes;

import com.badlogic.gdx.graphics.Texture;

import java.util.Random;

public class WeatherGenerator {

	/** Different static types for classification */
	public static final int WEATHER_CLEAR = 100;
	public static final int WEATHER_CLOUDY = 101;
	public static final int WEATHER_MIST = 102;
	public static final int WEATHER_HEAVY_MIST = 103;
	public static final int WEATHER_RAIN = 104;
	public static final int WEATHER_STORM = 105;
	
	public static final int DAYTIME_AFTERNOON = 201;
	public static final int DAYTIME_NIGHT = 203;
	
	public static final int WINDTYPE_NOWIND = 300;
	public static final int WINDTYPE_LIGHT_BREEZE = 301;
	public static final int WINDTYPE_HEAVY_WIND = 302;
	
	/** Objects to randomly pick & configure: weather, daytime, wind type */
	private int weatherType;
	private int daytimeType;
	private int windType;
	
	/** Number of clouds */
	private int numberClouds;
	
	/** Textures: Current sky and all the others */
	private Texture skyCurrent;
	private Texture skyAfternoon;
	private Texture skyAfternoonCloudy;
	private Texture skyNight;
	private Texture skyNightCloudy;
	
	/** Array of possible configurations (vertical, in this case) */
	/** Left column: Weather type, right column: Daytime type */
	private int[][] config;
	private int[] windTypeConfig;
	
	/**
	 * ctor  - Will randomly generate some meteorological data and 
	 *         store everything in fields.
	 */
	public WeatherGenerator() {
		weatherType = WEATHER_CLEAR; //default
		daytimeType = DAYTIME_AFTERNOON; //default
		windType = WINDTYPE_NOWIND; //default
		loadTextures();
		// Must run before generate(), which indexes config and windTypeConfig and would fail on
		// null arrays.
		loadConfiguration();
		generate();
	}
	
	private void loadTextures() {
		try {
		skyAfternoon = new Texture("sky_afternoon.png");
		skyAfternoonCloudy = new Texture("sky_afternoon_cloudy.png");
		skyNight = new Texture("sky_night.png");
		skyNightCloudy = new Texture("sky_night_cloudy.png");
		} catch (Exception e) {
			System.err.println("WeatherGenerator: couldn't load a Texture!");
		}
	}
	
	private void generate() {
		
		//Select array row randomly
		Random rand = new Random();
		// Each of the nine config rows is equally likely, so a weather type only appears with the
		// daytimes listed beside it; clear weather, for example, only comes with night.
		int r = rand.nextInt(config.length);
		int w = rand.nextInt(windTypeConfig.length);
		weatherType = config[r][0];
		daytimeType = config[r][1];
		windType = windTypeConfig[w];
		// This base of 0 to 3 clouds is replaced or raised below, so clear weather always gives 0
		// clouds and rain with a roll of 2 gives 22.
		numberClouds = rand.nextInt(4);
		
		// Only rain and storm switch to the cloudy sky variant; cloudy and mist keep the plain sky
		// and differ only in cloud count.
		if (daytimeType == DAYTIME_AFTERNOON) {
			skyCurrent = skyAfternoon;
			if (weatherType == WEATHER_RAIN || weatherType == WEATHER_STORM)
				skyCurrent = skyAfternoonCloudy;
		}
		if (daytimeType == DAYTIME_NIGHT) {
			skyCurrent = skyNight;
			if (weatherType == WEATHER_RAIN || weatherType == WEATHER_STORM)
				skyCurrent = skyNightCloudy;
		}
			
		
		//generate clouds
		if (weatherType == WEATHER_CLEAR)
			numberClouds = 0;
		if (weatherType == WEATHER_MIST)
			numberClouds += 3;
		if (weatherType == WEATHER_CLOUDY)
			numberClouds += 8;
		if (weatherType == WEATHER_HEAVY_MIST)
			numberClouds += 12;
		if (weatherType == WEATHER_RAIN)
			numberClouds += 20;
		if (weatherType == WEATHER_STORM)
			numberClouds += 24;
	}
	
	public final int getDaytime() { return daytimeType; }
	public final int getWeather() { return weatherType; }
	public final int getWind() { return windType; }
	public Texture getSkyTexture() { return skyCurrent; }
	public int getNumberOfClouds() { return numberClouds; }
	
	/**
	 * Each row pairs a weather type with a daytime, and generate() draws one row at random.
	 */
	private void loadConfiguration() {
		config = new int[][]{
				{WEATHER_CLEAR, DAYTIME_NIGHT},
				{WEATHER_CLOUDY, DAYTIME_AFTERNOON},
				{WEATHER_CLOUDY, DAYTIME_NIGHT},
				{WEATHER_MIST, DAYTIME_AFTERNOON},
				{WEATHER_HEAVY_MIST, DAYTIME_AFTERNOON},
				{WEATHER_RAIN, DAYTIME_AFTERNOON},
				{WEATHER_RAIN, DAYTIME_NIGHT},
				{WEATHER_STORM, DAYTIME_AFTERNOON},
				{WEATHER_STORM, DAYTIME_NIGHT}
		};
		// The three wind types are equally likely and are drawn independently of the weather row.
		windTypeConfig = new int[] {
				WINDTYPE_NOWIND,
				WINDTYPE_LIGHT_BREEZE,
				WINDTYPE_HEAVY_WIND
		};
	}
	
	public void dispose() {
		skyCurrent.dispose();
		skyAfternoonCloudy.dispose();
		skyAfternoon.dispose();
		skyNight.dispose();
		skyNightCloudy.dispose();
	}
}
