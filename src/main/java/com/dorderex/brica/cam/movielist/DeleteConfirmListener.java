package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.VideoEntity;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MovieListActivity activity ;
	
	DeleteConfirmListener(MovieListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The loop reads selectedList after deleteSelected has run. It sends one request per path
		// still in the list at that point.
		activity.deleteSelected();
		activity.selectIndex = 0;
		for (int k = 0; k < activity.selectedList.size(); k++) {
			VideoEntity v = (VideoEntity) activity.selectedList.get(k);
			activity.connection.sendParam(v.getPath());
		}
	}

}
