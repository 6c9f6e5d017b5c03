/*
 * Runs MainActivity's caption, emoji grid and share flow as one sequence. MessageAdapter's static
 * emoji and text are seeded before the activity is built, and resetStatics clears them after each
 * test. The test then types a caption, opens the grid from a menu item, appends and removes an
 * emoji, and closes the grid. Finally it shares, then checks the written PNG and the ACTION_SEND
 * intent built from it.
 */
package com.jalrorex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrorex.ui.custom.MessageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.time.Duration;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the text views that mirror the message field; each one must show the typed
     * caption.
     */
    static final int[] LAYERS = {R.id.stciker_view_1, R.id.stciker_view_2, R.id.custom_holder_1, R.id.custom_holder_2,
            R.id.temp1, R.id.temp2, R.id.list_view_1, R.id.list_view_2};

    @After
    public void resetStatics() {
        MessageAdapter.selectedEmoji = null;
        MessageAdapter.selectedText = null;
    }

    /** Caption in all 8 layers; Edit grid tap appends, Back removes, Exit hides; Share sends temp.png. */
    @Test
    public void captionEmojiGridAndShare() {
        // These are set before setup, so the activity starts with this emoji and text already
        // chosen.
        MessageAdapter.selectedEmoji = "\u2665";
        MessageAdapter.selectedText = "Hi";
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.message_txt)).setText("hello you");
        for (int id : LAYERS)
            assertEquals("hello you", ((TextView) a.findViewById(id)).getText().toString());

        ShadowActivity sa = shadowOf(a);
        ArrayList<View> onBar = new ArrayList<>();
        // Searching by content description finds the bar items by label, so a count of two shows
        // that both Edit and Share are present.
        a.getWindow().getDecorView().findViewsWithText(onBar, "Edit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        a.getWindow().getDecorView().findViewsWithText(onBar, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(2, onBar.size());
        GridView grid = (GridView) a.findViewById(R.id.my_list);
        TextView preview = (TextView) a.findViewById(R.id.textview_smile);
        assertEquals(View.GONE, grid.getVisibility());
        // clickMenuItem takes an item id: 1000 opens the emoji grid and 1001, below, shares.
        sa.clickMenuItem(1000);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(258, grid.getAdapter().getCount());
        // Idling lets the grid create and lay out its cells before cell 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView cell = (TextView) grid.getChildAt(0).findViewById(R.id.my_textview);
        // Grid cells draw fully opaque text that is larger than half the cell's width.
        assertEquals(0xFF, Color.alpha(cell.getCurrentTextColor()));
        assertTrue(cell.getTextSize() > grid.getChildAt(0).getWidth() / 2);
        grid.performItemClick(null, 0, 0);
        // The tapped cell's character is appended after the preselected emoji, and Back removes it
        // again, leaving only the emoji.
        assertEquals("\u2665\uD83D\uDE0A", preview.getText().toString());
        a.findViewById(R.id.back_btn).performClick();
        assertEquals("\u2665", preview.getText().toString());
        a.findViewById(R.id.exit_btn).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.back_btn).getVisibility());

        sa.clickMenuItem(1001);
        // Share writes temp.png to external storage; 100 ms of looper time is given before the
        // file is decoded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        File png = new File(Environment.getExternalStorageDirectory(), "temp.png");
        // The decoded width equals activity_content's width, which ties the file to that view's
        // capture.
        assertEquals(a.findViewById(R.id.activity_content).getWidth(), BitmapFactory.decodeFile(png.getPath()).getWidth());
        Intent sent = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(png), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
