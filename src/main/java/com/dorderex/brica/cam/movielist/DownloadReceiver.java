/*
 * Receives "updateUI" broadcasts that carry a download's url, completed size, total size and
 * state. It finds the first entry in the activity's videoList with that url, updates its progress
 * and state, and then refreshes the video adapter. registerAction must be called first, or no
 * broadcast reaches this receiver.
 */
package com.dorderex.brica.cam.movielist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorderex.brica.cam.entity.VideoEntity;

/**
* Download broadcastreceiver
*
*/
class DownloadReceiver extends BroadcastReceiver {
	final VideoViewBufferActivity activity;
	private Context context;
	public DownloadReceiver(VideoViewBufferActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	/**
	 * register this receiver for an action
	 * @param action action to listen for
	 */
	public void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		activity.activity.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String action = intent.getAction();
		if (action.equals("updateUI")) {
			String dnurl = intent.getStringExtra("url");
			int complete = intent.getIntExtra("completeSize", 0);
			int size = intent.getIntExtra("fileSize", 0);
			int downloadState = intent.getIntExtra("state", 0);
			for(int i = 0; i < activity.videoList.size(); i++){
				VideoEntity video = (VideoEntity)activity.videoList.get(i);
				if(video.getUrl().equals(dnurl)){
					// sizes within one byte of each other count as finished
					if (complete == size || complete == size+1 || complete+1 == size) {
						video.setProcess(100);
						video.setState(3);
					} else {
						// Float division gives the percentage, so 250 of 1000 bytes gives 25. A
						// total of 0 with 0 completed is already caught as finished by the check
						// above.
						int process = (int)((float)complete / size * 100);
						video.setProcess(process);
						video.setState(downloadState);
						activity.videoList.set(i, video);
					}
					break;
				}
			}
			// The adapter is refreshed even when no entry matched the url.
			activity.videoAdapter.notifyDataSetChanged();
		}
	}
}
