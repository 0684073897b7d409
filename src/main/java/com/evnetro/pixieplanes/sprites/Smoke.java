package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

/**
 *
 * Smoke.java is there to handle the smoke of the plane when it's damaged.
 * -----------------------------------------------------------------------
 *
 */

public class Smoke {
    private UIImage image = new UIImage("smoke_sprite.png");
    private Vector2 pos = new Vector2();
    private boolean visible = true;
    /**
     * 48 ticks are split into 8 frame steps of 32 pixels across the image.
     */
    private int frameTick = 0, maxFrameTick = 48;

    public Smoke(){
        visible = false;
    }

    public void spawn(float x, float y, int birdsHit){
        // Once raised to 84, it stays there for later spawns of this instance.
        if (birdsHit > 1)
            maxFrameTick = 84;

        visible = true;
        frameTick = 0;
        pos.set(x - 15, y + 9);
    }

    public void update(){
        frameTick++;
        pos.set(pos.x-0.2f, pos.y+0.6f);
        // Hidden one tick early, e.g. at tick 47 of 48.
        if(frameTick == maxFrameTick-1)
            visible = false;
    }

    public void render(SpriteBatch sb){
        if(visible){
            // The ticks are spread over the 8 frames: 48 ticks give 6 per frame, 84 give 10.5, so
            // visible ticks always map to frames 0–7.
            int x = frameTick*8/maxFrameTick;
            // Offset by half the 32-pixel frame to centre it on pos.
            sb.draw(image.getImage(x*32, 0, 32, 32), pos.x-16, pos.y-16);
        }
    }

    public boolean isVisible(){
        return visible;
    }

    public void dispose(){
        image.dispose();
    }

}
