/*
 * Pairs an image loaded from a sprite sheet file with a velocity vector; the no-argument form
 * starts with an empty image and zero velocity.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.math.Vector2;

public class MovingEntity {
    private gdxUtilities r2d = new gdxUtilities();
    private UIImage texture = new UIImage();
    private Vector2 velocity = new Vector2();

    public MovingEntity() {

    }

    public MovingEntity(String spritesheetFile) {
        texture = new UIImage(spritesheetFile);
    }

    public void setImage(String spritesheetFile) {
        texture = new UIImage(spritesheetFile);
    }

    public UIImage getImage() {
        return texture;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    /**
     * Stores the given vector object itself, so later changes the caller makes to it show up here.
     */
    public void setVelocity(Vector2 velocity) {
        this.velocity = velocity;
    }
}
