/*
 * Chooses what the delete button does from the list mode and the selection. The delete dialog
 * opens only outside mode 1 and only when the selection is non-empty; every other case ends in a
 * toast or nothing.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.Logger;

class DeleteClickListener implements View.OnClickListener {
	final MovieListActivity activity;

	DeleteClickListener(MovieListActivity p0) {
		this.activity = p0;
	}

	@Override
	public void onClick(final View v) {
		Logger.log("[Normal] -- PbMainActivity: ",
				"press deletePhotoBtn......");
		// In mode 1 the dialog is never shown, and with videos present and some selected, the tap
		// does nothing.
		if (MovieListActivity.listMode == 1) {
			if (this.activity.movies.size() > 0) {
				if (this.activity.selectedItems.isEmpty()) {
					Toast.makeText(
							this.activity.activity,
							R.string.gallery_no_file_selected,
							Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this.activity.activity,
						R.string.gallery_no_image,
						Toast.LENGTH_SHORT).show();
			}
		} else if (this.activity.selectedItems == null
				|| this.activity.selectedItems.isEmpty()) {
			Toast.makeText(this.activity.activity,
					R.string.gallery_no_file_selected,
					Toast.LENGTH_SHORT).show();
		} else {
			this.activity.showDeleteDialog();
		}
	}
}
