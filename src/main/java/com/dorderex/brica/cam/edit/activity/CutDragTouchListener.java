/*
 * Drag handler for the left crop handle of VideoNewCutActivity. A press copies the crop layout
 * params into the activity's shared fields, moves pass raw X deltas to moveLeftHandle, and release
 * seeks and drops the copied params.
 */
package com.dorderex.brica.cam.edit.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class CutDragTouchListener implements View.OnTouchListener {
	final VideoNewCutActivity activity;

	CutDragTouchListener(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			this.activity.seekToEnd();
			this.activity.leftParams = null;
			this.activity.leftHParams = null;
			break;
		case MotionEvent.ACTION_DOWN:
			// Raw X is in screen coordinates, so the later delta stays valid while the handle view
			// moves.
			this.activity.touchOffset = paramMotionEvent.getRawX();
			this.activity.leftParams = ((RelativeLayout.LayoutParams) this.activity.cropRelative1.getLayoutParams());
			this.activity.leftHParams = ((RelativeLayout.LayoutParams) this.activity.leftImage.getLayoutParams());
			this.activity.leftMarginPx = activity.leftParams.width;
			this.activity.leftBasePx = activity.leftParams.leftMargin;
			this.activity.rightBasePx = activity.leftHParams.width;
			break;

		case MotionEvent.ACTION_MOVE:
			// Once the crop span reaches the screen edge, only leftward or zero deltas pass. For
			// example, leftMarginPx 900 plus selectedWidth 200 exceeds screenWidth 1080, so
			// dragging right is ignored.
			if (this.activity.leftMarginPx + activity.selectedWidth <= activity.screenWidth) {
				this.activity
						.moveLeftHandle(paramMotionEvent.getRawX() - activity.touchOffset, paramMotionEvent.getRawX());
			}else{
				if (paramMotionEvent.getRawX() <= activity.touchOffset)
					activity.moveLeftHandle(paramMotionEvent.getRawX() - activity.touchOffset, paramMotionEvent.getRawX());
			}
		}

		// Returning true consumes ACTION_DOWN, which is what makes MOVE and UP arrive here.
		return true;
	}
}
