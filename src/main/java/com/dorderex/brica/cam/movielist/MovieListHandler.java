/*
 * Handles message 1282 from the folder listing: shows a no-files toast when movieNames is empty
 * and then builds the view pager in either case. Other codes are ignored.
 */
package com.dorderex.brica.cam.movielist;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class MovieListHandler extends Handler {
	final MovieListFragmentActivity activity;
	MovieListHandler(MovieListFragmentActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1282:
				if(MovieListFragmentActivity.movieNames.size() == 0) activity.showToast(ResourceHelper.getString2(activity.activity, R.string.no_files));
				activity.setUpViewPager();
				break;
		}
	}
}
