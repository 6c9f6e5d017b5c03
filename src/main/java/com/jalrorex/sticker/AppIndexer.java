/*
 * Makes one Indexable per sticker in StickerRepository's list, named by position and addressed by
 * its URL, and sends them all in a single update call.
 */
package com.jalrorex.sticker;

import android.content.Context;

import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.FirebaseAppIndex;

import java.util.List;

/**
 * Puts every sticker of StickerRepository into the app index, one item per address.
 */
public class AppIndexer {

    public static void update(Context context, FirebaseAppIndex appIndex) {
        List<StickerUrl> stickers = StickerRepository.getStickers();
        Indexable[] items = new Indexable[stickers.size()];
        for (int i = 0; i < items.length; i++) {
            // The name comes from the position, e.g. the third sticker is named "Sticker 2".
            items[i] = new Indexable.Builder().setName("Sticker " + i).setUrl(stickers.get(i).getUrl()).build();
        }
        appIndex.update(items);
    }
}
