/*
 * Tracks how the focus point, the average position of all pointers, moves between touch events, on
 * top of BaseDetector's event handling. ACTION_DOWN stores a copy of the event as the reference;
 * the first ACTION_MOVE asks the listener's onBegin whether to track. Later moves update the focus
 * delta and call onUpdate, and up or cancel calls onEnd and resets the state.
 */
package com.jalrorex.utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoFingerGestureDetector extends BaseDetector {
	private final Listener listener;
	private PointF focusNow, focusPrev;
	private PointF delta;
	/**
	 * Running sum of every delta since construction; nothing in this class clears it.
	 */
	private PointF accumulated = new PointF();
	/**
	 * Shared instance handed out by getFocusDelta after a pointer-count change, so callers must
	 * not modify the returned point.
	 */
	private static final PointF ZERO = new PointF();

	public TwoFingerGestureDetector(Context context, Listener listener) {
		super(context);
		this.delta = new PointF();
		this.listener = listener;
		
	}
		
	@Override
	protected void updateStateByEvent(MotionEvent ev) {
		super.updateStateByEvent(ev);
		MotionEvent p = prevEvent;
		if(ev == null || p == null)
			return;

		focusNow = computeFocus(ev);
		focusPrev = computeFocus(p);
		boolean isPointerCountChanged = p.getPointerCount() != ev.getPointerCount();
		// Example: going from one finger at (0,0) to two at (0,0) and (20,0) moves the focus to
		// (10,0) without real motion, so the delta is zero instead of (10,0).
		delta = isPointerCountChanged ?
			ZERO :
			new PointF(focusNow.x - focusPrev.x, focusNow.y - focusPrev.y);
		accumulated.x += delta.x;
		accumulated.y += delta.y;
	}
	/**
	 * Focus movement from prevEvent to the latest event; while prevEvent is held back this covers
	 * several moves.
	 */
	public PointF getFocusDelta() {
		return delta;
	}
	
	/**
	 * Mean of all pointer positions, e.g. (0,0) and (10,20) give (5,10).
	 */
	private PointF computeFocus(MotionEvent ev) {
		float sumX = 0, sumY = 0;

		int count = ev.getPointerCount();
		for (int i = 0; i < count; i++) {
			sumX += ev.getX(i);
			sumY += ev.getY(i);
		}

		return new PointF(sumX/count, sumY/count);
	}

	@Override
	protected void handleStartProgressEvent(int action, MotionEvent ev) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			resetState();
			prevEvent = MotionEvent.obtain(ev);
			timeDelta = 0;
			// prevEvent is a copy of ev here, so the first delta is (0,0).
			updateStateByEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// The result of onBegin decides whether the gesture stays in progress.
			gestureInProgress = listener.onBegin(this);
			break;
		}
	}

	@Override
	protected void handleInProgressEvent(int action, MotionEvent ev) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateStateByEvent(ev);
			// prevEvent advances only when the pressure ratio exceeds 0.67 and onUpdate accepts.
			// Otherwise later deltas keep measuring from the older event.
			if (currPressure / prevPressure > 0.67f && listener.onUpdate(this) && prevEvent != null) {
				prevEvent.recycle();
				prevEvent = MotionEvent.obtain(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.onEnd(this);
			resetState();
			break;
		}
	}

	/**
	 * Begins every gesture but declines updates, so prevEvent stays at the down event and each
	 * delta measures from where the touch started.
	 */
	public static class SimpleListener implements Listener {
		public boolean onUpdate(TwoFingerGestureDetector detector) {
			return false;
		}

		public void onEnd(TwoFingerGestureDetector detector) {}

		public boolean onBegin(TwoFingerGestureDetector detector) {
			return true;
		}
	}

	/**
	 * onBegin decides whether tracking starts, onUpdate whether the current event becomes the new
	 * reference, and onEnd runs on up or cancel before the state is reset.
	 */
	public static interface Listener {
		boolean onUpdate(TwoFingerGestureDetector detector);
		boolean onBegin(TwoFingerGestureDetector detector);
		void onEnd(TwoFingerGestureDetector detector);
	}
}
