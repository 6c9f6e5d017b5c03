/*
 * Builds the list of remote sticker image addresses, wrapping each string in a StickerUrl in the
 * order written. Every call creates a new array, a new list and new wrappers, so a caller may add
 * to, remove from or reorder the returned list without affecting later calls. No network access
 * happens here; the addresses are only stored as strings for callers to load.
 */
package com.jalrorex.sticker;

import java.util.ArrayList;
import java.util.List;

public class StickerRepository {
    public static List<StickerUrl> getStickers() {
        // Entries are kept exactly as written, including the repeated first address. The result
        // therefore has 30 items, with the same address at positions 0 and 1. The order here is
        // the order callers receive, and it is not sorted by file name. For example, the file
        // ending in 0.png appears eighth, at index 7, and the one ending in 18.png is last.
        // Editing, adding or removing a line changes that order and the count directly.
        String[] url = {
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F8.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F9.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F6.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F12.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F13.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F0.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F28.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F11.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F4.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F5.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F14.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F15.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F19.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F20.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F21.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F22.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F23.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F24.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F26.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F27.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F29.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F30.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F31.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F10.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/2%2Fgb%2F18.png?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        };

        // A plain ArrayList is used, so the returned list is mutable and allows the duplicate
        // entry.
        List<StickerUrl> ls = new ArrayList<>();

        // An index loop walks the array from first to last, so list index i always holds url[i];
        // with 30 entries the list ends with size 30.
        for (int i = 0; i < url.length; i++) {
            ls.add(new StickerUrl(url[i]));
        }
        // An empty array would return an empty list rather than null, because the list is created
        // before the loop.
        return ls;
    }
}
