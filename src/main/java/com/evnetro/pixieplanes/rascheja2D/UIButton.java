/*
 * A clickable screen area with an optional texture and a visibility flag. The rectangle both
 * places the texture and decides hits. A button built without a texture still has a usable
 * rectangle once setRectangle is called, but getWidth, getHeight and the texture-sized setPosition
 * forms need a texture.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class UIButton {
    private gdxUtilities r2d = new gdxUtilities();
    private Texture img;
    private boolean visible;

    private Rectangle rect; // Sprite is drawn inside of this rectangle

    /**
     * Default constructor. No texture.
     */
    public UIButton() {
        img = null;
        visible = true;
        rect = new Rectangle(0, 0, 0, 0);
    }

    /**
     * Constructor with string-texture.
     * @param file Texture.
     */
    public UIButton(String file) {
        img = r2d.loadTexture(file);
        visible = true;
        rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
    }

    public Texture getImage() {
        return img;
    }

    public void setImage(Texture img) {
        // Leaves the rectangle and the old texture untouched, unlike setImage(String), which
        // disposes the old texture and resets the rectangle to the new texture's size at the
        // origin.
        this.img = img;
    }

    public void setImage(String img) {
        if (this.img != null) this.img.dispose();
        this.img = r2d.loadTexture(img);
        this.rect = new Rectangle(0, 0, this.img.getWidth(), this.img.getHeight());
    }

    public Rectangle getRectangle() {
        return rect;
    }

    public void setRectangle(Rectangle rect) {
        this.rect = rect;
    }

    public void setPosition(float x, float y) {
        this.rect = new Rectangle(x, y, img.getWidth(), img.getHeight());
    }

    public void setPosition(Vector2 position) {
        this.rect = new Rectangle(position.x, position.y, img.getWidth(), img.getHeight());
    }

    public void setPosition(UIButton other) {
        // Copies the other button's position but its texture size, not its rectangle size.
        this.rect = new Rectangle(other.getX(), other.getY(), other.getWidth(), other.getHeight());
    }

    public void setRectangle(float x, float y, float width, float height) {
        this.rect = new Rectangle(x, y, width, height);
    }

    public float getX() {
        return rect.x;
    }

    public float getY() {
        return rect.y;
    }

    public float getXCenter() {
        return rect.x + rect.width / 2;
    }

    public float getYCenter() {
        return rect.y + rect.height / 2;
    }

    public float getWidth() {
        return img.getWidth();
    }

    public float getHeight() {
        return img.getHeight();
    }

    public float getRectWidth() {
        return rect.width;
    }

    public float getRectHeight() {
        return rect.height;
    }

    public boolean touching(float x, float y) {
        // Edges count as hits, and an invisible button never reports a hit.
        return (visible && (x >= rect.x) && (x <= rect.x + rect.getWidth()) && (y >= rect.y) && (y <= rect.y + rect.getHeight()));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean touching(float x, float y, float range) {
        // Widens every side by range and ignores visibility; for a rectangle at (10, 10) sized
        // 100x40 with range 5, x from 5 to 115 and y from 5 to 55 count as hits.
        return ( (x >= rect.x-range) && (x <= rect.x + rect.getWidth()+range) && (y >= rect.y-range) && (y <= rect.y + rect.getHeight()+range) );
    }

    /**
     * Dispose Resources of Image. For a reinitialization you have to call x=new objectName() again!
     */
    public void dispose() {
        img.dispose();
    }
}
