/*
 * onPageSelected stores the new index in the shared static position. When scrolling settles (state
 * 0, idle), updateCounter redraws the label, unless the fragment's pageChanging is set.
 */
package com.dorderex.brica.cam.un.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerFragment outer;

	PageChangeListener(ImagePagerFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		if (state == 0 && !outer.pageChanging) {
			outer.updateCounter();
		}
	}

	@Override
	public void onPageScrolled(int position, float delta, int dis) {
	}

	@Override
	public void onPageSelected(int position) {
		ImagePagerFragment.position = position;
	}

}
