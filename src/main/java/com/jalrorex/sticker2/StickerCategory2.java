/*
 * A serializable named group of StickerCategory entries, shown as one row by CategoryAdapter;
 * setCategories replaces the list reference without copying it.
 */
package com.jalrorex.sticker2;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerCategory2 implements Serializable {

    public String title;
    public ArrayList<StickerCategory> categories = new ArrayList<StickerCategory>();

    public StickerCategory2(String title) {
        this.title = title;
    }

    public void setCategories(ArrayList<StickerCategory> categories) {
        this.categories = categories;
    }


}
