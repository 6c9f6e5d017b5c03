/*
 * Creates image files in the debug folder on external storage and checks LocalGridAdapter's item
 * count and bound paths: with two files the count equals the span of 4, with three it triples, and
 * positions past the span fold back, reversed for the poem layout.
 */
package com.jalrorex.sticker2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalGridAdapterTest {

    /** Tripled from three local files on; positions past span fold back, and the poem layout reverses them. */
    @Test
    public void triplesAndFoldsPositions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        File folder = new File(Environment.getExternalStorageDirectory(), "stickotext/debug/2/smiley");
        folder.mkdirs();
        // Only the number of files matters to these checks, so they stay empty.
        new File(folder, "a.png").createNewFile();
        new File(folder, "b.png").createNewFile();
        StickerCategory plain = new StickerCategory("2/general/smiley/", "smiley", 4, 0);
        assertEquals(4, new LocalGridAdapter(activity, plain, null).getItemCount());

        new File(folder, "c.png").createNewFile();
        LocalGridAdapter adapter = new LocalGridAdapter(activity, plain, null);
        // Span 4 tripled gives 12 items.
        assertEquals(12, adapter.getItemCount());
        LocalGridAdapter.GridViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Position 9 folds to 9 mod 4 = 1, so the plain layout binds 1.png.
        adapter.bindItem(holder, 9);
        assertEquals("2/general/smiley/1.png", holder.imagePath);

        LocalGridAdapter poem = new LocalGridAdapter(activity, new StickerCategory("2/general/smiley/", "smiley", 4, 1), null);
        holder = poem.onCreateViewHolder(parent, 0);
        // The poem layout reverses the folded position: 9 folds to 1, then 4 - 1 - 1 = 2; position
        // 3 reverses to 4 - 1 - 3 = 0.
        poem.bindItem(holder, 9);
        assertEquals("2/general/smiley/2.png", holder.imagePath);
        poem.bindItem(holder, 3);
        assertEquals("2/general/smiley/0.png", holder.imagePath);
        holder.onShareTargetPicked("com.whatsapp"); // share before the image has loaded: nothing is sent
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
