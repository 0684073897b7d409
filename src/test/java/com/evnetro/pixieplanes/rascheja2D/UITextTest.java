/*
 * Checks two things about UIText: drawing red text, plain or centred, leaves the batch's own white
 * colour in place, and setFixedWidthGlyphs gives the listed glyphs one shared advance width.
 */
package com.evnetro.pixieplanes.rascheja2D;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.evnetro.pixieplanes.GdxTest;

import org.junit.Test;

public class UITextTest extends GdxTest {

    @Test
    public void drawingTextLeavesTheBatchColourAsItWas() {
        UIText text = new UIText("42", 10, 10);
        text.setColor(1, 0, 0);
        text.setRectangle(0, 0, 200, 50);
        batch.setColor(Color.WHITE);
        batch.begin();
        text.drawText(batch);
        // Color.equals compares components, so any tint left on the batch after drawing fails
        // here.
        assertEquals(Color.WHITE, batch.getColor());
        text.drawTextCenter(batch);
        assertEquals(Color.WHITE, batch.getColor());
        batch.end();
    }

    @Test
    public void fixedWidthGlyphsAreTheOnesAsked() {
        UIText text = new UIText("iW");
        text.setFixedWidthGlyphs("iW");
        BitmapFont.BitmapFontData data = text.getBitMapFontData();
        // Equal xadvance for 'i' and 'W' shows that both glyphs named in the string were given the
        // same width.
        assertEquals(data.getGlyph('W').xadvance, data.getGlyph('i').xadvance);
    }
}
