/*
 * Delivers a StorageTask's state changes to registered listeners through each listener's own
 * SmartHandler. addListener and removeListener change the queue and the handler map while holding
 * the task's sync object, and addListener can tie removal to an activity stopping.
 * onInternalStateChanged takes one snapshot of the task and posts onRaise.raise for every listener
 * in the queue that still has a handler. A listener added when the state already matches is raised
 * once straight away.
 */
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.storage.internal.ActivityLifecycleListener;
import com.google.firebase.storage.internal.SmartHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Keeps registered listeners in order, each with its own SmartHandler built from the caller's
 * executor; the event mask targetStates picks which bits of task.getInternalState() count as a
 * match.
 */
class TaskListenerImpl<TListenerType, TResult extends StorageTask.ProvideError> {
    /**
     * Registration order is dispatch order; this queue's iterator does not throw when listeners
     * are added or removed while a dispatch walks it.
     */
    private final Queue<TListenerType> listenerQueue;
    /**
     * Adding the same listener twice puts it in the queue twice but keeps only the latest handler,
     * so each dispatch raises it twice through that handler.
     */
    private final HashMap<TListenerType, SmartHandler> handlerMap;
    private StorageTask<TResult> task;
    private int targetStates;
    private OnRaise<TListenerType, TResult> onRaise;


    public interface OnRaise<TListenerType, TResult> {

        void raise(TListenerType listener, TResult result);
    }

    public TaskListenerImpl(StorageTask<TResult> task, int eventMask, OnRaise<TListenerType, TResult> dispatcher) {
        this.listenerQueue = new ConcurrentLinkedQueue();
        this.handlerMap = new HashMap();
        this.task = task;
        // Bits are tested with AND: a mask of 0b0110 matches a state of 0b0100 but not one of
        // 0b1000.
        this.targetStates = eventMask;
        this.onRaise = dispatcher;
    }

    public void onInternalStateChanged() {
        // Nothing is sent unless task.getInternalState() shares at least one bit with the mask
        // given at construction.
        if ((task.getInternalState() & targetStates) != 0) {
            // Taken once, so every listener in this round gets the same result object.
            final TResult result = task.snapStateImpl();
            Iterator<TListenerType> iterator = this.listenerQueue.iterator();

            while (iterator.hasNext()) {
                final TListenerType listener = iterator.next();
                SmartHandler listenerExecutor = this.handlerMap.get(listener);
                if (listenerExecutor != null) {
                    listenerExecutor.callBack(new Runnable() {
                        public void run() {
                            TaskListenerImpl.this.onRaise.raise(listener, result);
                        }
                    });
                }
            }
        }

    }

    public void addListener(Activity activity, Executor executor, final TListenerType listener) {
        Preconditions.checkNotNull(listener);
        boolean alreadyComplete;
        synchronized (this.task.getSyncObject()) {
            // Read under the same lock as the registration below.
            alreadyComplete = (this.task.getInternalState() & this.targetStates) != 0;
            this.listenerQueue.add(listener);
            this.handlerMap.put(listener, new SmartHandler(executor));
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // Activity.isDestroyed exists only from API 17, so older devices skip this
                    // check.
                    Preconditions.checkState(!activity.isDestroyed(), "Activity is already destroyed!");
                }
                // The runnable handed to ActivityLifecycleListener unregisters this listener.
                ActivityLifecycleListener.getInstance().runOnActivityStopped(activity, listener, new Runnable() {
                    public void run() {
                        TaskListenerImpl.this.removeListener(listener);
                    }
                });
            }
        }

        // Runs outside the lock and goes through the listener's executor, as
        // onInternalStateChanged() does.
        if (alreadyComplete) {
            // Uses a new SmartHandler on the same executor, not the one stored in handlerMap.
            final TResult result = this.task.snapStateImpl();
            new SmartHandler(executor).callBack(new Runnable() {
                public void run() {
                    TaskListenerImpl.this.onRaise.raise(listener, result);
                }
            });
        }

    }

    public void removeListener(TListenerType listener) {
        Preconditions.checkNotNull(listener);
        synchronized (this.task.getSyncObject()) {
            this.handlerMap.remove(listener);
            this.listenerQueue.remove(listener);
            // Drops the activity-stop callback, so the runnable from addListener no longer runs
            // for this listener.
            ActivityLifecycleListener.getInstance().removeCookie(listener);
        }
    }
}
