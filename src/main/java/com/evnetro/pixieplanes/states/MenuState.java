/*
 * Runs the main menu. The constructor rebuilds the shared fonts, lays out buttons on a camera half
 * the game size, reads the sound setting and the last spin time, and creates the clouds. Each
 * update scrolls sky and water and moves the clouds. Unless the rate dialog is open, it also
 * handles touches that toggle sound, open sharing, or set the select, shop or spin-wheel state on
 * the state manager. Render then paints the layers back to front.
 */
package com.evnetro.pixieplanes.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.FontCollection;
import com.evnetro.pixieplanes.rascheja2D.RateMeDialog;
import com.evnetro.pixieplanes.rascheja2D.UIBackground;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;
import com.evnetro.pixieplanes.sprites.Cloud;

public class MenuState extends State {
    private gdxUtilities r2d = new gdxUtilities();
    private UIBackground background = new UIBackground("sky_afternoon.png");
    private UIButton playButton = new UIButton("ui\\playbtn.png");
    private UIButton shopButton = new UIButton("ui\\shopbtn.png");
    private UIButton gambleButton = new UIButton("ui\\gamblebtn_available.png");
    private UIButton gambleButtonNotAvail = new UIButton("ui\\gamblebtn.png");
    private UIButton shareButton = new UIButton("ui\\share_button.png");
    private UIButton soundButton = new UIButton("ui\\sound_on.png");
    private UIImage logo = new UIImage("ui\\logo.png");
    private UIImage credits = new UIImage("ui\\credits.png");

    private Texture water = r2d.loadTexture("water.png");

    private float water_posX = 0;
    /**
     * Random start between minus half the game width and 0. The constructor replaces it unless a
     * water offset is passed.
     */
    private float sky_posX = (float) -(Math.random() * MainGame.getWidth() / 2);
    private Sound buttonTouch = r2d.loadSound("button_touch.mp3");
    private boolean soundEnabled = true;
    private boolean spinAvailable = false;

    private Cloud[] cloud = new Cloud[6];
    private float SCREEN_RIGHT = MainGame.getWidth() / 2; // camera width
    private float SCREEN_TOP = MainGame.getHeight() / 2; // camera height
    /**
     * Left edge of the view, computed once after the camera is set up and passed to every cloud
     * update.
     */
    private float FRAME_LEFT;
    private Settings settings;
    private long timeLastSpin;
    /**
     * Static and replaced on every construction, which first disposes the fonts of the one before.
     * VASI reads it through getFontCollection, so a MenuState must exist first.
     */
    private static FontCollection fontCollection;
    private RateMeDialog rateMe;

    /**
     * posX[1] is used as the water offset only when at least two values are passed; then the sky
     * keeps its field start value.
     */
    public MenuState(GameStateManager stateManager, Settings loadedSettings, float... posX) {
        super(stateManager);
        // The previous collection's fonts are released before the shared static one is replaced.
        FontCollection.dispose();
        fontCollection = new FontCollection();
        fontCollection.addFont("font\\segoe_semibold.fnt", "font\\segoe_semibold.png");
        fontCollection.addFont("font\\arial.fnt", "font\\arial.png");
        rateMe = new RateMeDialog(SCREEN_RIGHT, SCREEN_TOP);

        camera.setToOrtho(false, SCREEN_RIGHT, SCREEN_TOP);
        //-------- Button Positions -------------------------------------------------------
        float xc = SCREEN_RIGHT / 2;
        // Play, shop and gamble share one row. Shop is centred, play sits one and a half widths
        // plus a 15 gap left of centre, and gamble sits 15 right of shop. The unavailable gamble
        // image takes the same position.
        float y = MainGame.getHeight() / 8 + 7;
        playButton.setPosition(xc - playButton.getWidth() * 1.5f - 15, y);
        shopButton.setPosition(xc - shopButton.getWidth() / 2, playButton.getY());
        gambleButton.setPosition(shopButton.getX() + shopButton.getWidth() + 15, shopButton.getY());
        gambleButtonNotAvail.setPosition(gambleButton);

        shareButton.setPosition(SCREEN_RIGHT - shareButton.getWidth(), 0);
        soundButton.setPosition(0, 0);

        // Scaled 1.5 times; subtracting 0.75 of the width centres the scaled width on xc.
        logo.setRectangleSizeFactor(xc - logo.getWidth() * 0.75f, MainGame.getHeight() / 2 - 2.5f * logo.getHeight(), 1.5f);

        // A rectangle twice the image width, centred on xc, 10 high at y 12.
        credits.setRectangle(xc - credits.getWidth(), 12, credits.getWidth() * 2, 10);
        //---------------------------------------------------------------------------------
        FRAME_LEFT = camera.position.x - MainGame.getWidth() / 4;
        settings = loadedSettings;
        soundEnabled = settings.getSoundEnabled();
        switchSoundOnOffIcon();
        if (posX.length > 1) water_posX = posX[1];
        else sky_posX = (float) -Math.random() * background.getRectWidth();

        loadStoredTime();
        checkSpinAvailable();

        for(int i = 0; i < cloud.length; ++i) {
            // Each cloud starts 5% lower than the height it picked itself.
            cloud[i] = new Cloud();
            cloud[i].setY(cloud[i].getY() * 0.95f);
        }
    }

    @Override
    public void handleInput() {
        // convert the touch position from screen pixels to camera coordinates
        float x = Gdx.input.getX() * 1f / Gdx.graphics.getWidth() * SCREEN_RIGHT;
        // Input y counts down from the top, so it is flipped to the camera's upward axis; e.g.
        // input y 0 gives SCREEN_TOP.
        float y = SCREEN_TOP - Gdx.input.getY() * 1f / Gdx.graphics.getHeight() * SCREEN_TOP;
        // Only the frame of first contact acts, so holding a finger does not repeat an action.
        if (Gdx.input.justTouched()) {
            if (playButton.touching(x, y)) {
                playTouchSound();
                gsm.set(new SelectState(gsm, settings, false));
            }
            if (shopButton.touching(x, y)) {
                playTouchSound();
                gsm.set(new SelectState(gsm, settings, true));
            }
            if (gambleButton.touching(x, y)) {
                playTouchSound();
                gsm.set(new SpinWheelState(gsm, settings, water_posX));
            }
            if (shareButton.touching(x, y)) {
                playTouchSound();
                shareApp();
            }
            if (soundButton.touching(x, y)) {
                // The touch sound plays after the toggle, so turning sound on clicks and turning
                // it off is silent.
                soundEnabled = !soundEnabled;
                settings.setSoundEnabled(soundEnabled);
                settings.save();
                playTouchSound();
                switchSoundOnOffIcon();
            }
        }
    }

    private void switchSoundOnOffIcon() {
        if (!soundEnabled) {
            soundButton.setImage("ui\\sound_off.png");
        } else {
            soundButton.setImage("ui\\sound_on.png");
        }
    }

    private void shareApp() {
        // Any exception from the share handler is swallowed, so the menu keeps running.
        try {
            MainGame.getShareHandler().showShareIntent();
        } catch (Exception ignored) {
        }
    }

    private void loadStoredTime() {
        Preferences prefs = Gdx.app.getPreferences("pref");
        // The default 0 makes the spin available on first launch.
        timeLastSpin = prefs.getLong("timeLastSpin", 0);
        prefs.flush();
    }

    private void checkSpinAvailable() {
        // 3 hours is 10,800,000 ms. Availability is set only here, once at construction, and is
        // never cleared.
        long spinCooldown = 3 * 60 * 60 * 1000; // 3 hours
        if (timeLastSpin + spinCooldown <= System.currentTimeMillis()) spinAvailable = true;
    }

    private void playTouchSound() {
        if (soundEnabled) buttonTouch.play();
    }

    @Override
    public void update(float dt) {
        // Input is skipped while the rate dialog is shown, so touches do not reach the buttons
        // beneath it.
        if (!rateMe.isVisible()) handleInput();
        // Scrolls 0.33 per frame regardless of dt. Java's % keeps the sign, so the offset stays in
        // (-width, 0] and the tiles repeat seamlessly.
        water_posX -= 0.33;
        water_posX %= water.getWidth();

        // The sky scrolls faster, 0.5 per frame, wrapped by the background rectangle width.
        sky_posX -= 0.5;
        sky_posX %= background.getRectWidth();
        background.setX(sky_posX);

        for (Cloud aCloud : cloud) aCloud.update(FRAME_LEFT);
        if (rateMe.isVisible()) rateMe.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        // Calls between startRender and endRender draw in order, so later ones layer on top; the
        // rate dialog comes last.
        SpriteBatch batch = r2d.startRender(sb, camera);

        r2d.draw(background);

        // The tile count is the game width divided by the tile width. Each tile is shifted left by
        // half the viewport plus the scroll offset.
        for (int i = 0; i < MainGame.getWidth() / water.getWidth(); ++i)
            batch.draw(water, water.getWidth() * i - camera.viewportWidth / 2 + water_posX, PlayState.WATER_POSY);
        drawClouds();
        r2d.draw(logo);
        r2d.draw(playButton);
        r2d.draw(shopButton);
        r2d.draw(shareButton);
        r2d.draw(soundButton);
        if (spinAvailable) r2d.draw(gambleButton);
        else r2d.draw(gambleButtonNotAvail);
        r2d.draw(credits);
        if (rateMe.isVisible()) rateMe.render(batch);

        r2d.endRender();
    }

    private void drawClouds() {
        // Drawn farthest first, MAX_DISTANCE down to 1, so nearer clouds overlap farther ones.
        // Other distances are never drawn.
        for (int distance = Cloud.MAX_DISTANCE; distance >= 1; --distance) {
            for (Cloud c : cloud) {
                if (c.getDistance() == distance) {
                    r2d.draw(c.getImage(), c.getImage().getRectangle());
                }
            }
        }
    }

    public static FontCollection getFontCollection() {
        return fontCollection;
    }

    @Override
    public void dispose() {
        background.dispose();
        playButton.dispose();
        shopButton.dispose();
        gambleButton.dispose();
        water.dispose();
        logo.dispose();
        buttonTouch.dispose();
        credits.dispose();
        rateMe.dispose();
        gambleButtonNotAvail.dispose();
        shareButton.dispose();
        soundButton.dispose();
        for (Cloud c : cloud)
            c.dispose();
    }
}
