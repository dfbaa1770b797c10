/*
 * Handles the movie list's delete button. In browse state (sState 1) it only shows a toast, for an
 * empty list or an empty selection. In any other state it opens the delete dialog when something
 * is selected and otherwise shows a toast saying nothing is selected.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;

class DeleteClickListener implements View.OnClickListener {
	
	final MovieListActivity activity ;
	
	DeleteClickListener(MovieListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.log("[Normal] -- PbMainActivity: ",
				"press deletePhotoBtn......");
		// In state 1, a non-empty list with a non-empty selection falls through with no action, so
		// the delete dialog can open only from the other states.
		if (MovieListActivity.sState == 1) {
			if (activity.videoList.size() <= 0)
				Toast.makeText(activity.activity,
						R.string.gallery_no_image, Toast.LENGTH_SHORT).show();
			else
				if (activity.selectedList.isEmpty()) {
					Toast.makeText(activity.activity,
							R.string.gallery_no_file_selected,
							Toast.LENGTH_SHORT).show();
				}
		} else if (activity.selectedList != null && !activity.selectedList.isEmpty()){
			activity.showDeleteDialog();
			
		} else {
			Toast.makeText(activity.activity,
					R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
		}

	}

}
