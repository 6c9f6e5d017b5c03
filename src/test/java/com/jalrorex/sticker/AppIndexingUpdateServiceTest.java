package com.jalrorex.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.FirebaseAppIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppIndexingUpdateServiceTest {

    /** JobIntentService keeps the first test's JobScheduler in a static map: forget it. */
    public static void forgetEnqueuers() throws Exception {
        java.lang.reflect.Field f = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /**
     * startUpdate enqueues job 42 for the service; Robolectric's JobScheduler does not run
     * jobs, so the test runs the service's work, which indexes all 30 stickers in order.
     */
    @Test
    public void enqueuedWorkIndexesEverySticker() throws Exception {
        forgetEnqueuers();
        Context app = RuntimeEnvironment.getApplication();
        AppIndexingUpdateService.startUpdate(app);
        assertEquals(AppIndexingUpdateService.class.getName(), shadowOf(app.getSystemService(JobScheduler.class))
                .getPendingJob(42).getService().getClassName());

        FirebaseAppIndex.getInstance().indexed.clear();
        Robolectric.buildService(AppIndexingUpdateService.class).create().get().onHandleWork(new Intent());
        List<Indexable> items = FirebaseAppIndex.getInstance().indexed;
        List<StickerUrl> stickers = StickerRepository.getStickers();
        assertEquals(30, items.size());
        for (int i = 0; i < 30; i++) assertEquals(stickers.get(i).getUrl(), items.get(i).url);
    }
}
