/*
 * Opens the floating button's dialog by tapping the service's overlay icon, then checks the list
 * view inside it: a stable grid count across detach and reattach, one chat page with one icon tab
 * and two sticker cells, and a share of the tapped cell whose image is larger than the cell by a
 * margin, after which the dialog is closed.
 */
package com.jalrorex.sticker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrorex.text.StyleManager;
import com.jalrorex.utils.FloatingButtonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {

    /**
     * Through FloatingButtonService, the one service that shows the dialog (a tap on its
     * icon). A tap on a sticker cell shares it.
     */
    @Test
    public void dialogListShowsGridAndTabsAndSharesOnWhiteMargin() {
        FloatingButtonService service = Robolectric.buildService(FloatingButtonService.class).create().get();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The service's first window view is taken as its icon, so this relies on the icon being
        // the first view added to the window manager.
        View icon = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().get(0);
        // A down then an up at the same point form a tap with no movement; the looper is then
        // idled so any posted work that opens the dialog runs.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CustomListView list = dialog.findViewById(R.id.custom_list);

        assertEquals(164, ((GridView) list.findViewById(R.id.mm_grid)).getAdapter().getCount());
        ViewGroup host = (ViewGroup) list.getParent(); // detached and attached again: no name twice
        host.removeView(list);
        host.addView(list);
        assertEquals(164, ((GridView) list.findViewById(R.id.mm_grid)).getAdapter().getCount());
        ViewPager pager = list.findViewById(R.id.chat_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The tab layout's first child holds the tab views, so its child count is the number of
        // tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.ch_tab_layout)).getChildAt(0);
        assertEquals(1, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0) instanceof ImageView);
        assertEquals(2, ((RecyclerView) pager.findViewById(R.id.ch_rec_list)).getAdapter().getItemCount());

        RecyclerView cells = pager.findViewById(R.id.ch_rec_list);
        // The first laid-out child is item 0 because the list has not scrolled.
        View cell = cells.getChildAt(0);
        cell.performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String file = ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
        assertTrue(file.endsWith("/temp.png"));
        // Pixels are not drawn under the default (legacy) graphics mode: the size shows the margin.
        Bitmap sent = BitmapFactory.decodeFile(file);
        // The whole 70 dp is added to each dimension: at a density of 1.0, a 100 by 100 cell is
        // expected as a 170 by 170 image.
        int margin = StyleManager.dpToPx(70, service);
        assertEquals(cell.getWidth() + margin, sent.getWidth());
        assertEquals(cell.getHeight() + margin, sent.getHeight());
        assertFalse(dialog.isShowing());
    }
}
