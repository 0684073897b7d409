/*
 * Flashes a lightning overlay over the view at random intervals, sometimes with a visible bolt,
 * and plays one of two thunder sounds. The constructor schedules the first flash. Each per-frame
 * update starts the flash once its time is reached, then ends it 85 ms later and schedules the
 * next one. Render draws only while a flash is active.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

public class Thunder {

    private Vector2 pos = new Vector2();
    private UIImage thunderIMG = new UIImage("thunder_strike.png");
    private UIImage thunderShader = new UIImage("thunder_shader.png");
    private boolean showThunder = false;
    private float thunderPosX;
    private boolean strikeVisible = false;
    private long nextThunder;
    private Sound thunderSFX = Gdx.audio.newSound(Gdx.files.internal("thunder.mp3"));
    private Sound thunderSFX2 = Gdx.audio.newSound(Gdx.files.internal("thunder2.mp3"));
    private int screenHeight, screenWidth;

    public Thunder(int scrWidth, int scrHeight) {
        screenHeight = scrHeight;
        screenWidth = scrWidth;
        prepareNewThunder();
    }

    /**
     * Sets the next flash time 3000 to 11999 ms from now. A bolt has a one-in-three chance (roll 0
     * of 0..2). The bolt's horizontal offset is between minus and plus a quarter of the game
     * width.
     */
    private void prepareNewThunder() {
        strikeVisible = false;
        nextThunder = System.currentTimeMillis();
        nextThunder += (int)(Math.random() * 9000) + 3000;
        int strikeRoll = (int)(Math.random() * 3);
        if (strikeRoll == 0) strikeVisible = true;
        thunderPosX = (float)Math.random() * (MainGame.getWidth() / 2);
        thunderPosX -= MainGame.getWidth() / 4;
    }

    public void update(Vector2 cameraPos) {
        if (nextThunder < System.currentTimeMillis() && !showThunder) {
            // Anchored once, at the start of the flash, to the view's lower-left corner, so the
            // overlay stays put for its 85 ms even if the camera moves.
            pos.set(cameraPos.x - screenWidth / 2, cameraPos.y - screenHeight / 2);
            showThunder = true;
            // The second sound goes with a visible bolt, the first with a flash alone.
            if (!strikeVisible && Settings.getSound()) thunderSFX.play();
            if (strikeVisible && Settings.getSound()) thunderSFX2.play();
        }
        // Ends the flash 85 ms after its scheduled time. If a call comes more than 85 ms late,
        // both blocks run in the same call and the flash is cleared before render sees it.
        if (nextThunder + 85 < System.currentTimeMillis()) {
            showThunder = false;
            prepareNewThunder();
        }
    }

    public void render(SpriteBatch sb) {
        if (showThunder) {
            // Copies the batch colour so the overlay is drawn fully opaque and the caller's tint
            // is restored afterwards.
            Color savedColor = new Color(sb.getColor());
            sb.setColor(1, 1, 1, 1);
            sb.draw(thunderShader.getImage(), pos.x, pos.y, screenWidth + 50, screenHeight + 20);
            if (strikeVisible) sb.draw(thunderIMG.getImage(), pos.x + thunderPosX, pos.y);
            sb.setColor(savedColor);
        }
    }

    public void dispose() {
        thunderSFX.stop();
        thunderSFX.dispose();
        thunderSFX2.stop();
        thunderSFX2.dispose();
        thunderShader.dispose();
        thunderIMG.dispose();
    }
}
