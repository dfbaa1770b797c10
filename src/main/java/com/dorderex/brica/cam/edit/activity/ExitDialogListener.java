/*
 * Dialog click handler that ignores which button was pressed and hands control to
 * VideoPlayerActivity.shareVideo.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;

/**
 * 退出对话框监听者
 * 
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	/**
	 * 构造方法
	 * 
	 */
	ExitDialogListener(final VideoPlayerActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.activity.shareVideo();
	}
}
