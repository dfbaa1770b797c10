/*
 * Runs when the delete dialog is confirmed. It shows the loading view, resets the activity's
 * shared deleteIndex to 0 and sends the path of the first selected video through the device
 * connection.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.VideoEntity;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final MovieListActivity activity;

	DeleteConfirmListener2(MovieListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.showLoading();
		this.activity.deleteIndex = 0;
		if (this.activity.deleteIndex < this.activity.selectedItems
				.size()) {
			final VideoEntity item = (VideoEntity) this.activity.selectedItems
					.get(this.activity.deleteIndex);
			this.activity.deviceConnection.sendParam(
					item.getPath());
		}
	}

}
