package com.jalrorex.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports two-finger rotation and withholds callbacks while the gesture is sloppy.
 */
public class RotationGestureDetector extends TwoFingerGestureDetector2 {

    private final OnRotationGestureListener listener;
    private boolean sloppyGesture;

    public RotationGestureDetector(final Context context, final OnRotationGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void resetState() {
        super.resetState();

        this.sloppyGesture = false;
    }

    /**
     * Return the rotation difference from the previous rotation event to the current
     * event.
     *
     * @return The rotation difference in degrees.
     */
    public float getRotation() {
        // Previous angle minus current, in degrees. Example: the finger vector moving from (1,0)
        // to (0,1) gives 0 - 90 = -90.
        return (float) ((Math.atan2(prevFingerDiffY, prevFingerDiffX) - Math.atan2(currFingerDiffY, currFingerDiffX))
                * 180.0d / Math.PI);
    }

    @Override
    protected void handleStartProgressEvent(final int action, final MotionEvent event) {

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // State is cleared before the new event is copied. obtain keeps a copy because the
                // framework recycles the passed event.
                resetState();
                this.prevEvent = MotionEvent.obtain(event);
                this.timeDelta = 0;

                updateStateByEvent(event);
                // While sloppyGesture is true, the listener is not told and the gesture is not in
                // progress.
                this.sloppyGesture = isSloppyGesture(event);
                if (!sloppyGesture) {
                    this.gestureInProgress = listener.onRotationBegin(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.sloppyGesture) {
                    this.sloppyGesture = isSloppyGesture(event);

                    if (!sloppyGesture) {
                        this.gestureInProgress = listener.onRotationBegin(this);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (!this.sloppyGesture) {
                }
                break;

        }
    }

    @Override
    protected void handleInProgressEvent(final int action, final MotionEvent event) {

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Moves where pressure falls below 67% of the previous value are ignored; 0.5
                // after 1.0 gives a ratio of 0.5 and is dropped.
                if (currPressure / prevPressure > 0.67f) {

                    // prevEvent is replaced only when the listener accepts, so getRotation
                    // measures from the last accepted event. The old copy is recycled because this
                    // class obtained it.
                    if (listener.onRotationStep(this)) {
                        this.prevEvent.recycle();
                        this.prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                updateStateByEvent(event);
                // End is reported only for gestures that passed the sloppy check, and state is
                // reset either way.
                if (!sloppyGesture) {
                    listener.onRotationEnd(this);
                }

                this.resetState();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!sloppyGesture) {
                    listener.onRotationEnd(this);
                }

                this.resetState();
                break;
        }
    }


    public interface OnRotationGestureListener {
        /**
         * Called on each move of a gesture in progress while the pressure ratio is above the threshold.
         *
         * @param detector The detector reporting a multi-finger gesture.
         * @return Whether the current event should replace the previous one.
         */
        boolean onRotationStep(RotationGestureDetector detector);

        /**
         * Called when a two-finger gesture starts being tracked.
         *
         * @param detector The detector reporting a multi-finger gesture.
         * @return Whether the gesture is taken as in progress.
         */
        boolean onRotationBegin(RotationGestureDetector detector);

        /**
         * Called when the rotation gesture ends.
         *
         * @param detector The detector reporting a multi-finger gesture.
         */
        void onRotationEnd(RotationGestureDetector detector);
    }


    /**
     * The defaults start tracking on every two-finger down and never replace prevEvent, so
     * rotation is measured from the gesture start.
     */
    public static class SimpleOnRotationGestureListener implements OnRotationGestureListener {

        @Override
        public boolean onRotationStep(RotationGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotationBegin(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotationEnd(RotationGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
