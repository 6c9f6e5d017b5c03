/*
 * Opens TextGridActivity with the text carried as the intent action, lets each row render its
 * snapshot, and then taps the second row. The tap's outcome is read back through the activity's
 * static selectedText and capturedBitmap. The test therefore checks both the row as it appears on
 * screen and what the activity hands back to its caller.
 */
package com.jalrorex.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class TextGridActivityTest {

    /** Fifty styled rows of the action's text; a tap returns RESULT_OK with that row's style and snapshot. */
    @Test
    public void tapReturnsRowStyleAndSnapshot() {
        TextGridActivity a = Robolectric.buildActivity(TextGridActivity.class, new Intent("Hello world")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // each row's snapshot replaces its text
        ListView list = (ListView) a.findViewById(R.id.mm_grid);
        assertEquals(50, list.getAdapter().getCount());
        // Child 1 is the second visible row, the same position that performItemClick receives
        // below.
        View row = list.getChildAt(1);
        TextView shown = (TextView) row.findViewById(R.id.m_text1).findViewById(R.id.stciker_view_1);
        assertEquals("Hello world", shown.getText().toString());
        View picture = row.findViewById(R.id.text_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The row's picture spans the full row width, and the bitmap captured on the tap has the
        // row's exact size, so the snapshot covers the row itself.
        assertEquals(row.getWidth(), picture.getWidth());

        list.performItemClick(row, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Mode 5 and index 1 tie the returned style to the tapped row. Its colour must match the
        // colour the row's text view actually displays.
        TextSpec style = TextGridActivity.selectedText.snapshot;
        assertEquals(5, style.mode);
        assertEquals(1, style.index);
        assertEquals(shown.getCurrentTextColor(), style.color);
        assertEquals("Hello world", TextGridActivity.selectedText.action);
        assertEquals(row.getWidth(), TextGridActivity.capturedBitmap.getWidth());
        assertEquals(row.getHeight(), TextGridActivity.capturedBitmap.getHeight());
    }
}
