/*
 * Wraps a texture together with the rectangle it is drawn into, and can hand out sub-regions of
 * the texture. The rectangle takes the texture's size whenever an image is loaded or set, while
 * setRectangle and setRectangleSizeFactor let the two differ. getWidth and getHeight report the
 * texture's own size, and getRectWidth and getRectHeight report the drawn size.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class UIImage {
    private gdxUtilities r2d = new gdxUtilities();
    private Texture img;

    private Rectangle rect; // Sprite is drawn inside of this rectangle

    /**
     * Default constructor. No texture.
     */
    public UIImage() {
        img = null;
        rect = new Rectangle(0, 0, 0, 0);
    }

    /**
     * Constructor with string-texture.
     * @param file Texture.
     */
    public UIImage(String file) {
        img = r2d.loadTexture(file);
        rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
    }

    public void loadImage(String file) {
        // Frees the previous texture before loading, so textures obtained earlier through getImage
        // must not be used afterwards.
        if (img != null) img.dispose();
        img = r2d.loadTexture(file);
        rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
    }

    public Texture getImage() {
        return img;
    }

    public void setImage(Texture img) {
        // Unlike loadImage, this does not dispose the previous texture; the rectangle moves back
        // to the origin at the new texture's size.
        this.img = img;
        rect = new Rectangle(0, 0, img.getWidth(), img.getHeight());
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

    public void setRectangleSizeFactor(float x, float y, float scaleFactor) {
        this.rect = new Rectangle(x, y, img.getWidth() * scaleFactor, img.getHeight() * scaleFactor);
    }

    public void setRectangle(float x, float y, float width, float height) {
        this.rect = new Rectangle(x, y, width, height);
    }

    public TextureRegion getImage(int x, int y, int width, int height) {
        TextureRegion region = new TextureRegion();
        region.setTexture(img);
        // Coordinates are texture pixels counted from the top-left corner, as TextureRegion uses
        // them; for example, (32, 0, 32, 32) picks the second 32-pixel cell of the first row.
        region.setRegion(x, y, width, height);

        return region;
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

    /**
     * Dispose Resources of Image. For a reinitialization you have to call x=new objectName() again!
     */
    public void dispose() {
        try {
            // Any failure here, including one from an image built without a texture, is only
            // reported on the error stream.
            img.dispose();
        }
        catch (Exception e) {
            System.err.println("UIImage couldn't be disposed.");
        }
    }
}
