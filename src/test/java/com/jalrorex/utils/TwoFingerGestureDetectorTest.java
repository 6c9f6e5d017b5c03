package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TwoFingerGestureDetectorTest {

    /** Pointers at x0,y0,x1,y1... with the given pressure. */
    public static MotionEvent ev(int action, float pressure, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = pressure;
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The focus (mean of the pointers) moves by the delta between accepted events; a pointer-count
     * change gives a zero delta; a move below 0.67 of the last pressure is not passed on, and the
     * next delta still measures from the last accepted event.
     */
    @Test
    public void focusDeltaAndPressure() {
        final ArrayList<String> deltas = new ArrayList<>();
        TwoFingerGestureDetector detector = new TwoFingerGestureDetector(RuntimeEnvironment.getApplication(),
                new TwoFingerGestureDetector.SimpleListener() {
                    public boolean onUpdate(TwoFingerGestureDetector d) {
                        PointF p = d.getFocusDelta();
                        deltas.add(Math.round(p.x) + "," + Math.round(p.y));
                        return true;
                    }
                });
        detector.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 1, 100, 100));
        detector.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 1, 100, 100)); // starts the gesture
        detector.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 1, 100, 100, 200, 100)); // second finger: count changed
        detector.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 1, 110, 120, 210, 120));
        detector.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 0.5f, 130, 120, 230, 120)); // pressure drop
        detector.onTouchEvent(ev(MotionEvent.ACTION_MOVE, 1, 140, 130, 240, 130));
        assertEquals("[0,0, 10,20, 30,10]", deltas.toString());
    }
}
