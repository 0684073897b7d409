/*
 * Runs one landing attempt. A plane approaches a generated airport in random weather, and the
 * player pitches it using two touch zones. The run ends in a crash, or in a full stop on flat
 * runway that pays coins. The constructor builds the airport, weather, plane, camera and sprites;
 * initHitbox then loads per-column terrain heights and creates the cloud, bird, turbulence and
 * smoke arrays. Each update reads input, moves the plane and camera, runs terrain and water
 * collision through checkHitboxAirport and places the light sprites, and render draws layers back
 * to front before the UI. The gameover and gameWon flags steer all three stages, and gameWon must
 * already be true when gameover() runs for the run to count as a win.
 */
package com.evnetro.pixieplanes.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.WeatherGenerator;
import com.evnetro.pixieplanes.rascheja2D.Language;
import com.evnetro.pixieplanes.rascheja2D.UIBackground;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;
import com.evnetro.pixieplanes.sprites.Airport;
import com.evnetro.pixieplanes.sprites.Bird;
import com.evnetro.pixieplanes.sprites.Cloud;
import com.evnetro.pixieplanes.sprites.Fire;
import com.evnetro.pixieplanes.sprites.Mist;
import com.evnetro.pixieplanes.sprites.Plane;
import com.evnetro.pixieplanes.sprites.Rain;
import com.evnetro.pixieplanes.sprites.Smoke;
import com.evnetro.pixieplanes.sprites.Thunder;
import com.evnetro.pixieplanes.sprites.Turbulence;
import com.evnetro.pixieplanes.sprites.VASI;

/**
 * Game state for a single flight; a new instance is created for every retry from the end screen.
 */
class PlayState extends State {

    private Bird[] birds;
    /**
     * World y at which the water texture's bottom edge is drawn; the water surface lies this value
     * plus the texture height above zero.
     */
    static final int WATER_POSY = -45;

    private Cloud[] cloud;
    private Smoke[] planeSmoke;
    /**
     * Helper used to load textures, sounds and text, and to draw through the sprite batch.
     */
    private gdxUtilities r2d = new gdxUtilities();
    private UIBackground bg = new UIBackground();
    private Texture water = r2d.loadTexture("water.png");
    private UIImage gameoverScreen = new UIImage("ui\\gameover.png");
    private UIImage gameoverLogo = new UIImage("ui\\gameover_logo.png");
    private UIButton playButton = new UIButton("ui\\playbtn.png");
    private UIButton exitButton = new UIButton("ui\\exit.png");
    private UIButton button_up = new UIButton("ui\\button_up.png");
    private UIButton button_down = new UIButton("ui\\button_down.png");
    private UIImage airportLight = new UIImage("mapdata\\light_yellow.png");
    private UIImage airportLightRedBig = new UIImage("mapdata\\light_red_big.png");
    private UIImage airportLightYellowBig = new UIImage("mapdata\\light_yellow_big.png");
    /**
     * previousCameraX doubles as a "not yet started" marker: while it is 0, the first update only
     * records the camera x and leaves cameraVelocityX at its default of 0.
     */
    private float previousCameraX = 0;
    private float currentCameraX = 0;
    private float cameraVelocityX;
    private boolean gameover = false;
    /**
     * Cleared by dispose so that a late update call skips the whole simulation block.
     */
    private boolean updating = true;
    /**
     * True only during an update in which the lower-left zone is held; handleInput resets it every
     * frame.
     */
    private boolean buttonNoseDown;
    private boolean gameWon = false;
    private WeatherGenerator weatherGenerator;
    private Sound buttonTouch = r2d.loadSound("button_touch.mp3");
    private Sound tyre_squeak = r2d.loadSound("planes\\tyre_squeak.mp3");
    private Sound crash_land = r2d.loadSound("crash_land.ogg");
    private Sound crash_water = r2d.loadSound("crash_water.ogg");
    private Coins coins = new Coins();
    private Fire fire = new Fire();
    /**
     * Alpha used for the on-screen controls and the VASI indicator.
     */
    private float uiColorAlpha = 0.65f;
    /**
     * Frame counter that wraps at 10, or at 7 once two or more birds are hit, to pace smoke
     * spawning.
     */
    private int timerTick = 0;
    /**
     * Extra nose-up rotation, in degrees, added to the plane and light sprites during the flare.
     * It rises toward 6 in the air near the runway and falls back to 0 on the ground.
     */
    private float planeAngleLanding = 0;
    /**
     * One entry per pixel column of the airport texture: the depth of the terrain surface,
     * measured down from the texture's top edge.
     */
    private short[] hitBoxAirport;
    private Airport airport;
    private Plane plane;
    private VASI vasi;
    private Thunder thunder;
    private float sky_posX;
    private float bg_posX;
    /**
     * Starts at -1 and grows by 0.025 per rendered game-over frame, so the end screen stays
     * invisible for about 40 frames before it fades in.
     */
    private float gameOverLayerOpacity;
    private Sprite planeTexture;
    private Sprite wheelTexture;
    private Sprite lightLandingTexture;
    private Sprite lightGreenTexture;
    private Sprite lightRedTopTexture;
    private Sprite lightRedBottomTexture;
    private Sprite lightStrobeFrontTexture;
    private Sprite lightStrobeBackTexture;
    private BitmapFont coinsRewardText;
    /**
     * World-space edges of the visible frame. They are recomputed from the camera in each
     * simulated update and stay 0 until the first one.
     */
    private float FRAME_LEFT;
    private float FRAME_BOTTOM;
    private float FRAME_TOP;
    private float FRAME_RIGHT;
    /**
     * Static, so every constructor call overwrites the value shared by all instances.
     */
    private static Settings settings;

    private Turbulence[] turbulence;
    private Rain rain;
    private Mist mist;

    PlayState(GameStateManager g, Settings s) {
        super(g);
        settings = s;
        // The airport depends on the selected map, and its runway position seeds the plane's start
        // height below.
        airport = new Airport(settings.getSelectedMap());
        weatherGenerator = new WeatherGenerator();

        // The start height is 150 to 400 units above the runway start, for example 150 + 100 = 250
        // above it when Math.random() returns 0.4.
        float y = airport.getRunwayBegin().y + (float) (Math.random() * 250) + 150;
        plane = new Plane(-60, y, s.getSelectedPlane());

        // Initialize weather elements

        bg.setImage(weatherGenerator.getSkyTexture());
        // The camera viewport is half the game's nominal size, so a quarter of the game width or
        // height is half a viewport. FRAME_* and percentX/percentY rely on this.
        bg.setWidth(MainGame.getWidth() / 2);
        camera.setToOrtho(false, MainGame.getWidth() / 2, MainGame.getHeight() / 2);
        // Puts the camera 200 units ahead of the plane, centred on it vertically.
        camera.position.x = plane.getPosition().x + 200;
        camera.position.y = plane.getPosition().y + plane.getHeight() / 2;
        vasi = new VASI(new Color(1, 1, 1, uiColorAlpha));
        rain = new Rain(MainGame.getWidth() / 2, MainGame.getHeight() / 2, weatherGenerator.getDaytime(), weatherGenerator.getWind());
        if ((weatherGenerator.getWeather() == WeatherGenerator.WEATHER_RAIN || weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM) && settings.getSoundEnabled())
            rain.playSound();
        mist = new Mist(weatherGenerator.getWeather());
        thunder = new Thunder(MainGame.getWidth() / 2, MainGame.getHeight() / 2);

        // These positions are only provisional; update moves both buttons relative to the frame
        // each frame.
        exitButton.setPosition(-60, MainGame.getHeight() / 2 - exitButton.getHeight());
        playButton.setPosition(MainGame.getWidth() / 4 - playButton.getWidth() / 2, playButton.getHeight() * 0.5f);
        gameoverLogo.setRectangleSizeFactor(MainGame.getWidth() / 4 - gameoverLogo.getWidth(), MainGame.getHeight() / 2 - 3f * gameoverLogo.getHeight(), 2);

        // The sky starts shifted left by half a viewport; update scrolls it and wraps it between
        // percentX(-100) and percentX(0).
        sky_posX = -(MainGame.getWidth() / 4);
        bg_posX = 0;

        gameOverLayerOpacity = -1;

        planeTexture = new Sprite(plane.getTexture());
        planeTexture.setSize(plane.getWidth(), plane.getHeight());
        planeTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        planeTexture.setPosition(plane.getPosition().x, plane.getPosition().y);

        wheelTexture = new Sprite(plane.getWheelTexture());
        wheelTexture.setSize(plane.getWidth(), plane.getHeight());
        wheelTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        wheelTexture.setPosition(plane.getWheelPosition().x, plane.getWheelPosition().y);

        // At night the plane and wheel sprites are darkened. render reuses the plane sprite's
        // colour as the batch tint for the whole night scene.
        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT) {
            planeTexture.setColor(0.25f, 0.25f, 0.25f, 1);
            wheelTexture.setColor(planeTexture.getColor());
        }

        // Each light sprite's position and origin set here are only initial. The calc*Light
        // methods reset them every update so the lights pivot around the plane centre.
        lightLandingTexture = new Sprite(r2d.loadTexture("planes\\light_landing.png"));
        lightLandingTexture.setSize(plane.getWidth() * 2, plane.getHeight());
        lightLandingTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);

        lightGreenTexture = new Sprite(r2d.loadTexture("planes\\light_green.png"));
        lightGreenTexture.setSize(30, 30);
        lightGreenTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        lightGreenTexture.setAlpha(0.25f);

        lightRedTopTexture = new Sprite(r2d.loadTexture("planes\\light_red.png"));
        lightRedTopTexture.setSize(40, 40);
        lightRedTopTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        lightRedTopTexture.setAlpha(0.55f);

        lightRedBottomTexture = new Sprite(r2d.loadTexture("planes\\light_red.png"));
        lightRedBottomTexture.setSize(40, 40);
        lightRedBottomTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        lightRedBottomTexture.setAlpha(0.55f);

        lightStrobeFrontTexture = new Sprite(r2d.loadTexture("planes\\light_strobe.png"));
        lightStrobeFrontTexture.setSize(50, 50);
        lightStrobeFrontTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        lightStrobeFrontTexture.setAlpha(0.45f);

        lightStrobeBackTexture = new Sprite(r2d.loadTexture("planes\\light_strobe.png"));
        lightStrobeBackTexture.setSize(40, 40);
        lightStrobeBackTexture.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        lightStrobeBackTexture.setAlpha(0.45f);

        // The initial 1.5 scale may be reduced permanently in render when the reward text is too
        // tall.
        coinsRewardText = new BitmapFont(Gdx.files.internal("font\\arial.fnt"), false);
        coinsRewardText.setColor(0.9f, 0.9f, 0.2f, 1);
        coinsRewardText.getData().setScale(1.5f);

        // Must run after airport and weatherGenerator exist, because the hitbox size and the pool
        // sizes come from them.
        initHitbox();
    }


    // Method to initialize airport hitbox data and fill array to use it frame by frame
    private void initHitbox() {
        // Sized to the texture width. The hitbox file supplies whitespace-separated values from
        // column 0 onward, so it must not hold more values than there are columns; any columns
        // after the last value stay 0.
        hitBoxAirport = new short[airport.getTexture().getWidth()];
        String[] sp = r2d.readAllText(airport.getHitboxFileName()).split("\\s+");
        int i;
        for (i = 0; i < sp.length; i++)
            hitBoxAirport[i] = Short.parseShort(sp[i]);

        // The cloud count comes from the weather, and every cloud starts at x 450 with the current
        // wind.
        cloud = new Cloud[weatherGenerator.getNumberOfClouds()];

        for (i = 0; i < cloud.length; i++) {
            cloud[i] = new Cloud(450, weatherGenerator.getWind());
        }

        // Twelve birds are created for every weather type.
        int birds_count = 12;
        birds = new Bird[birds_count];

        for (i = 0; i < birds.length; i++) {
            birds[i] = new Bird();
        }

        // Any weather other than rain or storm, including clear and heavy mist, gets no turbulence
        // cells.
        int turbulence_count = 0;

        // Turbulence cells: none by default, one in rain and two in a storm.
        if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_CLEAR) turbulence_count = 0;
        if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_RAIN) turbulence_count = 1;
        if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM) turbulence_count = 2;

        turbulence = new Turbulence[turbulence_count];

        for (i = 0; i < turbulence.length; i++) {
            turbulence[i] = new Turbulence();
        }


        // Fixed pool of 16 smoke puffs. Spawning reuses the first invisible puff and spawns
        // nothing while all 16 are visible.
        int smoke_count = 16;
        planeSmoke = new Smoke[smoke_count];

        for (i = 0; i < planeSmoke.length; i++) {
            planeSmoke[i] = new Smoke();
        }

    }

    // Method to check if plane hits airport and implement landing behaviour
    private void checkHitboxAirport() {
        // The position comes from the sprite's axis-aligned bounding rectangle. update moves the
        // sprite only after this method, so these values reflect the previous frame's placement
        // and rotation.
        float pX = planeTexture.getBoundingRectangle().getX();
        float pY = planeTexture.getBoundingRectangle().getY();
        float airportX = airport.getPosition().x;
        // Stays 0 (the texture's top edge) unless the plane's left edge lies over a hitbox column.
        int terrainTop = 0;

        // terrainTop stays 0 while the plane is left of the airport or past its last column.
        if (pX - airportX > 0 && pX - airportX < hitBoxAirport.length)
            terrainTop = hitBoxAirport[(int) (pX - airportX)];

        Vector2[] angledHitbox = plane.getHitBoxDataAngled();

        int column, column0, column1;

        // While the plane is left of the airport, only the water check at the end runs.
        if (pX - airportX > 0) {

            // If plane isn't yet flagged as touching ground, check if plane hits airport terrain ahead
            if (!plane.isTouchingGround()) {
                // Each angled hitbox point is checked in turn, and the first one that reaches the
                // terrain decides the outcome.
                for (Vector2 anAngledHitbox : angledHitbox) {
                    column = (int)(anAngledHitbox.x + pX - airportX);
                    // Points beyond the last column are treated as clear of terrain, and since the
                    // point x values are expected to increase, the loop stops.
                    if (column >= hitBoxAirport.length)
                        break;

                    terrainTop = hitBoxAirport[column];

                    // Hitbox values count down from the top of the airport texture, so this is the
                    // world y of the terrain surface in that column. hitboxY is the world y of the
                    // plane hitbox point, whose y is measured down from the plane's top.
                    float terrainY = airport.getAirportBottom() + airport.getTexture().getHeight() - terrainTop;
                    float hitboxY = plane.getHeight() + pY - anAngledHitbox.y;

                    // Contact happens when the terrain surface is at or above the point. A pitch
                    // of -6 degrees or higher counts as a touchdown, so -4 lands while -8 crashes.
                    if (terrainY >= hitboxY) {
                        if (plane.getAngle() >= -6) {
                            // Records the touchdown angle only on the first contact and only while
                            // the run is live; calcPointsForLanding later scores it.
                            if (!plane.isTouchingGround()) {
                                button_down.setImage("ui\\button_stop.png");
                                if (!gameover)
                                    plane.setAngleAtLanding(plane.getAngle());
                            }
                            plane.setTouchingGround(true);
                        } else {
                            if (!gameover && settings.getSoundEnabled())
                                crash_land.play();
                            gameover();
                        }
                        // Even an acceptable touchdown ends the run unless
                        // plane.landingGearFullyRetracted() returns true.
                        if (!plane.landingGearFullyRetracted())
                            gameover();
                        break;
                    }
                }
            }

            // If plane is flagged as touching ground, check if plane remains in bounds for landing routine
            // and implement landing behavior
            if (plane.isTouchingGround()) {
                // Finds the largest y among the hitbox points, which is the lowest point of the
                // plane because the y values count down from its top. The value is truncated to an
                // int.
                int highest = 0;
                for (Vector2 point : angledHitbox)
                    if (point.y > highest)
                        highest = (int) point.y;

                float terrainY = airport.getAirportBottom() + airport.getTexture().getHeight() - terrainTop;
                float hitboxY = plane.getHeight() + pY - highest;
                // If that lowest point is above the terrain in the column under the plane, the
                // plane is lowered so it keeps rolling on the surface.
                if (terrainY < hitboxY)
                    if (!gameover)
                        plane.lowerPosition();

                if (100 + pX - airportX > 0) {

                    // Plane has run past the end of the airport terrain
                    if (pX - airportX + angledHitbox[1].x >= hitBoxAirport.length) {
                        gameover();
                        return;
                    }

                    // If nose points too far down, treat as game over
                    if (plane.getAngle() < -6) {
                        if (!gameover && settings.getSoundEnabled())
                            crash_land.play();
                        gameover();
                    } else {
                        // If terrain ahead is flat
                        column0 = (int) (pX - airportX + angledHitbox[0].x);
                        column1 = (int) (pX - airportX + angledHitbox[1].x);
                        if (hitBoxAirport[column0] == hitBoxAirport[column1]) {
                            if (!gameover) {
                                // Rolling friction removes 0.12 of speed every frame on flat
                                // ground, even without braking.
                                plane.subtractPlaneSpeed(0.12f);

                                // Holding nose-down on the ground levels the plane and applies the
                                // plane's braking speed on top of friction.
                                if (buttonNoseDown) {
                                    if (plane.getAngle() >= -6) {
                                        plane.setAngle(0.0f);
                                    }
                                    plane.subtractPlaneSpeed(plane.getBrakingSpeed());
                                    // Engine volume tracks remaining speed: full initial speed
                                    // gives 1.4, and a stopped plane gives 0.4.
                                    plane.setPlaneVolume(0.4f + (plane.getPlaneSpeed() / plane.getInitPlaneSpeed()));
                                }

                                // The landing is won only when the speed is exactly 0. gameWon is
                                // set before gameover() so that call skips the big explosion.
                                if (plane.getPlaneSpeed() == 0) {
                                    if (!gameover)
                                        gameWon = true;

                                    // Index 4 is the total. The enclosing !gameover guard means
                                    // the coins are added and stored only once.
                                    coins.addCoins(calcPointsForLanding()[4]);
                                    Coins.storeCoins();
                                    gameover();
                                }
                            }

                        } else {
                            // If terrain is not flat, treat as game over
                            if (!gameover && settings.getSoundEnabled())
                                crash_land.play();
                            gameover();
                        }
                    }


                }

                // The squeak is replayed every frame in which the plane is on the ground with a
                // non-zero angle.
                if (plane.getAngle() != 0) {
                    if (!gameover && settings.getSoundEnabled())
                        tyre_squeak.play();
                }

            }
        }


        // The water check runs on every frame for maps that have water, whether or not the plane
        // is over the airport.
        if (airport.isWaterAvailable())
            checkHitboxWater();
    }

    private int[] calcPointsForLanding() {
        int base, angle, birds;
        float landing;
        // Returns {base, angle, landing, birds, total}. For example, a highest angle of 10 gives
        // 20, a touchdown at -1.5 gives 10 and no bird hits gives 20, so the total is base + 50.
        base = airport.getCoinsPerLanding();

        angle = (int)plane.getHighestAngle();
        landing = plane.getAngleAtLanding();
        birds = plane.getNumberBirdsHit();
        // Bird bonus is all or nothing: 20 coins with no hits, 0 otherwise.
        if (birds == 0)
            birds = 20;
        else
            birds = 0;

        // Touchdown angle tiers: above -1 gives 15, above -2 gives 10, above -4 gives 5, and
        // steeper gives 0.
        if (landing > -1)
            landing = 15;
        else if (landing > -2)
            landing = 10;
        else if (landing > -4)
            landing = 5;
        else landing = 0;

        // Highest-angle tiers, after truncation to an int: under 8 gives 25, then 20, 15, 10 and 5
        // in steps of 4, and 24 or more gives 0.
        if (angle < 8)
            angle = 25;
        else if (angle < 12)
            angle = 20;
        else if (angle < 16)
            angle = 15;
        else if (angle < 20)
            angle = 10;
        else if (angle < 24)
            angle = 5;
        else angle = 0;

        int sum = base + angle + (int)landing + birds;

        return new int[]{base, angle, (int)landing, birds, sum};
    }

    // Call this method to force game over
    private void gameover() {
        // The side effects run only on the first call, so repeated calls from different checks in
        // the same or later frames only reassert the flag.
        if (!gameover) {
            plane.setTouchingGround(false);
            tyre_squeak.stop();
            plane.stopPlaneSound();
            plane.stopGearSound();
            // gameWon must already be set by the caller for a successful landing; otherwise the
            // big explosion is shown.
            if (!gameWon)
                fire.setBigExplosionVisible(true);
            vasi.stopPlaneAlertSound();
        }

        gameover = true;
    }

    // Method to check for the water in case the map uses it
    // and interact with the plane accordingly
    private void checkHitboxWater() {
        Vector2[] angledHitbox = plane.getHitBoxDataAngled();

        for (Vector2 anAngledHitbox : angledHitbox) {
            // World y of this hitbox point, using the plane's position rather than the sprite
            // rectangle used for terrain.
            float h = plane.getPosition().y + plane.getHeight() - anAngledHitbox.y;

            // WATER_POSY plus the texture height is the world y of the water surface.
            if (h < water.getHeight() + WATER_POSY) {
                if (!gameover && settings.getSoundEnabled())
                    crash_water.play();
                gameover();
            }
        }

    }

    // Method to react on user interactions
    @Override
    protected void handleInput() {

        // Touch zones are the bottom third of the screen (y from the top at or beyond 0.67 of the
        // height). The left quarter pitches down and sets the brake flag, and the right quarter
        // pitches up.
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();

        // Converts the touch from screen pixels to an offset inside the half-size viewport. y is
        // flipped because screen y grows downward while world y grows upward.
        float x = (float)Gdx.input.getX() / Gdx.graphics.getWidth() * (MainGame.getWidth() / 2);
        float y = MainGame.getHeight() / 2 - (float)Gdx.input.getY() / Gdx.graphics.getHeight() * (MainGame.getHeight() / 2);

        buttonNoseDown = false;
        if (Gdx.input.isTouched()) {
            if (!gameover) {

                if (Gdx.input.getX() < screenWidth / 4 && Gdx.input.getY() >= screenHeight * 0.67) {
                    buttonNoseDown = true;
                    plane.down();
                } else if (Gdx.input.getX() > screenWidth * 0.75 && Gdx.input.getY() >= screenHeight * 0.67) {
                    plane.up();
                }
            } else {
                // Adding the frame's world origin gives the touch in world coordinates, which is
                // where the buttons are placed. Either button replaces this state through gsm.set.
                if (exitButton.touching(FRAME_LEFT + x, FRAME_BOTTOM + y)) {
                    playTouchSound();
                    gsm.set(new MenuState(gsm, settings, sky_posX, 0));
                }
                if (playButton.touching(FRAME_LEFT + x, FRAME_BOTTOM + y)) {
                    playTouchSound();
                    gsm.set(new PlayState(gsm, settings));
                }
            }
        }

    }

    private void playTouchSound() {
        if (settings.getSoundEnabled())
            buttonTouch.play();
    }

    // Method to modify game objects state
    @Override
    public void update(float dt) {
        // Input is read first so the buttonNoseDown flag is current when checkHitboxAirport runs
        // later in this update.
        handleInput();

        if (updating) {

            // After the run ends, the plane loses 0.8 of speed per frame, and unless the landing
            // was won it also sinks 0.5 per frame.
            if (gameover) {
                plane.setPlaneSpeed(plane.getPlaneSpeed() - 0.8f);
                if (!gameWon)
                    plane.subtractAltitude(0.5f);

                // Once the plane has fully dropped below the airport's bottom, its altitude is
                // zeroed.
                if (plane.getPosition().y + plane.getHeight() < airport.getAirportBottom())
                    plane.setAltitude(0f);
            }

            plane.update(dt);

            // Check if plane is ready for landing and angle plane correctly
            if (plane.getPosition().x + 500 > airport.getRunwayBegin().x && plane.getPosition().y - 50 < airport.getRunwayBegin().y) {
                if (!plane.isTouchingGround()) {
                    if (planeAngleLanding < 6)
                        planeAngleLanding += 0.04f;
                } else {
                    if (planeAngleLanding > 0)
                        planeAngleLanding -= 0.12f;
                    if (planeAngleLanding < 0)
                        planeAngleLanding = 0;
                }
            }

            // Adjust how much to follow the plane's x-velocity
            float factorX = (airport.getPosition().x + airport.getTexture().getWidth() - (camera.position.x + MainGame.getWidth() / 6)) / 450;
            if (factorX > 1) factorX = 1;
            if (factorX < 0) factorX = 0;

            camera.position.x += plane.getVelocity().x * factorX;

            // Vertical follow fades out over the last 100 units as the frame's bottom nears the
            // lower of the airport bottom and the water line, so the view never goes below them.
            float factor = (camera.position.y - MainGame.getHeight() / 4 - Math.min(airport.getAirportBottom(), WATER_POSY)) / 100;
            if (factor > 1) factor = 1;
            if (factor < 0) factor = 0;

            // The camera drifts vertically by the plane's angle / 15 per frame; a 15-degree climb
            // moves it 1 unit up.
            camera.position.y += (plane.getAngle() / 15) * factor;

            // cameraVelocityX is the camera's x change since the last update and drives the sky
            // scrolling through bg.
            if (previousCameraX == 0) {
                previousCameraX = camera.position.x;
                currentCameraX = camera.position.x;
            } else {
                previousCameraX = currentCameraX;
                currentCameraX = camera.position.x;
                cameraVelocityX = currentCameraX - previousCameraX;
            }


            bg.setVelocityX(cameraVelocityX);

            // Frame edges are a quarter of the game size (half a viewport) from the camera centre.
            // Input, buttons, birds, clouds and the UI all read them.
            FRAME_LEFT = camera.position.x - MainGame.getWidth() / 4;
            FRAME_BOTTOM = camera.position.y - MainGame.getHeight() / 4;
            FRAME_TOP = FRAME_BOTTOM + MainGame.getHeight() / 2;
            FRAME_RIGHT = FRAME_LEFT + MainGame.getWidth() / 2;

            // Collision runs after the camera and frame are updated but before the plane sprite is
            // moved below.
            checkHitboxAirport();

            // Flying past the airport's right end without stopping ends the run.
            if (plane.getPosition().x > airport.getPosition().x + airport.getTexture().getWidth()) {
                gameover();
            }

            // The sprites are rotated by the physics angle plus the flare so the visual nose lifts
            // on approach without changing the plane's own angle.
            planeTexture.setPosition(plane.getPosition().x, plane.getPosition().y);
            planeTexture.setRotation(plane.getAngle() + planeAngleLanding);

            wheelTexture.setPosition(plane.getPosition().x, plane.getPosition().y + plane.getWheelDistance());
            wheelTexture.setRotation(plane.getAngle() + planeAngleLanding);

            // Lights are positioned after the plane sprite each frame, using the same angle plus
            // flare.
            calcGreenLight();
            calcRedLightTop();
            calcRedLightBottom();
            calcStrobeLightFront();
            calcStrobeLightBack();
            calcLandingLight();

            // Retract plane's landing gear when ready for landing
            // keep plane's landing gear destroyed if hitting the terrain
            if (!gameover) {
                // Gear thresholds relative to the runway start: below +50
                // plane.retractLandingGear() is called, and at or above +75
                // plane.hideLandingGear() is called; between the two neither runs.
                if (plane.getPosition().y <= airport.getRunwayBegin().y + 50) {
                    plane.retractLandingGear();
                }

                if (plane.getPosition().y >= airport.getRunwayBegin().y + 75)
                    plane.hideLandingGear();
            }

            // The sky scrolls at 0.9 of the camera velocity and jumps from one viewport left of
            // the frame back to the frame's left edge.
            sky_posX += bg.getVelocityX() * 0.9;
            if (sky_posX <= percentX(-100))
                sky_posX = percentX(0);

            bg.setX(sky_posX);
            // The sky follows the camera vertically at 0.9, and the check below pulls it down so
            // its top never falls below the view's top edge.
            bg.setY((camera.position.y - MainGame.getHeight() / 2) * 0.9f);

            if (bg.getY() + bg.getImage().getHeight() < camera.position.y + MainGame.getHeight() / 4)
                bg.setY(camera.position.y + MainGame.getHeight() / 4 - bg.getImage().getHeight());

            // Rain is only animated in rain or storm, matching when it is drawn.
            if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_RAIN || weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM)
                rain.update(new Vector2(camera.position.x - MainGame.getWidth() / 4, camera.position.y + MainGame.getHeight() / 4));

            mist.update(plane.getPosition().x + plane.getWidth() / 2, plane.getPosition().y + plane.getHeight() / 3);

            if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM)
                thunder.update(new Vector2(camera.position.x, camera.position.y));

            for (Bird b : birds)
                b.update(plane, FRAME_LEFT);

            // Turbulence push per frame: 0.3 altitude and 0.15 position by default, 0.4/0.15 in
            // rain and 0.5/0.2 in a storm.
            float posVelocity = 0.15f;
            float altitudeVelocity = 0.3f;

            if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM) {
                posVelocity = 0.2f;
                altitudeVelocity = 0.5f;
            }
            else if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_RAIN) {
                posVelocity = 0.15f;
                altitudeVelocity = 0.4f;
            }

            for (Turbulence t : turbulence) {
                t.update(camera.position.x - MainGame.getWidth() / 4);

                // Check if there is to be any effect of turbulence impacted plane
                if (!plane.isTouchingGround() && !gameover) {
                    // Plane centre in world coordinates: the centre offset from getCenterPosition
                    // plus the plane position.
                    Vector2 posP = plane.getCenterPosition();
                    posP.add(plane.getPosition().x, plane.getPosition().y);

                    // Inside 65 units of a cell, the plane is pushed further in the direction of
                    // its current altitude sign, up when it is 0 or positive and down when it is
                    // negative.
                    if (Math.abs(t.calcDistanceToPlane(posP)) < 65) {
                        if (plane.getAltitude() >= 0) {
                            plane.setAltitude(plane.getAltitude() + altitudeVelocity);
                            plane.setPosition(plane.getPosition().x, plane.getPosition().y + posVelocity);
                        } else {
                            plane.setAltitude(plane.getAltitude() - altitudeVelocity);
                            plane.setPosition(plane.getPosition().x, plane.getPosition().y - posVelocity);
                        }
                    }
                }
            }


            int birdsHit = plane.getNumberBirdsHit();

            timerTick++;

            if (birdsHit <= 1) {
                // The spawn period shortens from 10 to 7 frames once more than one bird has been
                // hit.
                timerTick %= 10;
            } else {
                timerTick %= 7;
            }

            if (birdsHit > 0) {
                if (timerTick == 0) {
                    for (Smoke aPlaneSmoke : planeSmoke) {
                        if (!aPlaneSmoke.isVisible()) {
                            // Smoke starts from the plane's rear quarter, shifted right by the
                            // absolute angle, at its mid height; the hit count is passed to spawn.
                            aPlaneSmoke.spawn(plane.getPosition().x + plane.getWidth() / 4 + Math.abs(plane.getAngle()), plane.getPosition().y + plane.getHeight() / 2, birdsHit);
                            break;
                        }
                    }
                }

                // Smoke puffs only move while at least one bird has been hit; before that the pool
                // stays idle.
                for (Smoke s : planeSmoke)
                    if (s.isVisible())
                        s.update();
            }

            // The distant background scrolls at 0.09 of the plane's x velocity; render subtracts
            // this offset from the tile positions.
            bg_posX += plane.getVelocity().x * 0.09f;

            for (Cloud c : cloud)
                c.update(FRAME_LEFT);

            // The VASI indicator is given the camera centre, the plane and the runway start each
            // frame.
            vasi.update(new Vector2(camera.position.x, camera.position.y), plane, airport.getRunwayBegin());
            fire.update(plane);
            camera.update();
        }
        // Button placement runs even when updating is false, using the last frame edges.
        exitButton.setPosition(FRAME_LEFT - 60, FRAME_TOP - exitButton.getHeight());

        // After a win, the play button sits lower (5% instead of 15% of the frame height) to leave
        // room for the reward text.
        if (!gameWon) {
            playButton.setPosition(percentX(50) - playButton.getWidth() / 2, percentY(15));
        } else {
            playButton.setPosition(percentX(50) - playButton.getWidth() / 2, percentY(5));
        }
    }

    private void calcGreenLight() {
        float px, py, xx, yy;

        // Light offset from the plane position, centred on the light's own size; width is used for
        // both axes because the light sprites are square.
        px = plane.getGreenLightPosition().x - lightGreenTexture.getWidth() / 2;
        py = plane.getGreenLightPosition().y - lightGreenTexture.getWidth() / 2;
        // Plane centre in world coordinates. Setting the origin to it below makes the light rotate
        // about the plane's centre, like the plane sprite.
        xx = plane.getPosition().x + plane.getWidth() / 2;
        yy = plane.getPosition().y + plane.getHeight() / 2;

        lightGreenTexture.setPosition(plane.getPosition().x + px, plane.getPosition().y + py);
        lightGreenTexture.setOrigin(xx - lightGreenTexture.getX(), yy - lightGreenTexture.getY());
        lightGreenTexture.setRotation(plane.getAngle() + planeAngleLanding);
    }

    private void calcRedLightTop() {
        float px, py, xx, yy;

        // Same placement as the green light, using the top red light's offset.
        px = plane.getRedLightTopPosition().x - lightRedTopTexture.getWidth() / 2;
        py = plane.getRedLightTopPosition().y - lightRedTopTexture.getWidth() / 2;
        xx = plane.getPosition().x + plane.getWidth() / 2;
        yy = plane.getPosition().y + plane.getHeight() / 2;

        lightRedTopTexture.setPosition(plane.getPosition().x + px, plane.getPosition().y + py);
        lightRedTopTexture.setOrigin(xx - lightRedTopTexture.getX(), yy - lightRedTopTexture.getY());
        lightRedTopTexture.setRotation(plane.getAngle() + planeAngleLanding);
    }

    private void calcRedLightBottom() {
        float px, py, xx, yy;

        // Same placement as the green light, using the bottom red light's offset.
        px = plane.getRedLightBottomPosition().x - lightRedBottomTexture.getWidth() / 2;
        py = plane.getRedLightBottomPosition().y - lightRedBottomTexture.getWidth() / 2;
        xx = plane.getPosition().x + plane.getWidth() / 2;
        yy = plane.getPosition().y + plane.getHeight() / 2;

        lightRedBottomTexture.setPosition(plane.getPosition().x + px, plane.getPosition().y + py);
        lightRedBottomTexture.setOrigin(xx - lightRedBottomTexture.getX(), yy - lightRedBottomTexture.getY());
        lightRedBottomTexture.setRotation(plane.getAngle() + planeAngleLanding);
    }

    private void calcStrobeLightFront() {
        float px, py, xx, yy;

        // Same placement as the green light, using the front strobe's offset.
        px = plane.getStrobeLightFrontPosition().x - lightStrobeFrontTexture.getWidth() / 2;
        py = plane.getStrobeLightFrontPosition().y - lightStrobeFrontTexture.getWidth() / 2;
        xx = plane.getPosition().x + plane.getWidth() / 2;
        yy = plane.getPosition().y + plane.getHeight() / 2;

        lightStrobeFrontTexture.setPosition(plane.getPosition().x + px, plane.getPosition().y + py);
        lightStrobeFrontTexture.setOrigin(xx - lightStrobeFrontTexture.getX(), yy - lightStrobeFrontTexture.getY());
        lightStrobeFrontTexture.setRotation(plane.getAngle() + planeAngleLanding);
    }

    private void calcStrobeLightBack() {
        float px, py, xx, yy;

        // Same placement as the green light, using the back strobe's offset.
        px = plane.getStrobeLightBackPosition().x - lightStrobeBackTexture.getWidth() / 2;
        py = plane.getStrobeLightBackPosition().y - lightStrobeBackTexture.getWidth() / 2;
        xx = plane.getPosition().x + plane.getWidth() / 2;
        yy = plane.getPosition().y + plane.getHeight() / 2;

        lightStrobeBackTexture.setPosition(plane.getPosition().x + px, plane.getPosition().y + py);
        lightStrobeBackTexture.setOrigin(xx - lightStrobeBackTexture.getX(), yy - lightStrobeBackTexture.getY());
        lightStrobeBackTexture.setRotation(plane.getAngle() + planeAngleLanding);
    }

    private void calcLandingLight() {
        float px, py, xx, yy;

        // Unlike the other lights, the x offset is not centred, so the beam starts at the light
        // position and extends forward.
        px = plane.getLandingLightPosition().x;
        py = plane.getLandingLightPosition().y - lightLandingTexture.getWidth() / 2;
        xx = plane.getPosition().x + plane.getWidth() / 2;
        yy = plane.getPosition().y + plane.getHeight() / 2;

        lightLandingTexture.setPosition(plane.getPosition().x + px, plane.getPosition().y + py + lightLandingTexture.getHeight() / 2 + planeAngleLanding);
        lightLandingTexture.setOrigin(xx - lightLandingTexture.getX(), yy - lightLandingTexture.getY());
        // The net rotation is angle - 6 - 0.5 × flare, which points the beam slightly below the
        // nose and lower still during the flare.
        lightLandingTexture.setRotation(plane.getAngle() - (6 + planeAngleLanding * 1.5f) + planeAngleLanding);

        float alphaMax = 0.6f;
        // The beam fades in over the 480 units before the plane's right edge reaches the runway
        // start: 480 before gives 0, 240 before gives 0.3, and from the runway start on it stays
        // at 0.6.
        float a = ((plane.getPosition().x + plane.getWidth()) - airport.getRunwayBegin().x) / 800 + 0.6f;

        if (a > alphaMax)
            a = alphaMax;

        if (a < 0)
            a = 0;

        lightLandingTexture.setAlpha(a);
    }

    @Override
    public void render(SpriteBatch sb) {
        // Layers are drawn back to front: sky, background, terminal, far clouds, weather, airport,
        // plane and lights, effects, near clouds, mist, then UI.
        r2d.startRender(sb, camera);

        r2d.draw(bg);

        // At night every layer is tinted with the plane sprite's darkened colour, while sbDay is
        // used to keep runway lights at full brightness.
        Color sbNight = planeTexture.getColor();
        Color sbDay = new Color(1, 1, 1, 1);
        Color sbCurrent = sbDay;

        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT) {
            sbCurrent = sbNight;
            sb.setColor(sbCurrent);
            r2d.setSpriteBatch(sb);
        }

        float left;

        // Tile the background horizontally to achieve endless background
        left = camera.position.x - (camera.viewportWidth / 2);
        int i;
        for (i = 0; i < 5; i++) {
            sb.draw(airport.getBackgroundTexture(), left - bg_posX + airport.getBackgroundTexture().getWidth() * i, camera.position.y / 6);
        }

        if (airport.getTerminalTexture() != null) {
            r2d.draw(airport.getTerminalTexture(), airport.getPosition());
        }

        drawClouds(false, sb);

        if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_RAIN || weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM) {
            sb.setColor(sbCurrent);
            rain.renderRain(sb);
        }

        // Small runway lights are placed every 50 units from the runway start to its end, drawn
        // untinted at night or in heavy mist.
        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT || weatherGenerator.getWeather() == WeatherGenerator.WEATHER_HEAVY_MIST) {


            sb.setColor(sbDay);
            for (i = (int) airport.getRunwayBegin().x; i < airport.getRunwayEndX(); i += 50) {

                airportLight.setPosition(i, airport.getRunwayBegin().y - airportLight.getHeight() / 2);
                sb.draw(airportLight.getImage(), airportLight.getX(), airportLight.getY());

            }

            sb.setColor(sbCurrent);
        }

        // Night effects use 85% alpha instead of the dark tint.
        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT)
            sb.setColor(1, 1, 1, 0.85f);

        if (weatherGenerator.getWeather() == WeatherGenerator.WEATHER_STORM) {
            thunder.render(sb);
        }

        for (Turbulence t : turbulence) {
            sb.setColor(sbCurrent);
            t.render(sb);
        }

        // While the run is live or won, water and airport are drawn before the plane. After a
        // crash they are drawn after it instead, so the wreck sinks behind the terrain.
        if (!gameover || gameWon) {

            if (airport.isWaterAvailable()) {

                for (i = 0; i < 10; i++) {
                    sb.setColor(sbCurrent);
                    // Ten water tiles are snapped to multiples of the texture width around the
                    // plane and start half a viewport to its left, so the strip moves in whole
                    // tiles.
                    sb.draw(water, (int) (plane.getPosition().x / water.getWidth()) * water.getWidth() + i * water.getWidth() - camera.viewportWidth / 2, WATER_POSY);
                }

            }

            sb.setColor(sbCurrent);

            r2d.draw(airport.getTexture(), airport.getPosition());
        }

        fire.drawFire(sb);

        sb.setColor(sbCurrent);
        // The wheel sprite is drawn before the plane body so the body covers it.
        wheelTexture.draw(sb);
        if (!gameover || gameWon)
            if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT || weatherGenerator.getWeather() == WeatherGenerator.WEATHER_HEAVY_MIST) {
                lightLandingTexture.draw(sb);
            }
        planeTexture.draw(sb);
        if (!gameover || gameWon)
            if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT || weatherGenerator.getWeather() == WeatherGenerator.WEATHER_HEAVY_MIST) {
                lightGreenTexture.draw(sb);
                // The red and strobe lights are drawn only while the plane reports them as
                // visible, which lets Plane control their blinking.
                if (plane.getRedLightsVisible()) {
                    lightRedTopTexture.draw(sb);
                    lightRedBottomTexture.draw(sb);
                }
                if (plane.getStrobeFrontVisible())
                    lightStrobeFrontTexture.draw(sb);
                if (plane.getStrobeBackVisible())
                    lightStrobeBackTexture.draw(sb);

            }

        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT)
            sb.setColor(1, 1, 1, 0.85f);

        fire.drawExplosion(sb);

        sb.setColor(sbCurrent);
        for (Bird b : birds)
            b.render(sb);

        // Smoke is drawn at 90% alpha, keeping the current tint's RGB.
        sb.setColor(sb.getColor().r, sb.getColor().g, sb.getColor().b, 0.9f);
        for (Smoke p : planeSmoke)
            p.render(sb);

        sb.setColor(sbCurrent);
        // Clouds at distances 2 and 1 are drawn after the plane, so they pass in front of it.
        drawClouds(true, sb);

        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT)
            sb.setColor(1, 1, 1, 0.85f);

        fire.drawExplosionBig(sb);

        sb.setColor(sbCurrent);

        if (gameover && !gameWon) {

            if (airport.isWaterAvailable()) {

                for (i = 0; i < 10; i++) {
                    sb.draw(water, (int) (plane.getPosition().x / water.getWidth()) * water.getWidth() + i * water.getWidth() - camera.viewportWidth / 2, WATER_POSY);
                }

            }

            r2d.draw(airport.getTexture(), airport.getPosition());
        }

        // Approach and threshold lights are drawn untinted at night or in heavy mist, after the
        // airport, so they sit on top of it.
        if (weatherGenerator.getDaytime() == WeatherGenerator.DAYTIME_NIGHT ||  weatherGenerator.getWeather() == WeatherGenerator.WEATHER_HEAVY_MIST) {

            sb.setColor(sbDay);
            drawRunwayBeginLights(sb);
            drawRunwayEndLights(sb);
            sb.setColor(sbCurrent);

        }

        // Mist is drawn last in the world pass, anchored to the top-left corner of the view.
        mist.render(sb, new Vector2(camera.position.x - MainGame.getWidth() / 4, camera.position.y + MainGame.getHeight() / 4));

        sb.setColor(1, 1, 1, 1);

        r2d.setSpriteBatch(sb);

// UI DRAWING STARTS HERE
        // draw controls when game is not over
        if (!gameover) {

            sb.setColor(1, 1, 1, uiColorAlpha);

            // The down button is drawn 20 units smaller and 10 units further in while the brake is
            // held on the ground, which looks like a pressed button.
            if (plane.isTouchingGround() && buttonNoseDown)
                r2d.draw(button_down, FRAME_LEFT + 12, FRAME_BOTTOM + 12, button_down.getWidth() - 20, button_down.getHeight() - 20);
            else
                r2d.draw(button_down, FRAME_LEFT + 2, FRAME_BOTTOM + 2);

            // The up button is hidden on the ground, though the right touch zone still calls
            // plane.up().
            if (!plane.isTouchingGround())
                r2d.draw(button_up, FRAME_RIGHT - button_up.getWidth() - 2, FRAME_BOTTOM + 2);

            vasi.render(sb);

            sb.setColor(1, 1, 1, 1);

        } else {   // gameover == true

            // Alpha uses the value before this frame's increment, and it is clamped at 1 only once
            // the layer is visible.
            float alpha = gameOverLayerOpacity;
            gameOverLayerOpacity += 0.025f;

            if (alpha > 0) {
                sb.setColor(sbCurrent.r, sbCurrent.g, sbCurrent.b, alpha);
                if (gameOverLayerOpacity > 1)
                    gameOverLayerOpacity = 1;

                // The overlay starts 1% left of and below the frame and is 10 units larger than
                // the view, so it covers the edges.
                r2d.draw(gameoverScreen, percentX(-1), percentY(-1), MainGame.getWidth() / 2 + 10, MainGame.getHeight() / 2 + 10);

                sb.setColor(1, 1, 1, alpha);

                if (!gameWon)
                    r2d.draw(gameoverLogo, FRAME_LEFT + gameoverLogo.getX(), percentY(55));

                r2d.draw(exitButton);
                r2d.draw(playButton);

                // If plane landed successfully, show the notification box

                if (gameWon) {

                    coinsRewardText.setColor(coinsRewardText.getColor().r, coinsRewardText.getColor().g, coinsRewardText.getColor().b, alpha);

                    // The reward is recomputed each frame from the plane's stored state; the coins
                    // were already added once in checkHitboxAirport.
                    int[] reward = calcPointsForLanding();
                    String str = Language.getPhrase("plane_land") + Language.getPhrase("smooth_flight") + Language.getPhrase("no_birds_hit") + Language.getPhrase("soft_land") + Language.getPhrase("total_coins");
                    GlyphLayout layout = new GlyphLayout(coinsRewardText, str);

                    // The font scale is reduced in steps of 0.2 until the labels fit in a quarter
                    // of the game height. The reduced scale stays on the font for later frames.
                    while (layout.height > MainGame.getHeight() / 4) {
                        coinsRewardText.getData().setScale(coinsRewardText.getScaleY() - 0.2f);
                        layout.setText(coinsRewardText, str);
                    }

                    // The label column is centred left of the frame's middle, and the numbers are
                    // drawn 25 units right of it.
                    float textX = percentX(50) - layout.width * 0.9f;

                    coinsRewardText.draw(sb, str, textX, percentY(80));

                    // Adjust spacing of coins display
                    String baseCoins, angleCoins, landingCoins, birdCoins, totalCoins;
                    baseCoins = setCoinsRewardSpacing(reward[0]);
                    angleCoins = setCoinsRewardSpacing(reward[1]);
                    landingCoins = setCoinsRewardSpacing(reward[2]);
                    birdCoins = setCoinsRewardSpacing(reward[3]);
                    totalCoins = setCoinsRewardSpacing(reward[4]);

                    // The number lines follow the label order: base, smooth flight out of 25,
                    // birds out of 20, soft landing out of 15, and the total.
                    str = "   " + baseCoins + "\n"
                            + "+ " + angleCoins + " " + " / 25 \n"
                            + "+ " + birdCoins + " " + " / 20 \n"
                            + "+ " + landingCoins + " " + " / 15 \n"
                            + "= " + totalCoins + " " + " " + Language.getPhrase("coins");
                    coinsRewardText.draw(sb, str, textX + layout.width + 25, percentY(80));
                    sb.setColor(sbCurrent);
                }
            }
        }

        sb.setColor(sbDay);

        r2d.endRender();
    }

    private void drawRunwayBeginLights(SpriteBatch sb) {
        // One approach light is lit at a time and each stays lit for 90 ms. With 5 lights the
        // cycle is 450 ms, so t % 450 = 200 gives light 2.
        long t = System.currentTimeMillis();
        int size = airport.getRunwayBeginLightsLength();
        int i = (int) (t % (size*90) / 90f);

        airportLightYellowBig.setPosition(airport.getRunwayBeginLightPosition(i));
        sb.draw(airportLightYellowBig.getImage(), airportLightYellowBig.getX() - airportLightYellowBig.getWidth() / 2, airportLightYellowBig.getY() - airportLightYellowBig.getHeight() / 2);
    }

    private void drawRunwayEndLights(SpriteBatch sb) {
        // Every runway-end light is drawn, each centred on its position.
        for (int i = 0; i < airport.getRunwayEndLightsLength(); i++) {
            airportLightRedBig.setPosition(airport.getRunwayEndLightPosition(i));
            sb.draw(airportLightRedBig.getImage(), airportLightRedBig.getX() - airportLightRedBig.getWidth() / 2, airportLightRedBig.getY() - airportLightRedBig.getHeight() / 2);
        }
    }

    private String setCoinsRewardSpacing(int k) {
        // Left-pads the number so the columns roughly align: 5 becomes "    5", 42 becomes "  42",
        // and 100 or more is not padded.
        String s1;
        if (k < 10)
            s1 = "    " + k;
        else if (k < 100)
            s1 = "  " + k;
        else s1 = "" + k;

        return s1;
    }

    private void drawClouds(boolean inFrontOfPlane, SpriteBatch sb) {
        // Clouds are drawn from the farthest distance to the nearest

        int start = Cloud.MAX_DISTANCE;
        int end = 3;

        if (inFrontOfPlane) {
            start = 2;
            end = 1;
        }

        // Each distance level scans every cloud, so farther clouds are drawn first and nearer ones
        // overlap them.
        for (int distance = start; distance >= end; distance--)
            for (Cloud c : cloud)
                if (c.getDistance() == distance) {
                    r2d.setSpriteBatch(sb);
                    r2d.draw(c.getImage(), c.getImage().getRectangle());
                }

    }

    // Standard coordinate system for UI, player input etc.,
    // calculated in percent from the camera's position.

    private float percentX(float percentage) {
        // percentX(0) is the frame's left edge and percentX(100) its right edge. For example,
        // percentX(50) returns the camera's x.
        float cX = camera.position.x - MainGame.getWidth() / 4;
        return cX + ((percentage / 100) * (MainGame.getWidth() / 2));
    }

    private float percentY(float percentage) {
        // percentY(0) is the frame's bottom and percentY(100) its top; negative values reach below
        // the view.
        float cY = camera.position.y - MainGame.getHeight() / 4;
        return cY + ((percentage / 100) * (MainGame.getHeight() / 2));
    }

    @Override
    public void dispose() {
        // Set first so that an update arriving after dispose skips the simulation and touches no
        // freed resources.
        updating = false;

        // Sounds are stopped before their resources are disposed below.
        buttonTouch.stop();
        crash_water.stop();
        crash_land.stop();
        tyre_squeak.stop();

        bg.dispose();
        plane.dispose();
        airport.dispose();
        // Sprites do not own their textures, so each sprite's texture is disposed through
        // getTexture.
        planeTexture.getTexture().dispose();
        wheelTexture.getTexture().dispose();
        button_down.dispose();
        button_up.dispose();
        buttonTouch.dispose();
        tyre_squeak.dispose();
        crash_land.dispose();
        crash_water.dispose();
        rain.dispose();
        mist.dispose();
        thunder.dispose();
        weatherGenerator.dispose();
        water.dispose();
        gameoverScreen.dispose();
        gameoverLogo.dispose();
        playButton.dispose();
        exitButton.dispose();
        airportLight.dispose();
        airportLightRedBig.dispose();
        airportLightYellowBig.dispose();
        lightLandingTexture.getTexture().dispose();
        lightGreenTexture.getTexture().dispose();
        lightRedTopTexture.getTexture().dispose();
        lightRedBottomTexture.getTexture().dispose();
        lightStrobeFrontTexture.getTexture().dispose();
        lightStrobeBackTexture.getTexture().dispose();
        coinsRewardText.dispose();
        vasi.dispose();
        fire.dispose();

        // The pooled objects are disposed last, each one individually.
        for (Bird i : birds)
            i.dispose();

        for (Cloud c : cloud)
            c.dispose();

        for (Smoke p : planeSmoke)
            p.dispose();

        for (Turbulence t : turbulence)
            t.dispose();
    }
}
