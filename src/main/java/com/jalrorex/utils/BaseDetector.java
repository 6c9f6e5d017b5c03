package com.jalrorex.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * State shared by the gesture detectors. Events go to handleStartProgressEvent until a gesture is
 * in progress, then to handleInProgressEvent.
 */
public abstract class BaseDetector {
    protected final Context context;
    protected MotionEvent prevEvent;
    protected float currPressure, prevPressure;
    protected long timeDelta;
    protected boolean gestureInProgress;

    public BaseDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!gestureInProgress) {
            handleStartProgressEvent(action, event);
        } else {
            handleInProgressEvent(action, event);
        }
        return true;
    }

    protected abstract void handleStartProgressEvent(int action, MotionEvent event);

    protected abstract void handleInProgressEvent(int action, MotionEvent event);

    /** Time and pressure of curr against prevEvent; nothing while there is no prevEvent. */
    protected void updateStateByEvent(MotionEvent curr) {
        final MotionEvent prev = prevEvent;
        if (prev == null)
            return;
        timeDelta = curr.getEventTime() - prev.getEventTime();
        currPressure = curr.getPressure(curr.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void resetState() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        gestureInProgress = false;
    }
}
