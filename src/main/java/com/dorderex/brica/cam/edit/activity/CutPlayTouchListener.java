/*
 * Tapping the cut preview toggles playback. Release swaps the still frame for the video view, then
 * pauses or starts the video, cancelling or scheduling the activity's progressTicker on uiHandler.
 */
package com.dorderex.brica.cam.edit.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class CutPlayTouchListener implements View.OnTouchListener {
	final VideoNewCutActivity activity;

	CutPlayTouchListener(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.touchOffset = paramMotionEvent.getRawX();
				break;
			case MotionEvent.ACTION_UP:
				// 0 is View.VISIBLE, so the still image is hidden only by a tap that finds it
				// showing.
				if (activity.cutImageView.getVisibility() == 0) {
					activity.cutImageView.setVisibility(View.GONE);
					activity.videoView.setVisibility(View.VISIBLE);
				}

				if (activity.videoView.isPlaying()) {
					activity.bgImage.setVisibility(View.VISIBLE);
					activity.videoView.pause();
					activity.uiHandler
							.removeCallbacks(activity.progressTicker);
				}else{
					activity.bgImage.setVisibility(View.GONE);
					activity.videoView.start();
					if (activity.player != null) {
						activity.leftParams = ((RelativeLayout.LayoutParams) activity.cropRelative1
								.getLayoutParams());
						// The delay grows with the crop width. For example, width 360 px and
						// secondsScale 10 give 360*10+500 = 4100 ms.
						activity.uiHandler.postDelayed(
								activity.progressTicker,
								(long) (activity.leftParams.width
										* activity.secondsScale) + 500L);
					}
				}
		}
		return true;
	}
}
