/*
 * A bird that drifts right, respawns ahead of the camera once it falls behind it, and cycles an
 * 8-frame, 20-pixel-wide sprite strip. A hit by the plane's centre calls plane.hitBird, swaps in
 * the dead sprite and hides the bird after that animation plays once.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

public class Bird {
    private UIImage image = new UIImage();
    private Vector2 pos = new Vector2();
    private Vector2 velocity = new Vector2(0, 0);
    private boolean alive = false;
    private boolean visible = true;
    private int frameTick = 0;
    private int maxFrameTick;

    public Bird() {
        // Speed lies in [0.6, 0.8), so 36 − (int)(speed × 16) is 24 to 27, and rounding down to a
        // multiple of 8 gives 24 every time.
        velocity.set((float) (Math.random() * 0.2f) + 0.6f, 0);
        maxFrameTick = 36 - (int) (velocity.x * 16);
        maxFrameTick /= 8;
        maxFrameTick *= 8;
        respawn(0);
    }

    /**
     * x lands one to two screen widths right of the given x, and y lands between 150 and 150 plus
     * half the screen height.
     */
    private void respawn(float x) {
        frameTick = (int) (Math.random() * 24);
        if (!alive) image.loadImage("bird_sprite.png");
        alive = true;
        visible = true;
        float f = x + MainGame.getWidth();
        pos.set((float) (Math.random() * MainGame.getWidth() + f), (float) (Math.random() * MainGame.getHeight() / 2.0 + 150));
    }

    public void update(Plane plane, float cameraX) {
        pos.add(velocity);
        if (pos.x + 20 < cameraX) {
            respawn(cameraX);
        }
        frameTick++;
        frameTick %= maxFrameTick;

        if (alive) {
            float radius = 1;
            alive = !touching(
                    new Rectangle(pos.x, pos.y, 20, 20),
                    plane.getPosition().x + plane.getWidth() / 2, plane.getPosition().y + plane.getHeight() / 2, radius);
            if (!alive) {
                plane.hitBird();
                image.loadImage("bird_dead_sprite.png");
                frameTick = 0;
            }
        }
        if (!alive) {
            // Since the hit reset frameTick to 0, this hides the bird on the dead animation's last
            // tick until respawn.
            if (frameTick == maxFrameTick - 1) {
                visible = false;
            }
        }
        image.setPosition(pos.x, pos.y);
    }

    private boolean touching(Rectangle rect, float x, float y, float r) {
        return x >= rect.x - r
                && x <= rect.x + rect.getWidth() + r
                && y >= rect.y - r
                && y <= rect.y + rect.getHeight() + r;
    }

    public void render(SpriteBatch sb) {
        if (visible) {
            // Uses maxFrameTick / 8 ticks per frame: with 24, a frameTick of 10 gives frame 3,
            // source x 60.
            int x = (frameTick / (maxFrameTick / 8)) * 20;
            sb.draw(image.getImage(x, 0, 20, 20), image.getX(), image.getY());
        }
    }

    public void dispose() {
        image.dispose();
    }
}
