/*
 * Holds a text sticker's font size and name, default text, font path, action and colors, plus an
 * optional TextSpec snapshot.
 */
package com.jalrorex.ui;

import android.graphics.Color;

import com.jalrorex.text.TextSpec;

public class StickerItem {

    public TextSpec snapshot;

    public int fontSize;
    public String fontName;

    public StickerItem(int size, String fontName) {
        this.fontSize = size;
        this.fontName = fontName;
    }

    public StickerItem() {

    }

    public String defaultText = "Jai shree Ram";
    public String fontPath;
    public String action;
    public int borderColor = Color.WHITE;
    public int fillColor = Color.RED;

    /**
     * Copies index, mode, accentColor, color and text field by field into a new TextSpec, so later
     * reassignment of item's fields leaves the snapshot unchanged.
     */
    public void copyFrom(TextSpec item) {
        snapshot = new TextSpec();
        snapshot.index = item.index;
        snapshot.mode = item.mode;
        snapshot.accentColor = item.accentColor;
        snapshot.color = item.color;
        snapshot.text = item.text;
    }

}
