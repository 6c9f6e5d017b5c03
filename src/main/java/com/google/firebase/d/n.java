package com.google.firebase.d;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.b.mo;
import com.google.android.gms.b.mt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Keeps registered listeners in order, each with its own mt built from the caller's executor; the
 * event mask d picks which bits of c_3.m() count as a match.
 */
class n<TListenerType, TResult extends i.a> {
    private final Queue<TListenerType> a;
    private final HashMap<TListenerType, mt> b;
    private i<TResult> c_3;
    private int d;
    private a<TListenerType, TResult> e;


    public interface a<TListenerType, TResult> {

        void a(TListenerType listener, TResult result);
    }

    public n(i<TResult> task, int eventMask, a<TListenerType, TResult> dispatcher) {
        this.a = new ConcurrentLinkedQueue();
        this.b = new HashMap();
        this.c_3 = task;
        this.d = eventMask;
        this.e = dispatcher;
    }

    public void a() {
        // Nothing is sent unless c_3.m() shares at least one bit with the mask given at
        // construction.
        if ((c_3.m() & d) != 0) {
            final TResult result = c_3.o();
            Iterator iterator = this.a.iterator();

            while (iterator.hasNext()) {
                final TListenerType listener = (TListenerType) iterator.next();
                // A listener taken out of the map after iteration began gives null here and is
                // skipped.
                mt listenerExecutor = (mt) this.b.get(listener);
                if (listenerExecutor != null) {
                    listenerExecutor.a(new Runnable() {
                        public void run() {
                            n.this.e.a(listener, result);
                        }
                    });
                }
            }
        }

    }

    public void a(Activity activity, Executor executor, final TListenerType listener) {
        com.google.android.gms.common.internal.c.a(listener);
        boolean alreadyComplete;
        synchronized (this.c_3.n()) {
            // Read under the same lock as the add, so the check and the registration happen
            // together.
            alreadyComplete = (this.c_3.m() & this.d) != 0;
            this.a.add(listener);
            this.b.put(listener, new mt(executor));
            if (activity != null) {
                // Activity.isDestroyed() exists only from API 17, so older versions skip this
                // check.
                if (Build.VERSION.SDK_INT >= 17) {
                    com.google.android.gms.common.internal.c.b(!activity.isDestroyed(), "Activity is already destroyed!");
                }
                // The runnable handed to mo unregisters this listener.
                mo.a().a(activity, listener, new Runnable() {
                    public void run() {
                        n.this.a(listener);
                    }
                });
            }
        }

        // Runs outside the lock and goes through the listener's executor, as a() does.
        if (alreadyComplete) {
            final TResult result = this.c_3.o();
            new mt(executor).a(new Runnable() {
                public void run() {
                    n.this.e.a(listener, result);
                }
            });
        }

    }

    public void a(TListenerType listener) {
        com.google.android.gms.common.internal.c.a(listener);
        synchronized (this.c_3.n()) {
            this.b.remove(listener);
            this.a.remove(listener);
            mo.a().a(listener);
        }
    }
}
