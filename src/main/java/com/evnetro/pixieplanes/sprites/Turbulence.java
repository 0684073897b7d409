/*
 * Moves a turbulence patch by a small random step on each update. Once it passes the left of the
 * camera, it reappears half a screen to the right at a random height. Callers measure its distance
 * to a plane.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

public class Turbulence {

    private UIImage img = new UIImage("turbulence.png");
    private Vector2 vel = new Vector2();
    private Vector2 pos = new Vector2();
    private Vector2 move = new Vector2();

    private void spawn(float x, float y) {
        float velX = (float) (Math.random() * 30) - 15;
        float velY = (float) (Math.random() * 20) - 10;
        vel.set(velX, velY);

        float startX = (x + MainGame.getWidth() / 2);
        pos.set(startX, y);

        // The step is 0 to -0.3 in x and 0 to 0.3 in y per update, so the patch drifts left and
        // up.
        float moveX = -(float) (Math.random() * 0.3f);
        float moveY = (float) (Math.random() * 0.3f);
        move.set(moveX, moveY);
    }

    public void update(float cameraX) {
        pos.add(move);
        // Respawns only once its right edge is left of the camera x. Before the first respawn, pos
        // is (0,0) with a zero step.
        if (pos.x + img.getWidth() < cameraX) {
            spawn(cameraX, (float) (Math.random() * MainGame.getHeight()));
        }
    }

    public float calcDistanceToPlane(Vector2 planeCenterPos) {
        // Euclidean distance from the image centre to the plane centre; e.g. offsets 3 and 4 give
        // 5.
        float dx = pos.x + img.getWidth() / 2 - planeCenterPos.x;
        float dy = pos.y + img.getHeight() / 2 - planeCenterPos.y;
        return (float)Math.sqrt(dx*dx + dy*dy);
    }

    public float getX() {
        return pos.x;
    }

    public void render(SpriteBatch sb) {
        sb.draw(img.getImage(), pos.x, pos.y);
    }

    public void dispose() {
        img.dispose();
    }
}
