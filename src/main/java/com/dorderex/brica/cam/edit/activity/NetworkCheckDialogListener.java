/*
 * On click, checks the mobile network: if it is available the video is shared, otherwise the
 * activity shows its data-switch dialog.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测对话框监听者
 * 
 */
class NetworkCheckDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity activity;
	private final ConnectivityManager connectivityManager;

	/**
	 * 构造方法
	 * 
	 */
	NetworkCheckDialogListener(final VideoPlayerActivity context,
			final ConnectivityManager manager) {
		this.activity = context;
		this.connectivityManager = manager;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Type 0 is ConnectivityManager.TYPE_MOBILE, so Wi-Fi state is not consulted here.
		NetworkInfo net = this.connectivityManager.getNetworkInfo(0);
		// 设备不支持移动网络时 net 为 null
		if (net != null && net.isAvailable())
			this.activity.shareVideo();
		else
			this.activity.showChangeDataDialog();
	}
}
