/*
 * Moves the activity's view pager to the page number given at construction whenever the attached
 * view is clicked.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;

public class PageClickListener implements View.OnClickListener {
	final MovieListFragmentActivity activity;
	int pageIndex;
	public PageClickListener(MovieListFragmentActivity activity, int which) {
		this.activity = activity;
		this.pageIndex = 0;
		this.pageIndex = which;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(pageIndex);

	}
}
