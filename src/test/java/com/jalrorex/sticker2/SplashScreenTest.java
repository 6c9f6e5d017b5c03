/*
 * Launches the splash activity under Robolectric and reads back what it started: the next activity
 * intent, the next service and the first job pending in JobScheduler. The activity intent it
 * produced is then replayed into SGridActivity. The main looper is idled before the browser's
 * category list is counted.
 */
package com.jalrorex.sticker2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalrorex.sticker.AppIndexingUpdateService;
import com.jalrorex.sticker.AppIndexingUpdateServiceTest;
import com.jalrorex.utils.ChatHeadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * The launcher starts the chat head (preference on by default), enqueues app indexing and
     * opens the browser, whose overview lists the stand-in data's categories.
     */
    @Test
    public void launcherOpensBrowserListingCategories() throws Exception {
        AppIndexingUpdateServiceTest.forgetEnqueuers();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ChatHeadService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) splash.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Index 0 is read directly, so this check expects the launch to leave at least one pending
        // job.
        assertEquals(AppIndexingUpdateService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());

        // The browser is built from the very intent the splash started, so any extras the launch
        // set reach it unchanged.
        SGridActivity grid = Robolectric.buildActivity(SGridActivity.class, next).setup().get();
        // Idling runs the work posted to the main thread during setup; without it the list may
        // still be empty when its adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView overview = (RecyclerView) grid.findViewById(R.id.category_list);
        assertEquals(2, overview.getAdapter().getItemCount());
    }
}
