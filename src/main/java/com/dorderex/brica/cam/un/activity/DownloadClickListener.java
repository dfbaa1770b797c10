/*
 * Download button handler that shows a toast and calls downloadCurrentItem. That method returns
 * quietly if the current position is out of range.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class DownloadClickListener implements View.OnClickListener {
	final ImagePagerFragment outer;

	DownloadClickListener(ImagePagerFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		outer.showToast(ResourceHelper.getString2(ImagePagerFragment.activity,
				R.string.downloading));
		outer.downloadCurrentItem();
	}
}
