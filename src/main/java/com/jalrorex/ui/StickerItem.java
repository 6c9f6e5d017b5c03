package com.jalrorex.ui;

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
    /**
     * -1 is 0xFFFFFFFF, opaque white. -65536 is 0xFFFF0000, opaque red.
     */
    public int borderColor = -1;
    public int fillColor = -65536;

    /**
     * Replaces snapshot with a new object on each call. Only these five fields are copied.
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
