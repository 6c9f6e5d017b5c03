/*
 * Contract a background picker uses to set the canvas color or image and to find the sticker at a
 * point.
 */
package com.jalrorex.ui;

public interface BackgroundCallback {
    StickerImageView getStickerAt(float x, float y);
    void setBGImage(String path);
    void setBGColor(int color);
}
