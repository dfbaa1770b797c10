/*
 * Starts a batch download of the selected videos. It rebuilds downloadItems with one FileState per
 * selected entry, starts only the first download and shows the progress banner;
 * DownloadProgressReceiver starts each later item as the previous one finishes. With nothing
 * selected it only shows a toast.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.entity.VideoEntity;

class DownloadSelectedClickListener implements View.OnClickListener{
	final MovieListActivity activity;
	
	DownloadSelectedClickListener(MovieListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		FileState fileState;

				if (!activity.selectedList.isEmpty()) {
					activity.downloadItems.clear();
					for(int k =0; k<activity.selectedList.size(); k++)
					{
						VideoEntity v1 = (VideoEntity) activity.selectedList.get(k);
						// Only index 0 starts here, and pendingCount is reset to 0 so the
						// receiver's queue begins with the first selected item.
						if (k == 0) {
							activity.pendingCount = 0;
							activity.startDownload(v1.getUrl(), v1.getName());
						}
						fileState = new FileState(v1.getName(), v1.getUrl(),
								(int) v1.getBytes());
						activity.downloadItems.add(fileState);
					}
					activity.downloadAdapter.notifyDataSetChanged();
					activity.downloadManagerView.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(activity.activity,
							R.string.gallery_no_file_selected,
							Toast.LENGTH_SHORT).show();
				}

	}



}
