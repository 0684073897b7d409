/*
 * Holds one string with a libGDX BitmapFont and a GlyphLayout so it can be drawn at a stored
 * position or centred inside a stored rectangle. Each change to the font, text, scale or
 * fixed-width glyphs re-measures the layout, so getTextWidth and centring stay in step. Colour
 * lives on the font and is pushed onto the SpriteBatch only while drawing; the batch's own colour
 * is restored afterwards.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.states.MenuState;

public class UIText {

    private gdxUtilities r2d;
    private FontCollection fontCollection;
    private BitmapFont font;
    private GlyphLayout layout;
    private String text;
    private Vector2 position;
    private Rectangle rect; // Utility

    public UIText(String s) {
        this(s, 0, 0);
    }

    /**
     * Font and layout must exist before setText, because setText measures with both; a null s
     * throws from toString.
     */
    public UIText(String s, float x, float y) {
        this.r2d = new gdxUtilities();
        this.rect = new Rectangle();
        this.layout = new GlyphLayout();
        this.font = new BitmapFont();
        this.text = "";
        setText(s);
        this.fontCollection = MenuState.getFontCollection();
        // Fractional positions are kept, so the text can move by sub-pixel amounts instead of
        // snapping to whole pixels.
        font.setUseIntegerPositions(false);
        this.layout = new GlyphLayout(font, text);
        this.position = new Vector2(x, y);

    }

    public UIText() {
        this("", 0, 0);
    }

    public void setFont(BitmapFont f) {
        this.font = f;
        this.layout = new GlyphLayout(font, text);
    }

    public void setFont(BitmapFont.BitmapFontData data, String s) {
        TextureRegion tr = new TextureRegion(r2d.loadTexture(s));
        this.font = new BitmapFont(data, tr, false);
        // Owning the texture makes dispose release it together with the font.
        font.setOwnsTexture(true);
        this.layout = new GlyphLayout(font, text);
    }

    public void setFont(FileHandle handle) {
        this.font = new BitmapFont(handle, false);
        this.layout = new GlyphLayout(font, text);
    }

    public BitmapFont getFont() {
        return this.font;
    }

    public BitmapFont.BitmapFontData getBitMapFontData() {
        return this.font.getData();
    }

    /**
     * Stores the object's toString result, so numbers can be passed directly, then re-measures the
     * layout.
     */
    public void setText(Object s) {
        this.text = s.toString();
        this.layout.setText(font, text);
    }

    /**
     * Scale is stored on the font's data, so it affects every holder of this BitmapFont instance.
     */
    public void setScale(float f) {
        font.getData().setScale(f, f);
        this.layout.setText(font, text);
    }

    public void setFixedWidthGlyphs(String s) {
        font.setFixedWidthGlyphs(s);
        layout.setText(font, text);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return this.text;
    }

    public void setColor(Color c) {
        font.setColor(c);
    }

    public void setColor(float r, float g, float b, float a) {
        font.setColor(r, g, b, a);
    }

    public void setColor(float r, float g, float b) {
        font.setColor(r, g, b, 1);
    }

    public float getTextWidth() {
        return layout.width;
    }

    public Color getColor() {
        return font.getColor();
    }

    /**
     * Keeps the current red, green and blue and replaces only alpha.
     */
    public void setAlpha(float a) {
        font.setColor(font.getColor().r, font.getColor().g, font.getColor().b, a);
    }

    public float getAlpha() {
        return font.getColor().a;
    }

    /**
     * Stores the caller's vector itself, so a later setPosition(x, y) changes that same object.
     */
    public void setPosition(Vector2 pos) {
        this.position = pos;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setRectangle(float x, float y, float w, float h) {
        this.rect = new Rectangle(x, y, w, h);
    }

    /**
     * Copies r, so later changes to the caller's rectangle don't move the text.
     */
    public void setRectangle(Rectangle r) {
        this.rect = new Rectangle(r);
    }

    public Rectangle getRectangle() {
        return rect;
    }

    /**
     * @param sb default SpriteBatch
     */

    public void drawText(SpriteBatch sb) {
        // The batch colour is copied before the font colour replaces it and is restored after
        // drawing, so later draws on sb keep their tint.
        Color c = sb.getColor().cpy();
        sb.setColor(font.getColor());
        font.draw(sb, text, position.x, position.y);
        if (text.equals(""))
            System.err.println("WARN: Empty Text is being printed!");
        sb.setColor(c);
    }

    public void drawTextCenter(SpriteBatch sb) {
        Color c = sb.getColor().cpy();
        sb.setColor(font.getColor());
        // Centres with the measured layout: for rect (100, 50, 200, 40) and a layout of 80 × 10, x
        // = 100 + 100 − 40 = 160 and y = 50 + 20 + 5 = 75. Half the height is added because
        // BitmapFont draws downward from y.
        float x = rect.x + rect.width / 2 - layout.width / 2;
        float y = rect.y + rect.height / 2 + layout.height / 2;
        font.draw(sb, text, x, y);
        if (text.equals(""))
            System.err.println("WARN: Empty Text is being printed!");
        sb.setColor(c);
    }

    /**
     * After this, text and layout are null, so setText, getTextWidth and the draw methods throw.
     */
    public void dispose() {
        layout = null;
        font.dispose();
        text = null;
    }
}
