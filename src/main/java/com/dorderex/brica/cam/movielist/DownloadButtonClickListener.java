/*
 * Reacts to a movie list dialog button using the action code given at construction: 0 starts
 * downloading the fragment's selected URL to its selected path, 1 sends the selected thumbnail to
 * the requester behind a loading view, and 2 only closes the dialog.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

/**
 * Download / delete / cancel dialog button callback
 */
public class DownloadButtonClickListener implements View.OnClickListener {
	final MovieListFragment fragment;
	int action;
	public DownloadButtonClickListener(MovieListFragment fragment, int which) {
		this.fragment = fragment;
		this.action = 0;
		this.action = which;
	}

	@Override
	public void onClick(View v) {
		// Any other action code does nothing, not even closing the dialog.
		switch(action){
			case 0:
				fragment.showToast(ResourceHelper.getString2(fragment.activity, R.string.downloading));
				fragment.dismissDialog();
				fragment.startDownload(fragment.selectedUrl, fragment.selectedPath);
				break;
			case 1:
				fragment.dismissDialog();
				fragment.showLoading();
				// Delete sends selectedThumb to the requester after the loading view is shown.
				fragment.requester.sendParam(fragment.selectedThumb);
				break;
			case 2:
				fragment.dismissDialog();
				break;
		}
	}
}
