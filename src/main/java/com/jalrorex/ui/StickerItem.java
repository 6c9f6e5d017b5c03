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
        snapshot.fontType = item.fontType;
        snapshot.fontSize = item.fontSize;
        snapshot.borderColor = item.borderColor;
        snapshot.fillColor = item.fillColor;
        snapshot.extra = item.extra;
    }

}
