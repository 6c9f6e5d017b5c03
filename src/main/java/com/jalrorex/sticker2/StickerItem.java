/*
 * Holds a sticker's path, which CropGridAdapter reads when a cell is clicked.
 */
package com.jalrorex.sticker2;

public class StickerItem {
    public String path;
}
