/*
 * Turns horizontal flings on any view it is attached to as a touch listener into calls to
 * onSwipeLeft or onSwipeRight, which do nothing here unless a subclass overrides them.
 */
package com.tortetec.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener  extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	private GestureDetector gestureDetector;
	private int minDistance = 100;
	private int minVelocity = 200;

	public SwipeListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	public boolean onSwipeLeft() {
		return false; 
	}
	public boolean onSwipeRight() {
		return false; 
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v2) {
		// A swipe needs more than 100 pixels of horizontal travel and more than 200 pixels per
		// second of horizontal speed. The callbacks' return values are ignored.
		if(e1.getX() - e2.getX() > minDistance && Math.abs(v) > minVelocity ) {
			this.onSwipeLeft();
		}
		if(e2.getX() - e1.getX() > minDistance && Math.abs(v) > minVelocity ) {
			this.onSwipeRight();
		}
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		gestureDetector.onTouchEvent(motionEvent);
		// Feeds every event to the detector and returns false, leaving the event unconsumed.
		return false;
	}
}
