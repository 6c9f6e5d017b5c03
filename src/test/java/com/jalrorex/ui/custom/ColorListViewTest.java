/*
 * Drives SActivity's colour grid through real clicks. It finds one plain colour cell and one
 * background-image cell and clicks each one. It then checks the preview's background colour and
 * waits for the image to load asynchronously into backgroundImage.
 */
package com.jalrorex.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalrorex.sticker2.SGridActivityTest;
import com.jalrorex.ui.SActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class ColorListViewTest {

    /**
     * The image load runs through Glide, so each test gets a fresh instance.
     */
    @Before
    public void freshGlide() throws Exception {
        SGridActivityTest.freshGlide();
    }

    /** A colour cell colours the canvas; an image cell sets white plus that storage image. */
    @Test
    public void pickColourOrBackgroundImage() throws Exception {
        // The activity is made visible so the grid can lay out and deliver clicks.
        SActivity a = Robolectric.buildActivity(SActivity.class, new Intent("blank_sticker")).setup().visible().get();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.textField).getParent()).getChildAt(2)).getChildAt(2).performClick();
        GridView grid = (GridView) a.findViewById(R.id.my_color_list);
        ColorAdapter adapter = (ColorAdapter) grid.getAdapter();
        // -1 marks "not found yet"; the clicks below rely on the adapter holding both kinds of
        // cell.
        int colour = -1, image = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            ColorAdapter.ColorItem item = adapter.items.get(i);
            // White colour cells are skipped because an image click also sets a white background,
            // so picking white could not tell the two results apart; the last match in the list
            // wins.
            if (item.kind == 1 && item.colorValue != Color.WHITE) colour = i;
            if (item.kind == 0 && item.colorIndex == 0) image = i; // the stand-in storage holds 2/background/0.jpg
        }
        // The view from getView is passed as the clicked view, and the position doubles as the id.
        grid.performItemClick(adapter.getView(colour, null, grid), colour, colour);
        assertEquals(adapter.items.get(colour).colorValue, ((ColorDrawable) a.previewLayout.getBackground()).getColor());

        grid.performItemClick(adapter.getView(image, null, grid), image, image);
        // The loop polls for up to 20 × 100 ms = 2 s, idling the main looper each time so the load
        // can post its result, and stops as soon as a drawable appears.
        for (int i = 0; i < 20 && a.backgroundImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Color.WHITE, ((ColorDrawable) a.previewLayout.getBackground()).getColor());
        assertNotNull(a.backgroundImage.getDrawable());
    }
}
