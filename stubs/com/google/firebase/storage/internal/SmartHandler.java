/* Stand-in for Firebase Storage's listener executor: null means the main thread. */
package com.google.firebase.storage.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class SmartHandler {
    private final Executor executor;

    public SmartHandler(Executor executor) {
        this.executor = executor != null ? executor : new Handler(Looper.getMainLooper())::post;
    }

    public void callBack(Runnable runnable) {
        executor.execute(runnable);
    }
}
