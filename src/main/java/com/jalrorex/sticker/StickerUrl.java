package com.jalrorex.sticker;

/**
 * Holds one sticker address, fixed at construction since no setter exists.
 */
public class StickerUrl {
    private String url;

    public StickerUrl(String s) {
        this.url = s;
    }

    public String getUrl() {
        return url;
    }
}
