/*
 * Shows or hides the activity's shared progress dialog. The loading flag makes repeated show
 * requests open only one dialog.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class ProgressDialogTask implements Runnable {
	final MenuActivity activity;
	private final boolean show;
	
	ProgressDialogTask(MenuActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}
	
	@Override
	public void run() {
		if (show) {
			if (!activity.loading) {
				activity.progressDialog = ProgressDialog.show(activity,
					StorageUtil.getResourceString(activity.instance, R.string.processing),
					StorageUtil.getResourceString(activity.instance, R.string.please_wait),
					true);
				activity.loading = true;
			}
		} else {
			// Hiding always clears the flag and dismisses the last stored dialog, so a later show
			// creates a fresh one.
			activity.loading = false;
			activity.progressDialog.dismiss();
		}
	}
}
