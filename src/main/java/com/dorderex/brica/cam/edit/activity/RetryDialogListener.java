/*
 * Retry button handler: asks the activity's wifiHelper to reconnect, then shows the data-switch
 * dialog again.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;

/**
 * 重试对话框监听者
 * 
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	/**
	 * 构造方法
	 * 
	 */
	RetryDialogListener(final VideoPlayerActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.activity.wifiHelper.reconnect();
		this.activity.showChangeDataDialog();
	}
}
