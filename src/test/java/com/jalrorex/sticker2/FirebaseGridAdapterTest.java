/*
 * Checks which storage path FirebaseGridAdapter binds for a position under each layout, and that
 * sharing from a holder whose image never loaded starts no activity.
 */
package com.jalrorex.sticker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseGridAdapterTest {

    /**
     * A new activity, adapter and holder per call keep each bound path apart from earlier binds;
     * the category has span 3, so positions 0 to 2 are valid.
     */
    private static String path(int layout, int position) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        FirebaseGridAdapter adapter = new FirebaseGridAdapter(activity, new StickerCategory("2/general/diwali/", "diwali", 3, layout), null);
        FirebaseGridAdapter.GridViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.bindItem(holder, position);
        return holder.imagePath;
    }

    /** The poem layout (1) counts backwards from span - 1; other layouts keep position order. */
    @Test
    public void poemLayoutCountsBackwards() {
        // With span 3 the poem layout maps position p to span - 1 - p: 0 gives 2.png and 2 gives
        // 0.png.
        assertEquals("2/general/diwali/2.png", path(1, 0));
        assertEquals("2/general/diwali/0.png", path(1, 2));
        // Layouts 0 and 2 both keep position 0 as 0.png.
        assertEquals("2/general/diwali/0.png", path(0, 0));
        assertEquals("2/general/diwali/0.png", path(2, 0));
    }

    /** Share pressed before the cell's image has loaded: nothing is sent, and the app goes on. */
    @Test
    public void shareBeforeImageLoadsSendsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseGridAdapter adapter = new FirebaseGridAdapter(activity, new StickerCategory("2/general/diwali/", "diwali", 3, 0), null);
        // A bare FrameLayout is enough as parent because the holder is never bound before the
        // share target is picked.
        adapter.onCreateViewHolder(new FrameLayout(activity), 0).onShareTargetPicked("com.whatsapp");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
