package com.jalrorex.sticker2;

/**
 * An app that can host stickers: requiresApp when its package must be installed, isBuiltIn when
 * it ships with this app.
 */
public class StickerAppInfo {
    public boolean requiresApp;
    public boolean isBuiltIn;
    public String packageName;

}
