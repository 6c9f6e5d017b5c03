/*
 * Stand-in for Firebase Storage's activity-scoped listener registry: when the activity stops, the
 * runnable given for each of its listeners runs once.
 */
package com.google.firebase.storage.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one runnable per listener, a later call replacing it; when the given activity stops the
 * entry is removed and run once, unless removeCookie dropped it first.
 */
public class ActivityLifecycleListener {
    private static final ActivityLifecycleListener INSTANCE = new ActivityLifecycleListener();
    private final Map<Object, Runnable> removers = new HashMap<>();

    public static ActivityLifecycleListener getInstance() {
        return INSTANCE;
    }

    public synchronized void runOnActivityStopped(final Activity activity, final Object listener, Runnable remover) {
        removers.put(listener, remover);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStopped(Activity a) {
                if (a != activity) return;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                Runnable r;
                synchronized (ActivityLifecycleListener.this) {
                    r = removers.remove(listener);
                }
                if (r != null) r.run();
            }

            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    public synchronized void removeCookie(Object listener) {
        removers.remove(listener);
    }
}
