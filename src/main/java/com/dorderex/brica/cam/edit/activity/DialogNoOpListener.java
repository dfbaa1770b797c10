/*
 * Dialog click handler tied to a WifiItemClickListener host; its click callback is empty, so
 * choosing that button runs no extra code.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;

/**
 * 操作对话框监听者
 * 
 */
class DialogNoOpListener implements DialogInterface.OnClickListener {
	final WifiItemClickListener host;

	/**
	 * 构造方法
	 * 
	 */
	DialogNoOpListener(final WifiItemClickListener context) {
		this.host = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

	}
}
