/*
 * Loads bitmap fonts and hands out one label style per font file, keyed by the .fnt path. The
 * style and fontName lists are parallel, so index i of one belongs to index i of the other. Each
 * created font is also kept in a static list that all collections share, so the static dispose
 * frees the fonts of every instance at once.
 */
package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

public class FontCollection {
    public List<Label.LabelStyle> style;
    private List<String> fontName;
    private static List<BitmapFont> fonts = new ArrayList<BitmapFont>();

    public FontCollection() {
        style = new ArrayList<Label.LabelStyle>();
        fontName = new ArrayList<String>();
    }

    public void addFont(String filenameFont, String imageFont) {
        // A path that was already added is skipped, even when a different image file is passed.
        if (!fontExists(filenameFont)) {
            BitmapFont bmf = new BitmapFont(Gdx.files.internal(filenameFont), Gdx.files.internal(imageFont), false);
            Label.LabelStyle ls = new Label.LabelStyle(bmf, null);
            style.add(ls);
            fonts.add(bmf);
            fontName.add(filenameFont);
        }
    }

    /**
     * Returns null when the path was never added.
     */
    public Label.LabelStyle getLabelStyle(String font) {
        Label.LabelStyle ls = null;
        for (int x=0; x<fontName.size(); x++) {
            if (font.equals(fontName.get(x))) {
                ls = style.get(x);
                break;
            }
        }
        return ls;
    }

    private boolean fontExists(String filenameFont) {
        boolean result = false;
        for (int x=0; x<fontName.size(); x++) {
            if (filenameFont.equals(fontName.get(x))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Disposes every font made by addFont on any collection.
     */
    public static void dispose() {
        for (BitmapFont bmf : fonts) bmf.dispose();
        fonts.clear();
    }
}
