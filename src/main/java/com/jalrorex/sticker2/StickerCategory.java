/*
 * Serializable description of one sticker set: its type, its display title, its storage paths
 * built from basePath, its packs, its grid span and layout, and whether it belongs to another
 * package. StickerFragment stores lists of these with putSerializable, so every field type must
 * stay serializable.
 */
package com.jalrorex.sticker2;

import com.jalrorex.utils.StickerPack;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerCategory implements Serializable

{

    public String type;
    public String cardIconPath;
    public String basePath;
    public String firstImagePath;
    public String packageName;
    public ArrayList<StickerPack> packs = new ArrayList<StickerPack>();

    public int span = 1;
    public int layout = 0;

    public String signature = "";
    public boolean external = false;
    public String title;
    public boolean enabled = true;
    public boolean hidden = false;

    /**
     * Paths are built by plain concatenation, so basePath must end with a separator; for basePath
     * "packs/cats/" the card icon is "packs/cats/ic_card.png" and the first image is
     * "packs/cats/1.png". The title starts out equal to type.
     */
    public StickerCategory(String basePath, String type, int span, int layout) {
        this.type = type;
        this.title = type;
        this.cardIconPath = basePath + "ic_card.png";
        this.basePath = basePath;
        this.firstImagePath = this.basePath + "1.png";

        this.span = span;
        this.layout = layout;

    }

    /**
     * Any packageName other than "self" marks the category external. packageName must not be null;
     * signature is stored as given.
     */
    public void setPackageInfo(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
        external = !packageName.equals("self");
    }


}
