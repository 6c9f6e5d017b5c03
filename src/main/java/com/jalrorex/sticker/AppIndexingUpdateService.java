/*
 * Runs the app-indexing update off the main thread: startUpdate queues work through
 * JobIntentService, and onHandleWork hands the application context and the Firebase index to
 * AppIndexer.update.
 */
package com.jalrorex.sticker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.firebase.appindexing.FirebaseAppIndex;

public class AppIndexingUpdateService extends JobIntentService {

    public static void startUpdate(Context context) {
        // JobIntentService expects one constant job id per service class, so every enqueue uses
        // 42.
        enqueueWork(context, AppIndexingUpdateService.class, 42, new Intent());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        AppIndexer.update(getApplicationContext(), FirebaseAppIndex.getInstance());
    }
}
