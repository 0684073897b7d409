/*
 * Holds a background texture with a drawing rectangle and a horizontal speed, for layers that
 * scroll through repeated moveLeft or moveRight calls. The rectangle starts at the origin with the
 * texture's size, or is zero-sized when no file is given. The methods that size the rectangle from
 * the texture, and dispose, need a texture, so an instance built without a file must get one
 * through setImage first.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

public class UIBackground {
    private gdxUtilities r2d = new gdxUtilities();
    private Texture img;
    private Rectangle rect;
    private float velocityX;

    /**
     * Default constructor. No texture.
     */
    public UIBackground() {
        this.img = null;
        rect = new Rectangle(0, 0, 0, 0);
    }

    /**
     * Default constructor with velocity. No texture.
     */
    public UIBackground(float vel) {
        this.img = null;
        rect = new Rectangle(0, 0, 0, 0);
        velocityX = vel;
    }

    /**
     * Constructor with string-texture.
     * @param file Texture.
     */
    public UIBackground(String file) {
        this.img = r2d.loadTexture(file);
        rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
    }

    /**
     * Constructor with texture and velocity.
     * @param file Texture.
     */
    public UIBackground(String file, float vel) {
        this.img = r2d.loadTexture(file);
        rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
        velocityX = vel;
    }

    public Texture getImage() {
        return this.img;
    }

    public void setImage(Texture img) {
        this.img = img;
        this.rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
    }

    /**
     * Returns the live rectangle, so changes made to it move this background.
     */
    public Rectangle getRectangle() {
        return this.rect;
    }

    public void setPosition(float x, float y) {
        // Rebuilds the rectangle at texture size, dropping any size set earlier by setRectangle,
        // setWidth or setHeight; setX and setY move the rectangle and keep its size.
        this.rect = new Rectangle(x, y, img.getWidth(), img.getHeight());
    }

    public void setRectangleSizeFactor(float x, float y, float scaleFactor) {
        // For example, a 200x100 texture with factor 1.5 gives a 300x150 rectangle at (x, y).
        this.rect = new Rectangle(x, y, img.getWidth() * scaleFactor, img.getHeight() * scaleFactor);
    }

    public void setRectangle(float x, float y, float width, float height) {
        this.rect = new Rectangle(x, y, width, height);
    }

    public void setX(float x) {
        this.rect.setX(x);
    }

    public float getX() {
        return this.rect.getX();
    }

    public void setY(float y) {
        this.rect.setY(y);
    }

    public float getY() {
        return this.rect.getY();
    }

    public void setWidth(float width) {
        this.rect.setWidth(width);
    }

    public void setHeight(float height) {
        this.rect.setHeight(height);
    }

    public float getRectWidth() {
        return rect.getWidth();
    }

    public float getRectHeight() {
        return rect.getHeight();
    }

    // moving
    public void moveLeft() {
        // Each call shifts x by velocityX; with velocityX 2 and x 10, the rectangle ends at 8, and
        // a negative speed moves it the other way.
        rect.setX(rect.getX() - velocityX);
    }

    public void moveRight() {
        rect.setX(rect.getX() + velocityX);
    }

    public void moveY() {

    }

    public float getVelocityX() {
        return velocityX;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    /**
     * Dispose Resources of Image. For a reinitialization you have to call x=new objectName() again!
     */
    public void dispose() {
        this.img.dispose();
    }
}
