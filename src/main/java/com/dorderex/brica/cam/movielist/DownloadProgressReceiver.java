/*
 * Listens for "updateUI" broadcasts and drives MovieListActivity's one-at-a-time download queue.
 * pendingCount is the index into selectedList of the next queued item whose download is started,
 * and downloadItems holds one FileState per queued file for downloadAdapter. A state-10 broadcast
 * removes the entry with the matching URL from selectedList and may start the next item. Any other
 * state updates the matching FileState and, once it is complete, advances pendingCount and starts
 * the next download. Either way, the progress banner is then hidden or its text refreshed.
 */
package com.dorderex.brica.cam.movielist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.ResourceHelper;

class DownloadProgressReceiver extends BroadcastReceiver {

	final MovieListActivity activity;
	private Context context;
	

	public DownloadProgressReceiver(MovieListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	/**
	 * The receiver hears only the single action passed in, so it must be registered before the
	 * broadcasts it should handle are sent.
	 */
	public void registerAction(String action) {
		// 实例化过滤器并设置要过滤的广播  
		IntentFilter filter = new IntentFilter();
		filter.addAction(action); 
		activity.activity.registerReceiver(this, filter);

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equals("updateUI")) {
			int state = intent.getIntExtra("state", 0);
			String url = intent.getStringExtra("url");
			if (state == 10) {
				for (int k = 0; k < activity.selectedList.size(); k++) {

					if (((VideoEntity) activity.selectedList.get(k)).getUrl()
							.equals(url)) {
						// Removing at k shifts later entries down one place, so a pendingCount
						// past k is decremented to keep pointing at the same item, e.g.
						// pendingCount 3 with k 1 becomes 2; if the removed entry was the pending
						// one, the item that moved into that index is started instead.
						activity.selectedList.remove(k);

						if (activity.pendingCount > k) {
							activity.pendingCount--;
						} else if(activity.pendingCount == k && activity.pendingCount < activity.selectedList.size()) {
							VideoEntity v1 = (VideoEntity) activity.selectedList
									.get(activity.pendingCount);

							activity.startDownload(v1.getUrl(), v1.getName());
						}
					}

				}

			} else {
				int comSize = intent.getIntExtra("completeSize", 0);
				int fileSize = intent.getIntExtra("fileSize", 0);
				for (int k = 0; k < activity.downloadItems.size(); k++) {
					FileState fileState = (FileState) activity.downloadItems
							.get(k);

					if (fileState.getUrl().equals(url)) {

						// sizes within one byte count as a finished download
						if(comSize == fileSize || comSize == (fileSize + 1) || comSize + 1 == fileSize) {
							// For example, with fileSize 1000 a comSize of 999, 1000 or 1001
							// counts as done, and the stored size is set to exactly fileSize so
							// the row shows complete.
							fileState.setCompleteSize(fileSize);
							activity.pendingCount++;
							if( activity.pendingCount < activity.selectedList.size()) {
								VideoEntity v1 = (VideoEntity) activity.selectedList.get(activity.pendingCount);
								
								activity.startDownload(v1.getUrl(), v1.getName());
							}
						} else {
							fileState.setCompleteSize(comSize);
							activity.downloadItems.set(k, fileState);
						}

						break;

					}
				}
				activity.downloadAdapter.setItems(activity.downloadItems);
				activity.downloadAdapter.notifyDataSetChanged();

			}
			// The banner hides once pendingCount reaches the number of queued items; otherwise $1$
			// gets pendingCount and $2$ the remainder, e.g. 5 items with pendingCount 2 give 2 and
			// 3.
			if(activity.downloadItems.size() <= activity.pendingCount) {
				activity.downloadManagerView.setVisibility(View.GONE);
			} else {
				String downloadMsg = ResourceHelper.getString2(activity.activity, R.string.download_progress). 
						replace("$1$", activity.pendingCount + "")
						.replace("$2$", (activity.downloadItems.size() - activity.pendingCount) + "");
				activity.downloadMsgView.setText(downloadMsg);
			}

		}
	}



	

}
