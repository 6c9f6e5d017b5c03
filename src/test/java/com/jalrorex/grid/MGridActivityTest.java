/*
 * Builds the image grid activity and checks that its grid has no items, then opens MActivity with
 * an image_id extra and checks that the view it shows was created from that drawable resource.
 */
package com.jalrorex.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrorex.ui.MActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class MGridActivityTest {

    /** The grid holds ImageAdapter's (empty) list; MActivity shows the drawable given as image_id. */
    @Test
    public void emptyGridAndImageShown() {
        MGridActivity grid = Robolectric.buildActivity(MGridActivity.class).setup().get();
        assertEquals(0, ((GridView) grid.findViewById(R.id.mm_grid)).getAdapter().getCount());

        Intent open = new Intent().putExtra("image_id", R.drawable.dv1);
        MActivity m = Robolectric.buildActivity(MActivity.class, open).setup().get();
        // The image is read as the first child of the content frame, so MActivity is expected to
        // put the ImageView there directly.
        ImageView shown = (ImageView) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.dv1, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }
}
