package com.jalrorex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Adds the vector from the first to the second finger, for the previous and the current event,
 * and the check that a finger is in the screen's edge slop.
 */
public abstract class TwoFingerGestureDetector2 extends BaseDetector {
    private final float edgeSlop;
    protected float prevFingerDiffX, prevFingerDiffY, currFingerDiffX, currFingerDiffY;

    public TwoFingerGestureDetector2(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);
        final MotionEvent prev = prevEvent;
        prevFingerDiffX = prev.getX(1) - prev.getX(0);
        prevFingerDiffY = prev.getY(1) - prev.getY(0);
        currFingerDiffX = curr.getX(1) - curr.getX(0);
        currFingerDiffY = curr.getY(1) - curr.getY(0);
    }

    /** True when either of the first two fingers is within edgeSlop of a screen edge. */
    protected boolean isSloppyGesture(MotionEvent event) {
        // The screen size is read each time, as the orientation may have changed.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dx = event.getRawX() - event.getX(), dy = event.getRawY() - event.getY();
        for (int i = 0; i < 2; i++) {
            float x = event.getX(i) + dx, y = event.getY(i) + dy;
            if (x < edgeSlop || y < edgeSlop || x > metrics.widthPixels - edgeSlop || y > metrics.heightPixels - edgeSlop)
                return true;
        }
        return false;
    }
}
