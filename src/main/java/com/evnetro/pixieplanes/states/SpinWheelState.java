/*
 * Shows a prize wheel that the player may spin once every three hours, over a scrolling sky, water
 * and cloud background. The constructor lays out the UI in a half-size camera space, reads the
 * last spin time from preferences and decides whether a spin is allowed. Each update handles taps,
 * turns the wheel by a decaying force and, once that force runs out, getReward maps the final
 * angle to a coin prize. render draws the scene with either the spin label or the countdown built
 * by calcTimeLeftToNextSpin. The spin time is saved as soon as a spin starts, before any prize is
 * paid.
 */
package com.evnetro.pixieplanes.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.RewardedVideoDialog;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.Language;
import com.evnetro.pixieplanes.rascheja2D.UIBackground;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;
import com.evnetro.pixieplanes.sprites.Cloud;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class SpinWheelState extends State {

    private gdxUtilities r2d = new gdxUtilities();

    private UIButton exitStore = new UIButton("ui\\exit.png");

    private Sound buttonTouch = r2d.loadSound("button_touch.mp3");
    private Sound wheelClick = r2d.loadSound("wheelClick.ogg");
    private Sound winSFX = r2d.loadSound("spin_win.mp3");

    private UIImage coinIcon = new UIImage("ui\\coin.png");
    private UIButton coinBackground = new UIButton("ui\\shopcoinbg.png");
    private UIBackground bg = new UIBackground("sky_afternoon.png");

    private Texture water = r2d.loadTexture("water.png");
    /**
     * Horizontal scroll offset of the water strip, kept within one texture width; it is received
     * from and handed back to MenuState so the water keeps its place across screens.
     */
    private float water_posX = 0;

    private UIButton wheelImage = new UIButton("ui\\gambleWheel.png");
    private UIImage wheelImageForeground = new UIImage("ui\\gambleWheelForeground.png");


    private UIButton spinButton = new UIButton("ui\\spin.png");
    private UIButton spinButton_notavail = new UIButton("ui\\spin_notavailable.png");

    /**
     * Set true by checkSpinAvailable or calcTimeLeftToNextSpin once the cooldown has passed, and
     * cleared only by spin().
     */
    private boolean spinAvailable = false;
    private RewardedVideoDialog rewardVideoDialog = new RewardedVideoDialog();
    /**
     * When set, the prize is tripled and the Friday wheel overlay is loaded.
     */
    private boolean fridayBonus = false;


    /**
     * Counts frames so update refreshes the countdown every 50 frames.
     */
    private int updateCounter = 0;

    private boolean isSpinning = false;
    /**
     * Degrees added to the wheel's rotation each frame; spin() sets it between 10 and 20 and
     * update decays it to zero.
     */
    private float force = 0.05f;

    private Cloud cloud[] = new Cloud[6];

    private Coins coins = new Coins();

    private Settings settings;
    private Sprite wheelSprite;

    private float FRAME_LEFT;
    private long timeNow;
    private Label nextSpinTime;
    private Label spinText;
    private float SCREEN_TOP;
    private Label coinsText;
    private long timeLastSpin;

    /**
     * Only the first waterX value is used, as the starting water offset from the previous screen.
     */
    SpinWheelState(GameStateManager gsm, Settings s, float... waterX) {
        super(gsm);

        // The camera shows half the game's width and height, so all positions in this class are in
        // that half-size space.
        float SCREEN_RIGHT = MainGame.getWidth() / 2;
        SCREEN_TOP = MainGame.getHeight() / 2;
        camera.setToOrtho(false,SCREEN_RIGHT, SCREEN_TOP);


        settings = s;

        if(waterX.length > 0) water_posX = waterX[0];


        /* ui */
        exitStore.setPosition(-60, SCREEN_TOP - exitStore.getHeight());
        spinButton.setPosition(SCREEN_RIGHT - 30 - spinButton.getWidth(), percentY(20));
        spinButton_notavail.setPosition(spinButton.getX(), spinButton.getY());
        wheelImage.setPosition(percentX(35) - wheelImage.getWidth()/2,percentY(50) - wheelImage.getHeight()/2);
        coinBackground.setPosition(SCREEN_RIGHT - 135, MainGame.getHeight()/2 - coinBackground.getHeight() + 5);

        // The wheel is drawn through a Sprite so it can rotate about its centre; the UIButton only
        // supplies its texture, size, position and the rectangle for the overlay.
        wheelSprite = new Sprite(wheelImage.getImage());
        wheelSprite.setSize(wheelImage.getWidth(),wheelImage.getHeight());
        wheelSprite.setOrigin(wheelImage.getWidth()/2,wheelImage.getHeight()/2);
        wheelSprite.setPosition(wheelImage.getX(),wheelImage.getY());
        wheelSprite.setRotation((float)( Math.random() * 360 ));
        isSpinning = false;

        FRAME_LEFT = camera.position.x - MainGame.getWidth() / 4;

        checkFridayBonus();

        // The stored time must be loaded first, because the countdown and availability checks
        // below both read timeLastSpin.
        loadStoredTime();

        calcTimeLeftToNextSpin();
        checkSpinAvailable();

        // calcTimeLeftToNextSpin above still sees timeNow as 0, so only checkSpinAvailable, which
        // reads the clock itself, decides availability during construction.
        timeNow = System.currentTimeMillis();

        if(fridayBonus) wheelImageForeground.loadImage("ui\\gambleWheelForegroundFriday.png");



        for(int i= 0; i<cloud.length; i++) {
            cloud[i] = new Cloud();
            cloud[i].setY(cloud[i].getY() * 0.95f);
        }


        nextSpinTime = new Label("",
                MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        nextSpinTime.setFontScale(0.68f);
        nextSpinTime.setColor(0.4f,0.4f,0.4f,1);
        nextSpinTime.setAlignment(Align.center);
        nextSpinTime.setPosition(spinButton.getX() + spinButton.getWidth() / 2, spinButton.getY() + spinButton.getHeight() / 2);

        spinText = new Label("",
                MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        spinText.setFontScale(0.7f);
        spinText.setText(Language.getPhrase("spin"));
        spinText.setColor(new Color(0x8ae2a1ff));
        spinText.setAlignment(Align.center);
        spinText.setPosition(spinButton.getX() + spinButton.getWidth() / 2, spinButton.getY() + spinButton.getHeight() / 2);


        coinsText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        coinsText.setColor(0.27f,0.27f,0.27f,1);
        coinsText.setFontScale(0.5f);
        coinsText.setAlignment(Align.right);
        coinsText.setPosition(coinBackground.getX() + 127,coinBackground.getY() + 27);



    }

    /**
     * Formatting the day with a US locale makes the comparison with "Friday" independent of the
     * device language; the day comes from the device clock and default time zone.
     */
    private void checkFridayBonus() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
        Calendar calendar = Calendar.getInstance();
        if(dayFormat.format(calendar.getTime()).equals("Friday")) fridayBonus = true;
    }

    private void checkSpinAvailable() {
        // 3 hours = 10,800,000 ms, which still fits in an int. calcTimeLeftToNextSpin repeats this
        // span, so the two must change together.
        long spinCooldown = 3*1000*60*60;
        if(timeLastSpin + spinCooldown <= System.currentTimeMillis()) spinAvailable = true;
    }

    @Override
    protected void handleInput() {
        // Converts the touch from window pixels to camera space; y is flipped because input counts
        // down from the top while the camera counts up.
        float x = (float)Gdx.input.getX() / Gdx.graphics.getWidth() * (MainGame.getWidth() / 2);
        float y = SCREEN_TOP - (float)Gdx.input.getY() / Gdx.graphics.getHeight() * SCREEN_TOP;




        if(Gdx.input.justTouched()) {

            if(exitStore.touching(x,y)) {
                playTouchSound();
                // The current water offset is passed on so the background continues seamlessly in
                // the menu.
                gsm.set(new MenuState(gsm, settings, 0f, water_posX));
            }

            if(spinButton.touching(x,y)) {

                // Availability is rechecked against the clock at the moment of the tap, since the
                // flag may still be false after the cooldown ran out.
                checkSpinAvailable();

                if(spinAvailable && !isSpinning) {
                    exitStore.setVisible(false);
                    playTouchSound();
                    spin();
                }
            }

            if(coinBackground.touching(x,y)) {
                playTouchSound();
                rewardVideoDialog.setVisible(true);
            }

        }
    }

    private void playTouchSound() {
        if(settings.getSoundEnabled())
            buttonTouch.play();
    }

    @Override
    public void update(float dt) {
        // Taps are ignored while the rewarded-video dialog is open.
        if(!rewardVideoDialog.isVisible()) handleInput();

        timeNow = System.currentTimeMillis();

        if(isSpinning) {

            // Friction grows with speed: at force 16 one frame removes 0.013 + 4 * 0.013 = 0.065,
            // while near rest it removes about 0.013, so the wheel slows fast at first and then
            // coasts.
            if(force > 0) force -= (0.013f + Math.sqrt(force)*0.013);
            if(force < 0) {
                force = 0;

                // Paid once per spin, because getReward clears isSpinning and force stays at zero
                // until the next spin.
                getReward();
            }
        }

        // Position inside the current 30-degree segment before the step; for example at 28 with
        // force 5, (5 + 28) % 30 is 3, smaller than 28, so a click plays at volume 1 - 0.05 * 5 =
        // 0.75.
        float lastSegment = wheelSprite.getRotation() % 30;
        wheelSprite.setRotation((wheelSprite.getRotation() + force) % 360);

        // click whenever the wheel passes into the next 30-degree segment
        if(lastSegment > (force + lastSegment) % 30 && isSpinning) if(settings.getSoundEnabled()) wheelClick.play(1-0.05f*force);

        bg.moveLeft();
        // The water scrolls 0.33 per frame and wraps every texture width so the tiled strip never
        // shows a gap.
        water_posX -= 0.33;
        water_posX %= water.getWidth();

        updateCounter++;
        if(updateCounter >= 50) {
            updateCounter = 0;
            calcTimeLeftToNextSpin();
        }



        // FRAME_LEFT is the view's left edge, which each cloud uses as its limit.
        for(Cloud c: cloud) c.update(FRAME_LEFT);

        if(rewardVideoDialog.isVisible()) rewardVideoDialog.update();

    }

    private void drawClouds() {
        // Loops distance from MAX_DISTANCE down to 1, so clouds with lower distance values are
        // drawn over those with higher ones.
        for(int distance=Cloud.MAX_DISTANCE; distance>=1; distance--) for(Cloud c: cloud) if(c.getDistance()==distance) r2d.draw(c.getImage(),c.getImage().getRectangle());
    }

    @Override
    public void render(SpriteBatch sb) {

        SpriteBatch batch = r2d.startRender(sb, camera);

        r2d.draw(bg);

        // Draws as many whole tiles as fit in the game width, shifted left by half the viewport
        // plus the scroll offset.
        for(int i=0; i<(MainGame.getWidth()/water.getWidth()); i++)
            batch.draw(water, water.getWidth()*i - camera.viewportWidth/2 + water_posX, PlayState.WATER_POSY);

        drawClouds();

        wheelSprite.draw(batch);

        // The overlay is drawn unrotated in the wheel's rectangle, so it stays fixed while the
        // sprite beneath it turns.
        r2d.draw(wheelImageForeground, wheelImage.getRectangle());

        if(spinAvailable)
            r2d.draw(spinButton);
        else
            r2d.draw(spinButton_notavail);

        r2d.draw(coinBackground);
        r2d.draw(coinIcon, MainGame.getWidth()/2 - 29 - 60, MainGame.getHeight()/2 - 31);

        coinsText.setText(""+Coins.getCoins());
        coinsText.draw(batch,1);

        // The countdown is refreshed every frame but drawn only while no spin is available.
        nextSpinTime.setText(calcTimeLeftToNextSpin());
        if(!spinAvailable)
            nextSpinTime.draw(batch, 1);
        else
            spinText.draw(batch, 1);

        // The exit button is hidden during a spin, so the player cannot leave before the prize is
        // paid.
        if(!isSpinning) r2d.draw(exitStore);

        if(rewardVideoDialog.isVisible()) rewardVideoDialog.render(batch);

        r2d.endRender();

    }

    @Override
    public void dispose() {
        bg.dispose();
        exitStore.dispose();
        buttonTouch.dispose();
        winSFX.dispose();
        wheelClick.dispose();
        wheelImage.dispose();
        spinButton.dispose();
        coinBackground.dispose();
        wheelImageForeground.dispose();
        rewardVideoDialog.dispose();
        water.dispose();
        spinButton_notavail.dispose();
        coinIcon.dispose();
        for (Cloud c : cloud)
            c.dispose();
    }


    /**
     * Saves the start time before the wheel moves, so the three-hour cooldown runs from the start
     * of the spin.
     */
    private void spin() {
        spinAvailable = false;
        isSpinning = true;

        timeLastSpin = System.currentTimeMillis();
        storeTime();
        force = (float) (Math.random() * 10) + 10;
    }

    private void getReward() {


        // update keeps the rotation within 0 to 360, and each 30-degree band pays one prize; for
        // example 215 degrees falls in 210 to 240 and pays 250, or 750 on a Friday.
        float angle = (wheelSprite.getRotation())%360;

        int reward = 0;

        if(angle >= 0 && angle < 30) reward = 10;
        if(angle >= 30 && angle < 60) reward = 50;
        if(angle >= 60 && angle < 90) reward = 100;
        if(angle >= 90 && angle < 120) reward = 10;
        if(angle >= 120 && angle < 150) reward = 25;
        if(angle >= 150 && angle < 180) reward = 10;
        if(angle >= 180 && angle < 210) reward = 25;
        if(angle >= 210 && angle < 240) reward = 250;
        if(angle >= 240 && angle < 270) reward = 10;
        if(angle >= 270 && angle < 300) reward = 50;
        if(angle >= 300 && angle < 330) reward = 25;
        if(angle >= 330 && angle < 360) reward = 750;

        if(fridayBonus) reward *= 3;

        coins.addCoins(reward);
        // Writes the new coin total to storage right away.
        Coins.storeCoins();

        isSpinning = false;

        exitStore.setVisible(true);

        playWinSound();

    }

    private void playWinSound() {
        if(settings.getSoundEnabled())
            winSFX.play();
    }

    /**
     * Formats the time until timeLastSpin plus three hours as hh:mm:ss, and once that moment is
     * reached sets spinAvailable and returns 00:00:00. Example: 9,015,000 ms left gives t = 9015
     * s, s = 15, m = 30, h = 2, so the text is 02:30:15. Hours get a single leading zero.
     */
    private String calcTimeLeftToNextSpin() {
        String str = "00:00:00";
        long timeNextSpin = timeLastSpin + 1000*60*60*3;
        if(timeNow < timeNextSpin) {
            long diff = timeNextSpin - timeNow;
            String minutes = "0";
            String seconds = "0";
            long t = diff/1000;
            int s = (int)(t%60);
            t = t/60;
            int m = (int)(t%60);
            int h = (int)(t/60);
            if(s < 10) seconds = seconds + s;
            if(s > 9) seconds = "" + s;
            if(m < 10) minutes = minutes + m;
            if(m > 9) minutes = "" + m;
            if(h < 0) h = 0;
            str = "0" + h + ":" + minutes + ":" + seconds;
        } else {
            spinAvailable = true;
        }
        return str;
    }

    /**
     * Maps a percentage of the half-width view to an x position measured from the camera's left
     * edge; percentY does the same vertically.
     */
    private float percentX(float percentage) {
        float cX = camera.position.x - MainGame.getWidth() / 4;
        return (percentage/100)*(MainGame.getWidth() / 2)+ cX;
    }

    private float percentY(float percentage) {
        float cY = camera.position.y - MainGame.getHeight() / 4;
        return (percentage/100)*(MainGame.getHeight() / 2)+ cY;
    }

    private void loadStoredTime() {
        Preferences prefs = Gdx.app.getPreferences("pref");
        // A missing key yields 0, placing the last spin far in the past so the first visit can
        // spin.
        timeLastSpin = prefs.getLong("timeLastSpin", 0);
        prefs.flush();

    }

    private void storeTime() {
        Preferences prefs = Gdx.app.getPreferences("pref");
        prefs.putLong("timeLastSpin", timeLastSpin);
        prefs.flush();
    }

}
