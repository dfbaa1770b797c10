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
		// The loading indicator shows while the loop sends one delete request per selected path.
		activity.showLoading();
		activity.selectIndex = 0;
		for (int k = 0; k < activity.selectedList.size(); k++) {
			VideoEntity v = (VideoEntity) activity.selectedList.get(k);
			activity.connection.sendParam(v.getPath());
		}
	}

}
