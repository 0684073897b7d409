/*
 * Shows a full-screen dialog that asks the player to rate the app, with vote, later and never
 * buttons. Its state (never clicked, voted, and a first-open timestamp) lives in the preferences
 * store named pref. The constructor reads that state and decides visibility, and each button press
 * updates it, saves it and hides the dialog. update reads touches and render draws, but neither
 * checks visibility, which isVisible reports.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.states.MenuState;

public class RateMeDialog {
    private gdxUtilities r2d = new gdxUtilities();
    private UIImage background = new UIImage("ui\\gameover.png");
    private UIImage dialogBG = new UIImage("ui\\rate_me_bg.png");
    private boolean visible = false;
    private boolean alreadyVoted;
    private boolean clickedShowNever;

    private Coins coins = new Coins();

    private UIButton vote = new UIButton();
    private UIButton later = new UIButton();
    private UIButton never = new UIButton();

    private long firstOpenTimeStamp;

    private Label yesText;
    private Label laterText;
    private Label neverText;
    private Label message;
    private Label header;


    public RateMeDialog(float screenWidth, float screenHeight) {
        background.setRectangle(0, 0, screenWidth, screenHeight);

        dialogBG.setPosition(screenWidth/2 - dialogBG.getWidth()/2, screenHeight/2 - dialogBG.getHeight()/2);

        // Three 106x40 buttons sit side by side, 2 units above the dialog's bottom, at x offsets
        // 0, 106 and 212; they are never drawn, only hit-tested, and the labels are placed on
        // their centres.
        vote.setRectangle(dialogBG.getX(), dialogBG.getY()+2, 106.0f, 40);
        later.setRectangle(dialogBG.getX()+106, dialogBG.getY()+2, 106.0f, 40);
        never.setRectangle(dialogBG.getX()+212, dialogBG.getY()+2, 106.0f, 40);

        loadDialogResult();
        // The timestamp is set to now and saved only when it lies less than five seconds before
        // now, as after a run where the preference was missing and loading fell back to the
        // current time.
        if (firstOpenTimeStamp + 5000 > System.currentTimeMillis()) {
            firstOpenTimeStamp = System.currentTimeMillis();
            storeDialogResult();
        }

        // Initialize Label for GUI content
        yesText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        yesText.setFontScale(1.0f);
        yesText.setText(Language.getPhrase("yes"));
        yesText.setColor(0.25f, 0.25f, 0.25f, 1);
        yesText.setAlignment(Align.center);
        yesText.setPosition(vote.getXCenter(), vote.getYCenter());

        // Each label's font is looked up by file name in MenuState's collection, so those fonts
        // must be added there before this constructor runs; an unknown name yields a null style.
        laterText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        laterText.setFontScale(1.0f);
        laterText.setText(Language.getPhrase("later"));
        laterText.setColor(0.25f, 0.25f, 0.25f, 1);
        laterText.setAlignment(Align.center);
        laterText.setPosition(later.getXCenter(), later.getYCenter());

        neverText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        neverText.setFontScale(1.0f);
        neverText.setText(Language.getPhrase("no"));
        neverText.setColor(0.25f, 0.25f, 0.25f, 1);
        neverText.setAlignment(Align.center);
        neverText.setPosition(never.getXCenter(), never.getYCenter());

        message = new Label("", MenuState.getFontCollection().getLabelStyle("font\\arial.fnt"));
        message.setFontScale(0.65f);
        message.setText(Language.getPhrase("rate_app_message"));
        message.setColor(0.25f, 0.25f, 0.25f, 1);
        message.setAlignment(Align.center);
        message.setPosition(dialogBG.getXCenter(), dialogBG.getYCenter());

        header = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        header.setFontScale(0.9f);
        header.setText(Language.getPhrase("rate_app"));
        header.setColor(0.33f, 0.21f, 0.28f, 1);
        header.setAlignment(Align.center);
        header.setPosition(dialogBG.getX() + dialogBG.getWidth()/2, dialogBG.getY() + 150);

        // activate dialog when time is over
        if (!alreadyVoted && !clickedShowNever) {
            // Only a player who has neither voted nor chosen never is asked, and only after three
            // whole days since the stored timestamp; daysOpen is rounded down, so 2 days and 23
            // hours still counts as 2.
            final long daysBeforeAsking = 3;
            final long timeSinceFirstOpen = System.currentTimeMillis() - firstOpenTimeStamp;
            final long daysOpen = millisInDays(timeSinceFirstOpen);

            if (daysOpen >= daysBeforeAsking) {
                visible = true;
            }
        }
    }

    private void loadDialogResult() {
        try {
            Preferences prefs = Gdx.app.getPreferences("pref");
            clickedShowNever = prefs.getBoolean("showNever",false);
            alreadyVoted = prefs.getBoolean("voted", false);
            // Missing keys fall back to false and to now; if reading fails, the fields keep their
            // Java defaults.
            firstOpenTimeStamp = prefs.getLong("firstOpened", System.currentTimeMillis());
            prefs.flush();
        }
        catch (Exception e) {
            System.out.println("WARN RateMeDialog: some settings couldn't be loaded.");
        }
    }

    private void storeDialogResult() {
        try {
            Preferences prefs = Gdx.app.getPreferences("pref");
            prefs.putBoolean("showNever", clickedShowNever);
            prefs.putBoolean("voted", alreadyVoted);
            prefs.putLong("firstOpened", firstOpenTimeStamp);
            prefs.flush();
        }
        catch (Exception e) {
            System.out.println("WARN RateMeDialog: some settings couldn't be stored.");
        }
    }

    private long millisInDays(long millis) {
        // One day is 86,400,000 ms, and integer division drops the remainder, so 200,000,000 ms
        // gives 2.
        return millis / (24L * 60L * 60L * 1000L);
    }

    public boolean isVisible() {
        return this.visible;
    }

    private void handleInput() {
        // Maps the touch from window pixels into a space half of MainGame's size, flipping y
        // because input y grows downward; with a 1080x1920 window and a MainGame size of 800x1200,
        // a touch at (540, 480) gives (200, 450).
        float screenX = (float)Gdx.input.getX() / Gdx.graphics.getWidth() * (MainGame.getWidth() / 2);
        float screenY = (MainGame.getHeight() / 2) - ((float)Gdx.input.getY() / Gdx.graphics.getHeight() * (MainGame.getHeight() / 2));

        // Only the first frame of a touch counts, and the buttons are tested in the order never,
        // later, vote, so one touch triggers at most one of them.
        if (Gdx.input.justTouched()) {
            if (never.touching(screenX, screenY)) {
                clickedShowNever = true;
                closeDialog();
            }
            else if (later.touching(screenX, screenY)) {
                // Resetting the timestamp delays the next prompt by another three days.
                firstOpenTimeStamp = System.currentTimeMillis();
                closeDialog();
            }
            else if (vote.touching(screenX, screenY)) {
                alreadyVoted = true;
                // Voting grants 500 coins and saves them before the store page opens.
                coins.addCoins(500);
                Coins.storeCoins();
                openPlayStore();
                closeDialog();
            }
        }
    }

    /**
     * Does not check visible, so touches on the button areas act whenever this is called.
     */
    public void update() {
        handleInput();
    }

    public void render(SpriteBatch batch) {
        // Labels draw straight into the given batch, so it must already be begun.
        r2d.setSpriteBatch(batch);
        r2d.draw(background);
        r2d.draw(dialogBG);
        yesText.draw(batch, 1);
        laterText.draw(batch, 1);
        neverText.draw(batch, 1);
        message.draw(batch, 1);
        header.draw(batch, 1);
    }

    private void closeDialog() {
        // Saves before hiding, so the choice survives a restart.
        storeDialogResult();
        visible = false;
    }

    private void openPlayStore() {
        // Takes the package from the class name. "class
        // com.evnetro.pixieplanes.rascheja2D.RateMeDialog" becomes
        // "com.evnetro.pixieplanes".
        final String packageName = getClass().toString().replace("class ", "").replace(".rascheja2D.RateMeDialog", "");
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + packageName);
    }

    public void dispose() {
        // Only the two images own textures here; the label fonts belong to the shared font
        // collection.
        this.background.dispose();
        this.dialogBG.dispose();
    }
}
