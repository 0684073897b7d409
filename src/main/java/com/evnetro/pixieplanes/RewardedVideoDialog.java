package com.evnetro.pixieplanes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evnetro.pixieplanes.rascheja2D.Language;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;
import com.evnetro.pixieplanes.states.MenuState;

/**
 * Modal offer to watch a rewarded video. While visible it is driven from update() and render()
 * every frame, and it hides itself again through closeDialog().
 */
public class RewardedVideoDialog {

	private AdHandler handler;
	
	//Visible?
	private boolean visible;
	
	//Selected or not;
	private boolean touchedYes;
	
	//Alpha value to fade out the white background image after watching the video
	private float alpha;
	
	//How long the dialog is open
	private long openedDialogTimeStamp;
	
	//Font collection
	private Label header;
	private Label message;
	private Label yesText;
	private Label noText;
	
	//Graphics components
	private gdxUtilities r2d = new gdxUtilities();
	private UIImage bg_layer = new UIImage();
	private UIButton dialog = new UIButton();
	
	//Buttons
	private Sound buttonTouch = r2d.loadSound("button_touch.mp3");
	private UIButton yes = new UIButton();
	private UIButton no = new UIButton();
	
	/*
	 * Ctor
	 */
	public RewardedVideoDialog() {
		openedDialogTimeStamp = 0;
		init();
	}

	/*
	 * Choose the corresponding AdHandler to call native Android components
	 */
	public void setHandler(AdHandler handler) {
		this.handler = handler;
	}
	
	/*
	 * Resets everything here
	 */
	private void init() {
		bg_layer.setImage(r2d.loadTexture("ui\\gameover.png"));
		dialog.setImage(r2d.loadTexture("ui\\reward_video.png"));
		
		visible = false;
		touchedYes = false;
		alpha = 1f;
		// This replaces any handler given to setHandler() each time init() runs, which includes
		// every close.
		handler = MainGame.getAdHandler();
		
		// The background covers the half-size virtual area, the same space that handleInput() maps
		// touches into.
		bg_layer.setRectangle(0, 0, MainGame.getWidth()/2, MainGame.getHeight()/2);
		dialog.setPosition(MainGame.getWidth()/4-dialog.getWidth()/2, MainGame.getHeight()/4-
				dialog.getHeight()/2);
		// The two buttons sit side by side along the dialog's bottom edge: each is 156 wide, and
		// "no" starts 160 to the right of "yes".
		yes.setRectangle(dialog.getX(), dialog.getY()+2, 156, 40);
		no.setRectangle(dialog.getX()+160, dialog.getY()+2, 156, 40);
		
		yesText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
		yesText.setFontScale(1f);
		yesText.setText(Language.getPhrase("yes"));
		yesText.setAlignment(Align.center);
		yesText.setColor(0.25f, 0.25f, 0.25f, 1f);
		yesText.setPosition(yes.getXCenter(), yes.getYCenter());
		
		noText = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
		noText.setFontScale(1f);
		noText.setText(Language.getPhrase("no"));
		noText.setColor(0.25f, 0.25f, 0.25f, 1f);
		noText.setAlignment(Align.center);
		noText.setPosition(no.getXCenter(), no.getYCenter());
		
		message = new Label("", MenuState.getFontCollection().getLabelStyle("font\\arial.fnt"));
		message.setFontScale(0.7f);
		message.setText(Language.getPhrase("watch_video_message"));
		message.setColor(0.25f, 0.25f, 0.25f, 1f);
		message.setAlignment(Align.center);
		message.setPosition(dialog.getXCenter(), dialog.getYCenter());
		
		header = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
		header.setFontScale(1f);
		header.setText(Language.getPhrase("watch_a_video"));
		header.setColor(0.33f, 0.21f, 0.28f, 1f);
		header.setAlignment(Align.center);
		header.setPosition(dialog.getX()+dialog.getWidth()/2, dialog.getY()+150);
	}

	/*
	 * Input recognition
	 */
	private void handleInput() {
		// Maps screen pixels to half-size virtual coordinates and flips y, because touch y grows
		// downward while drawing y grows upward. A touch at the screen centre maps to
		// (getWidth()/4, getHeight()/4), the dialog centre.
		float x = ((float)Gdx.input.getX()/Gdx.graphics.getWidth())*(MainGame.getWidth()/2);
		float y = MainGame.getHeight()/2 - ((float)Gdx.input.getY()/Gdx.graphics.getHeight())*(MainGame.getHeight()/2);
		
		if (Gdx.input.justTouched()) {
			//The yes-position of the dialog causes the app showing a rewarded video
			if (yes.touching(x, y)) {
				// Any exception from the handler is swallowed, so the dialog still switches to its
				// post-video state.
				try {
					handler.showRewardedVideo(true);
				} catch (Exception ex) {}
				
				touchedYes = true;
				if (Settings.getSound()) {
					buttonTouch.play();
				}
				dialog.setImage(r2d.loadTexture("ui\\reward_video2.png"));
				// Zero-size rectangles keep the buttons from matching touches; init() restores
				// them on close.
				yes.setRectangle(0f, 0f, 0f, 0f);
				no.setRectangle(0f, 0f, 0f, 0f);
			}
			//No means to close the dialog
			else if (no.touching(x, y)) {
				if (Settings.getSound()) {
					buttonTouch.play();
				}
				closeDialog();
			}
			//Interrupts the dialog when pressing anywhere
			//Except if the user has just opened the dialog
			else if (openedDialogTimeStamp != 0) {
				if ( System.currentTimeMillis() >= openedDialogTimeStamp + 100 )
					closeDialog();
			}
		}
	}
	
	/*
	 * Gets called every frame:
	 * method logic and input listeners
	 */
	public void update() {
		// After "yes" no input is read; the fade in render() is what closes the dialog.
		if (!touchedYes) {
			if (visible) {
				//get the current timestamp if not yet set
				if (openedDialogTimeStamp == 0)
					openedDialogTimeStamp = System.currentTimeMillis();
				handleInput();
			}
		}
	}

	/*
	 * Render
	 */
	public void render(SpriteBatch sb) {
		if (visible) {
			r2d.setSpriteBatch(sb);
			//Darken the background
			if (touchedYes) {
				// Alpha starts at 1 and drops by 0.01 per rendered frame, so the fade runs about
				// 98 frames (roughly 1.6 s at 60 fps).
				sb.setColor(1f, 1f, 1f, alpha);
				//fade out the white BG when the user has agreed displaying a video
				if (alpha > 0f) alpha -= 0.01f;
			}
			r2d.draw(bg_layer);
			r2d.draw(dialog);
			if (!touchedYes) {
				header.draw(sb, alpha);
				message.draw(sb, alpha);
				yesText.draw(sb, alpha);
				noText.draw(sb, alpha);
			}
			// Reset the batch tint so that later drawing is not faded.
			sb.setColor(1f, 1f, 1f, 1f);
			//we are done here after the video
			if (alpha <= 0.02f)
				closeDialog();
		}
	}

	/**
	 * init() sets visible to false and restores the first dialog image and the button rectangles.
	 * Clearing the timestamp restarts the grace period for the next opening.
	 */
	private void closeDialog() {
		init();
		openedDialogTimeStamp = 0;
	}
	
	/*
	 * Visible or not?
	 */
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	
	/*
	 * dispose
	 */
	public void dispose() {
		bg_layer.dispose();
		dialog.dispose();
		buttonTouch.dispose();
	}
}
