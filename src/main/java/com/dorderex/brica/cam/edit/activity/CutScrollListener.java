/*
 * Keeps the crop markers of VideoNewCutActivity fixed to the content while the thumbnail strip
 * scrolls, and seeks once scrolling reports state 0.
 */
package com.dorderex.brica.cam.edit.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.R;

/**
 * 滚动监听事件
 * 
 */
class CutScrollListener implements HorizontalScrollListener {
	final VideoNewCutActivity activity;

	/**
	 * 构造方法
	 * 
	 */
	CutScrollListener(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public void onScrollStateChanged(int paramInt) {
		if (paramInt == 0) {
			this.activity.seekToEnd();
			return;
		}
	}

	@Override
	public void onScrolled(View paramView, int paramInt) {
		// Scroll offset in px; negative values are clamped to zero below.
		this.activity.selectedStart = (paramView.getWidth() * paramInt - paramView
				.getLeft());
		if (activity.selectedStart <= 0)
			activity.selectedStart = 0;
		for (int i = 0; i < this.activity.cropViews.size(); i++) {
			RelativeLayout localRelativeLayout = (RelativeLayout) this.activity.cropViews
					.get(i);
			RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) localRelativeLayout
					.getLayoutParams();
			// Fresh params keep the width and use -1 (MATCH_PARENT) for the height.
			RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
					localLayoutParams1.width, -1);
			// -1 marks a marker whose absolute position is not yet known. It is recorded once, as
			// its current leftMargin plus the scroll offset.
			if (((Integer) activity.cropBounds
					.get(i)).intValue() == -1)
				activity.cropBounds.set(i, Integer
						.valueOf(localLayoutParams1.leftMargin
								+ activity.selectedStart));
			// Screen position is the absolute position minus the scroll. For example, bound 500
			// and selectedStart 120 put the marker at leftMargin 380.
			localLayoutParams2.leftMargin = (((Integer) this.activity.cropBounds
					.get(i)).intValue() - activity.selectedStart);
			localRelativeLayout.setLayoutParams(localLayoutParams2);
			localRelativeLayout
					.setBackgroundResource(R.drawable.img_video_new_progress_bg_orange);
		}
	}
}
