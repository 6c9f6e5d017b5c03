/* Stand-in for Google Play services' listener executor (obfuscated name kept): null means the main thread. */
package com.google.android.gms.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class mt {
    private final Executor executor;

    public mt(Executor executor) {
        this.executor = executor != null ? executor : new Handler(Looper.getMainLooper())::post;
    }

    public void a(Runnable r) {
        executor.execute(r);
    }
}
