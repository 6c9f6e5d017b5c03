/*
 * Serializable settings for a set of sticker packs: the packs, title, name, a package list, a tag
 * and hidden and enabled flags. The constructor starts enabled, not hidden, with one package
 * entry; configure later replaces the package list, flags and tag.
 */
package com.jalrorex.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerSetConfig implements Serializable {
	public ArrayList<StickerPack> stickers;
	public String[] packages;
	public String tag;
	public String title;
	public String name;
	public boolean hidden;
	public boolean enabled;

	public StickerSetConfig(ArrayList<StickerPack> stickers, String title, String name) {
		this.stickers = new ArrayList<StickerPack>();
		this.packages = new String[]{"com.stickotext.main"};
		this.enabled = true;
		this.hidden = false;
		// The list passed in is kept as given, replacing the empty list made above.
		this.stickers = stickers;
		this.name = name;
		this.title = title;
	}

	public void configure(String[] packages, boolean hidden, boolean enabled, String tag) {
		this.packages = packages;
		this.hidden = hidden;
		this.enabled = enabled;
		this.tag = tag;
	}
}
