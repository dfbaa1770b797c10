/*
 * Handles the confirm tap in the movie list. With at least one video selected, it rebuilds the
 * activity's download list with one FileState per selected item, starts a download for the first
 * item only, and shows the download panel. With nothing selected it only shows a toast.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.entity.VideoEntity;

class ConfirmSelectionListener implements View.OnClickListener {
	final MovieListActivity activity;

	ConfirmSelectionListener(MovieListActivity p0) {
		this.activity = p0;
	}

	@Override
	public void onClick(final View v) {
		if (!this.activity.selectedItems.isEmpty()) {
			this.activity.downloadList.clear();
			for (int i = 0; i < this.activity.selectedItems
					.size(); i++) {
				final VideoEntity item = (VideoEntity) this.activity.selectedItems
						.get(i);
				// Only the first selected item starts a download, and pendingCount is reset to 0
				// before the rest are queued.
				if (i == 0) {
					this.activity.pendingCount = 0;
					this.activity.startDownload(
							item.getUrl(),
							item.getName());
				}
				final FileState s = new FileState(
						item.getName(),
						item.getUrl(), (int) item
								.getBytes());
				this.activity.downloadList.add(s);
			}
			this.activity.downloadAdapter
					.notifyDataSetChanged();
			this.activity.downloadManagerLayout
					.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this.activity.activity,
					R.string.gallery_no_file_selected,
					Toast.LENGTH_SHORT).show();
		}
	}
}
