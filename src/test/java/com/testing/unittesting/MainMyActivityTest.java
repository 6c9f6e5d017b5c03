/*
 * Runs the real image search activity under Robolectric through a subclass that records each URL
 * passed to initBitmapCache. The test types a query, clicks the search button and idles the main
 * looper. AsyncTask work runs inline, so the search is complete once the looper is idle. It then
 * puts a result into the adapter by reflection and taps it to check the returned URL, the result
 * code and finishing.
 */
package com.testing.unittesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class MainMyActivityTest {

    /** The real activity; records the page URLs searchImages builds (no network here). */
    public static class Recording extends MainMyActivity {
        /**
         * Filled in call order, so the index equals the page number.
         */
        final List<String> urls = new ArrayList<>();

        @Override
        protected void initBitmapCache(String url, ImageAdapter adapter) {
            // Recorded first; the real method still runs, so the activity behaves as it would
            // without the subclass.
            urls.add(url);
            super.initBitmapCache(url, adapter);
        }
    }

    /** The search button resets the grid, shows progress until the search is done, hides the keyboard, builds six paged URLs; a tap returns selectedUrl. */
    @Test
    public void searchBuildsPagedUrlsAndTapReturnsUrl() throws Exception {
        Recording a = Robolectric.buildActivity(Recording.class).setup().get();
        EditText input = (EditText) a.findViewById(R.id.search_input);
        input.setText("red rose");
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the later check proves the search hides it.
        imm.showSoftInput(input, 0);
        GridView grid = (GridView) a.findViewById(R.id.grid_view);

        // Must come before the click: AsyncTask work then runs on the calling thread instead of a
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        // Checked before idling, while the click's posted work is still waiting on the main
        // looper.
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.my_progress).getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals(6, a.urls.size());
        // Spaces in the query become '+', each page asks for rsz=8 results, and start is page
        // times 8, giving 0, 8, 16, 24, 32, 40 for the six pages.
        String base = "https://ajax.googleapis.com/ajax/services/search/images?v=1.0&rsz=8&q=red+rose&start=";
        for (int page = 0; page < 6; page++) assertEquals(base + page * 8, a.urls.get(page));

        ImageResult result = new ImageResult();
        result.url = "https://example.com/rose.jpg";
        // items is private, so reflection places a result at position 0 as if a page had loaded.
        Field items = ImageAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        ((HashMap<Integer, ImageResult>) items.get(grid.getAdapter())).put(0, result);
        grid.performItemClick(null, 0, 0);
        // selectedUrl is static, so it is read from the class rather than the finishing instance.
        assertEquals(result.url, MainMyActivity.selectedUrl);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // A fresh instance of the unrecorded class checks the action bar title set during setup.
        assertEquals("Google Image Search", Robolectric.buildActivity(MainMyActivity.class).setup().get().getActionBar().getTitle());
    }
}
