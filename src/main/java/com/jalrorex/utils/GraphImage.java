/*
 * Plain holder for one placed sticker: position, rotation, scale and its StickerItem.
 */
package com.jalrorex.utils;

import com.jalrorex.ui.StickerItem;

public class GraphImage {
	public float posX, posY, rotation, scale;
	public StickerItem spec;

}
