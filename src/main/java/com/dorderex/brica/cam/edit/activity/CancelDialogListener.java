/*
 * Dialog click handler bound to a VideoPlayerActivity; its click callback is empty, so the button
 * it is attached to runs no code of its own.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;

/**
 * 取消对话框监听者
 * 
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;

	/**
	 * 构造方法
	 * 
	 */
	CancelDialogListener(final VideoPlayerActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
