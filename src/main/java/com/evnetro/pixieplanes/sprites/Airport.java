/*
 * Builds the fixed data of one level from a numeric ID: terrain, terminal and sky textures, a
 * hitbox file name, a water flag, the airport's placement, runway start and end, runway light
 * positions and a coin reward. Map coordinates are texture pixels measured down from the top of
 * the terrain image. They become world coordinates by adding airportX and flipping y against
 * airportBottom plus the texture height. Only IDs 400, 410, 420 and 430 are recognised; any other
 * ID leaves the textures null and the numbers at zero.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;

import java.util.ArrayList;
import java.util.List;

public class Airport {
    private Texture airport;
    private int airportX;
    private int airportBottom;

    private Texture airport_background;
    private Texture background;

    private Vector2 runwayBegin;
    /**
     * Starts as an x relative to the terrain image and becomes a world x once setRunwayVector adds
     * airportX.
     */
    private int runwayEndX;
    private List<Vector2> runwayEndLightPosition = new ArrayList<Vector2>();
    private List<Vector2> runwayBeginLightPosition = new ArrayList<Vector2>();


    private boolean waterAvailable;

    private String hitboxFileName;
    private gdxUtilities r2d = new gdxUtilities();
    private Vector2 position;
    private int coinsPerLanding;

    /**
     * loadWorld must run first, because the position is built from the airportX and airportBottom
     * it sets.
     */
    public Airport(int levelID) {
        loadWorld(levelID);
        this.position = new Vector2(airportX, airportBottom);

    }

    /**
     * Within each case the terrain texture, airportX and airportBottom are set before
     * setRunwayVector and the light setters, because those read all three to convert coordinates.
     */
    private void loadWorld(int levelID) {
        switch (levelID) {
            case 400:
                hitboxFileName = "mapdata\\level1.txt";
                airport = r2d.loadTexture("mapdata\\terrain_level1.png");
                airport_background = r2d.loadTexture("mapdata\\terrain_level1bg.png");
                background = r2d.loadTexture("mapdata\\bg_level1.png");

                waterAvailable = true;
                // Math.random() * 300 truncated gives 0 to 299, so airportX ranges over 1900 to
                // 2199.
                airportX = 1900 + (int) (Math.random() * 300);
                airportBottom = -45;

                runwayEndX = 2170;
                setRunwayVector("mapdata\\level1runway.txt");

                setRunwayBeginLights(
                        400, 415,
                        413, 415,
                        422, 415,
                        434, 415,
                        444, 415,
                        456, 415,
                        466, 415,
                        479, 415
                );
                setRunwayEndLights(
                        2192, 414,
                        2204, 414,
                        2216, 414,
                        2226, 414,
                        2238, 414
                );

                coinsPerLanding = 75;
                break;
            case 410:
                hitboxFileName = "mapdata\\level2.txt";
                airport = r2d.loadTexture("mapdata\\terrain_level2.png");
                airport_background = r2d.loadTexture("mapdata\\terrain_level2bg.png");
                background = r2d.loadTexture("mapdata\\bg_level2.png");

                waterAvailable = false;
                airportX = -150;
                airportBottom = -180;

                runwayEndX = 4180;
                setRunwayVector("mapdata\\level2runway.txt");

                setRunwayBeginLights(
                        2819, 209,
                        2843, 209,
                        2867, 209,
                        2893, 209
                );
                setRunwayEndLights(
                        4195, 209,
                        4209, 209
                );

                coinsPerLanding = 200;
                break;
            case 420:
                hitboxFileName = "mapdata\\level3.txt";
                airport = r2d.loadTexture("mapdata\\terrain_level3.png");
                airport_background = r2d.loadTexture("mapdata\\terrain_level3bg.png");
                background = r2d.loadTexture("mapdata\\bg_level3.png");

                waterAvailable = true;
                airportX = 1300 + (int) (Math.random() * 300);
                airportBottom = -30;
                runwayEndX = 5000;
                setRunwayVector("mapdata\\level3runway.txt");

                // Zero pairs put these lights at the image's top-left corner, which in world terms
                // is (airportX, airportBottom + texture height).
                setRunwayBeginLights(
                        0, 0,
                        0, 0
                );

                setRunwayEndLights(
                        0, 0,
                        0, 0
                );

                coinsPerLanding = 200;
                break;
            case 430:
                hitboxFileName = "mapdata\\level4.txt";
                airport = r2d.loadTexture("mapdata\\terrain_level4.png");
                airport_background = r2d.loadTexture("mapdata\\terrain_level4bg.png");
                background = r2d.loadTexture("mapdata\\bg_level4.png");

                waterAvailable = true;
                airportX = -150;
                airportBottom = -120;

                runwayEndX = 4820;
                setRunwayVector("mapdata\\level4runway.txt");

                setRunwayBeginLights(
                        2962, 423,
                        3034, 423,
                        3130, 479,
                        3174, 479,
                        3210, 479,
                        3238, 479,
                        3262, 479
                );
                setRunwayEndLights(
                        4838, 479,
                        4848, 479,
                        4858, 479,
                        4868, 479,
                        4847, 479
                );

                coinsPerLanding = 350;
                break;
            default:
                break;
        }
    }

    /**
     * Reads "x y", split on single spaces, and converts it like the lights: with airportX 2000,
     * airportBottom −45, a texture 500 high and the text "120 40", runwayBegin becomes (2120,
     * 415). It also adds airportX to runwayEndX, so it must run only once per level. A missing
     * file reads as "" and splits into one token, which ends the process with status 1.
     */
    private void setRunwayVector(String s) {
        String[] arr = r2d.readAllText(s).split(" ");
        if (arr.length > 1) {
            float x = Float.parseFloat(arr[0]);
            float y = Float.parseFloat(arr[1]);
            this.runwayBegin = new Vector2(airportX + x, airportBottom + airport.getHeight() - y);
            runwayEndX += airportX;
        } else {
            System.err.println("FILE " + s + " : WRONG DATA FORMAT USED");
            System.exit(1);
        }
    }

    /**
     * Takes flat x, y pairs in image pixels. With airportX 2000, airportBottom −45 and a texture
     * 500 high, the pair (400, 415) becomes (2400, 40). An odd count fails on the last, unpaired
     * value.
     */
    private void setRunwayEndLights(float... f) {
        for (int i = 0; i < f.length; i += 2)
            runwayEndLightPosition.add(new Vector2(f[i] + airportX, airportBottom + airport.getHeight() - f[i + 1]));
    }

    private void setRunwayBeginLights(float... f) {
        for (int i = 0; i < f.length; i += 2)
            runwayBeginLightPosition.add(new Vector2(f[i] + airportX, airportBottom + airport.getHeight() - f[i + 1]));
    }

    public int getCoinsPerLanding() {
        return coinsPerLanding;
    }

    /**
     * Only the name is kept; the hitbox data is not read here.
     */
    public String getHitboxFileName() {
        return hitboxFileName;
    }

    public int getAirportBottom() {
        return airportBottom;
    }

    public boolean isWaterAvailable() {
        return waterAvailable;
    }

    public Vector2 getPosition() {
        return position;
    }

    public Texture getTexture() {
        return airport;
    }

    public Texture getTerminalTexture() {
        return airport_background;
    }

    public Texture getBackgroundTexture() {
        return background;
    }

    public Vector2 getRunwayBegin() {
        return runwayBegin;
    }

    public int getRunwayEndX() {
        return runwayEndX;
    }

    public int getRunwayBeginLightsLength() {
        return runwayBeginLightPosition.size();
    }

    public int getRunwayEndLightsLength() {
        return runwayEndLightPosition.size();
    }

    /**
     * index must lie in 0 to getRunwayBeginLightsLength() − 1, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    public Vector2 getRunwayBeginLightPosition(int index) {
        return runwayBeginLightPosition.get(index);
    }

    public Vector2 getRunwayEndLightPosition(int index) {
        return runwayEndLightPosition.get(index);
    }

    /**
     * All three textures must be non-null here.
     */
    public void dispose() {
        airport.dispose();
        airport_background.dispose();
        background.dispose();
    }
}
