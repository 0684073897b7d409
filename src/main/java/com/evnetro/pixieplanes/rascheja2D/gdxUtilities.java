/*
 * Groups loading and drawing helpers around one SpriteBatch. The texture, sound and music loaders
 * catch any exception, log it and return null, while readAllText returns an empty string on
 * failure. Every draw overload goes through the batch stored by setSpriteBatch or startRender, so
 * one of those must run first, and startRender's begin must be paired with endRender. The
 * UIBackground overloads tile their image three times side by side.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.InputStream;

public class gdxUtilities {
    /**
     * Batch used by every draw call and by endRender; it is null until setSpriteBatch or
     * startRender runs.
     */
    private SpriteBatch sb;

    public void setSpriteBatch(SpriteBatch s) {
        sb = s;
    }

    /**
     * Returns null instead of throwing when the file can't be loaded, so callers must check before
     * drawing or measuring with it.
     */
    public Texture loadTexture(String s) {
        Texture texture;
        try {
            texture = new Texture(s);
        } catch (Exception e) {
            System.err.println("Texture " + s + " couldn't be loaded!\n" + e.toString());
            texture = null;
        }
        return texture;
    }


    /**
     * Paths resolve as internal files. Any failure logs the name and yields null, as in loadMusic.
     */
    public Sound loadSound(String s) {
        Sound sound;
        try {
            sound = Gdx.audio.newSound(Gdx.files.internal(s));
        } catch (Exception e) {
            System.err.println("Sound " + s + " couldn't be loaded.");
            sound = null;
        }
        return sound;
    }

    public Music loadMusic(String s) {
        Music music;
        try {
            music = Gdx.audio.newMusic(Gdx.files.internal(s));
        } catch (Exception e) {
            System.err.println("Music " + s + " couldn't be loaded.");
            music = null;
        }
        return music;
    }

    public Rectangle rectangle(Texture t, float x, float y) {
        return new Rectangle(x, y, t.getWidth(), t.getHeight());
    }

    public Rectangle rectangleSizeFactor(Texture t, float x, float y, float f) {
        return new Rectangle(x, y, t.getWidth() * f, t.getHeight() * f);
    }

    public String loadFile(String filename) {
        return readAllText(filename);
    }

    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it with the
     * platform default charset. An empty file reads zero bytes and keeps the "" default.
     * Exceptions are swallowed, so a file that can't be opened also gives "".
     */
    public String readAllText(String filename) {
        String text = "";
        try {
            FileHandle handle = Gdx.files.internal(filename);
            InputStream is = handle.read();

            int size = is.available();
            byte[] buffer = new byte[size];
            if (is.read(buffer) != 0) {
                text = new String(buffer);
            }
            is.close();
        } catch (Exception e) {
        }
        return text;
    }

    public void draw(Texture img, Rectangle r) {
        sb.draw(img, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void draw(Texture img, Vector2 v) {
        draw(img, v.x, v.y);
    }

    /**
     * Skips a null texture, which is what loadTexture returns on failure; the other overloads have
     * no such check.
     */
    public void draw(Texture img, float x, float y) {
        if (img != null)
            sb.draw(img, x, y, img.getWidth(), img.getHeight());
    }

    public void draw(UIButton btn) {
        sb.draw(btn.getImage(), btn.getX(), btn.getY(), btn.getRectWidth(), btn.getRectHeight());
    }

    public void draw(UIButton b, float x, float y) {
        sb.draw(b.getImage(), x, y, b.getRectWidth(), b.getRectHeight());
    }

    public void draw(UIButton b, float x, float y, float w, float h) {
        sb.draw(b.getImage(), x, y, w, h);
    }

    public void draw(UIImage i) {
        draw(i.getImage(), i.getRectangle());
    }

    public void draw(UIImage b, Rectangle r) {
        sb.draw(b.getImage(), r.x, r.y, r.getWidth(), r.getHeight());
    }

    public void draw(UIImage b, float x, float y) {
        sb.draw(b.getImage(), x, y, b.getRectWidth(), b.getRectHeight());
    }

    public void draw(UIImage b, float x, float y, float w, float h) {
        sb.draw(b.getImage(), x, y, w, h);
    }

    /**
     * Draws three copies at x, x + w and x + 2w, so a 100-wide image at x = 10 covers 10 to 310
     * without gaps.
     */
    public void draw(UIBackground b) {

        sb.draw(b.getImage(), b.getX(), b.getY(), b.getRectWidth(), b.getRectHeight());
        sb.draw(b.getImage(), b.getX() + b.getRectWidth(), b.getY(), b.getRectWidth(), b.getRectHeight());
        sb.draw(b.getImage(), b.getX() + b.getRectWidth() + b.getRectWidth(), b.getY(), b.getRectWidth(), b.getRectHeight());
    }

    /**
     * Same three-tile layout, but the position and tile size come from r instead of from the
     * background.
     */
    public void draw(UIBackground b, Rectangle r) {
        sb.draw(b.getImage(), r.getX(), r.getY(), r.getWidth(), r.getHeight());
        sb.draw(b.getImage(), r.getX() + r.getWidth(), r.getY(), r.getWidth(), r.getHeight());
        sb.draw(b.getImage(), r.getX() + r.getWidth() + r.getWidth(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void draw(UIBackground b, float x, float y) {
        sb.draw(b.getImage(), x, y, b.getRectWidth(), b.getRectHeight());
        sb.draw(b.getImage(), b.getRectWidth() + x, y, b.getRectWidth(), b.getRectHeight());
        sb.draw(b.getImage(), b.getRectWidth() + x + b.getRectWidth(), y, b.getRectWidth(), b.getRectHeight());
    }

    /**
     * Fills rect with clr through the camera's projection. Blending uses source alpha over the
     * destination, so clr's alpha lets the scene behind show through.
     */
    public void drawAlpha(ShapeRenderer sr, OrthographicCamera camera, Color clr, Rectangle rect) {
        sr.setProjectionMatrix(camera.combined);
        sr.begin(ShapeRenderer.ShapeType.Filled);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        sr.setColor(clr);
        sr.rect(rect.x, rect.y, rect.width, rect.height);
        sr.end();
    }

    /**
     * Sets the projection, begins the batch and keeps it for the draw overloads; endRender must
     * follow before the batch is begun again.
     */
    public SpriteBatch startRender(SpriteBatch sb, OrthographicCamera camera) {
        sb.setProjectionMatrix(camera.combined);
        sb.begin();
        setSpriteBatch(sb);
        return sb;
    }

    public void endRender() {
        this.sb.end();
    }

    public void print(Object o) {
        System.out.println(o.toString());
    }

    public Color color(float r, float g, float b, float a) {
        return new Color(r, g, b, a);
    }
}
