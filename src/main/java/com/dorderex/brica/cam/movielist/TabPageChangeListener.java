/*
 * Restyles the two tabs when the view pager selects a page. The selected tab gets selectedColor
 * text and its select background, and the other tab gets unselectedColor text and its unselect
 * background.
 */
package com.dorderex.brica.cam.movielist;

import android.support.v4.view.ViewPager;

import com.dorderex.brica.cam.R;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MovieListFragmentActivity activity;
	public TabPageChangeListener(MovieListFragmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int arg0) {
		// Only pages 0 and 1 are handled, so any other index leaves both tabs unchanged. Tab 0
		// uses the video drawables and tab 1 the camera drawables.
		if (arg0 == 0) {
			activity.tabViews[0].setTextColor(activity.getResources().getColor(activity.selectedColor));
			activity.tabViews[0].setBackgroundResource(R.drawable.tab_video_select);

			activity.tabViews[1].setTextColor(activity.getResources().getColor(activity.unselectedColor));
			activity.tabViews[1].setBackgroundResource(R.drawable.tab_camera_unselect);

		} else if (arg0 == 1) {
			activity.tabViews[1].setTextColor(activity.getResources().getColor(activity.selectedColor));
			activity.tabViews[1].setBackgroundResource(R.drawable.tab_camera_select);

			activity.tabViews[0].setTextColor(activity.getResources().getColor(activity.unselectedColor));
			activity.tabViews[0].setBackgroundResource(R.drawable.tab_video_unselect);
		}

	}

}
