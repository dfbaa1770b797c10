/*
 * Opens LocalFileActivity from ConnectActivity on any click; ConnectActivity is not finished, so
 * it stays beneath the new screen.
 */
package com.dorderex.brica.cam;

import android.content.Intent;
import android.view.View;

import com.tortetec.example.LocalFileActivity;

class LocalFileClickListener implements android.view.View.OnClickListener {
	final ConnectActivity activity;

	LocalFileClickListener(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity, LocalFileActivity.class);
		this.activity.startActivity(intent);
	}
}
