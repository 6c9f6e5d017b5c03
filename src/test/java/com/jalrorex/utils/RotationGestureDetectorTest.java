/*
 * Feeds two-finger MotionEvents, built by TwoFingerGestureDetectorTest.ev, into a
 * RotationGestureDetector and logs its callbacks as strings. The test checks the sign of a quarter
 * turn and the dropping of a move whose pressure falls sharply. It also checks that a gesture
 * starting at the screen edge reports nothing until a finger moves away from the edge.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RotationGestureDetectorTest {

    /**
     * Pointer index 1 is packed into the action's index bits, so this is the second finger going
     * down.
     */
    static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * A turn of the finger vector from (1,0) to (0,1) reads -90; a move whose pressure falls below
     * 0.67 of the last accepted one is dropped; fingers at the screen edge start nothing until a
     * move leaves the edge.
     */
    @Test
    public void rotationSignPressureAndSloppyStart() {
        // Steps log their rounded angle, so the log can be compared as a single string.
        final ArrayList<String> calls = new ArrayList<>();
        RotationGestureDetector detector = new RotationGestureDetector(RuntimeEnvironment.getApplication(),
                new RotationGestureDetector.SimpleOnRotationGestureListener() {
                    public boolean onRotationBegin(RotationGestureDetector d) {
                        calls.add("begin");
                        return true;
                    }

                    public boolean onRotationStep(RotationGestureDetector d) {
                        calls.add("" + Math.round(d.getRotation()));
                        return true;
                    }
                });
        // Arguments are action, pressure and then the two fingers' x,y; here the finger vector is
        // (200,200) − (100,200) = (100,0).
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(POINTER_DOWN, 1, 100, 200, 200, 200));
        // 0.5 is below 0.67 × 1, so this move is ignored.
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(MotionEvent.ACTION_MOVE, 0.5f, 150, 150, 150, 250)); // pressure 0.5 after 1
        // The vector is (150,250) − (150,150) = (0,100), a quarter turn from (100,0), which the
        // detector reports as -90.
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(MotionEvent.ACTION_MOVE, 1, 150, 150, 150, 250));
        assertEquals("[begin, -90]", calls.toString());

        calls.clear();
        // Lifting the second finger ends the first gesture before the edge case starts.
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(MotionEvent.ACTION_POINTER_UP, 1, 150, 150, 150, 250));
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(POINTER_DOWN, 1, 2, 200, 200, 200)); // first finger at the left edge
        // x = 4 is still at the edge, so the log stays empty.
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(MotionEvent.ACTION_MOVE, 1, 4, 200, 200, 200));
        assertEquals("[]", calls.toString());
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(MotionEvent.ACTION_MOVE, 1, 100, 200, 200, 200));
        detector.onTouchEvent(TwoFingerGestureDetectorTest.ev(MotionEvent.ACTION_MOVE, 1, 100, 200, 200, 300)); // vector (100,0) to (100,100)
        assertEquals("[begin, -45]", calls.toString());
    }
}
