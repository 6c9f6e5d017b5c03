/*
 * Serializable description of one sticker pack: its size, id, folder and base path, with the
 * sticker and dsticker folder paths and the first image path built from the folder in the
 * constructor. Names and emoji codes start empty; setEmojiCodes replaces the code list and sets
 * the icon resource.
 */
package com.jalrorex.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerPack implements Serializable {
	public String packId;
	public String folder;
	public String stickerFolder;
	public String dstickerFolder;
	public String firstImage;
	public ArrayList<String> names;
	public ArrayList<Integer> emojiCodes;
	public int iconResId;
	public String basePath;
	public int width, height;

	public StickerPack(int width, int height, String packId, String folder, String basePath) {
		names = new ArrayList<String>();
		emojiCodes = new ArrayList<Integer>();

		this.width = width;
		this.height = height;
		this.packId = packId;
		this.folder = folder;
		// Plain concatenation, so folder must end with a separator: "packs/a/" gives
		// "packs/a/sticker/" and a first image of "packs/a/sticker/1.png".
		stickerFolder = folder + "sticker/";
		dstickerFolder = folder + "dsticker/";
		firstImage = stickerFolder + "1.png";
		this.basePath = basePath;
	}

	public void setEmojiCodes(ArrayList<Integer> emojiCodes, int iconResId) {
		this.emojiCodes = emojiCodes;
		this.iconResId = iconResId;
	}
}
