package com.dorderex.brica.cam.movielist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorderex.brica.cam.entity.VideoEntity;

/**
 * Copies "updateUI" download progress into the fragment's visible rows.
 */
class UpdateReceiver extends BroadcastReceiver {
	final MovieListFragment fragment;
	private Context context;
	public UpdateReceiver(MovieListFragment fragment, Context context){
		this.fragment = fragment;
		this.context = context;
	}
	/**
	 * register this receiver for an action
	 * @param action action to listen for
	 */
	public void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		if (intent.getAction().equals("updateUI")) {
			String dnurl = intent.getStringExtra("url");
			int complete = intent.getIntExtra("completeSize", 0);
			int size = intent.getIntExtra("fileSize", 0);
			for(int i = 0; i < fragment.visibleList.size(); i++){
				VideoEntity video = (VideoEntity)fragment.visibleList.get(i);
				if(video.getUrl().equals(dnurl)){
					// sizes within one byte of each other count as finished
					if (complete == size || complete == size+1 || complete+1 == size) {
						video.setProcess(100);
						video.setState(3);
					} else {
						video.setProcess((int)((float)complete / size * 100));
						video.setState(intent.getIntExtra("state", 0));
					}
					break;
				}
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
