/*
 * Calls exitApp on ConnectActivity, whichever view was clicked.
 */
package com.dorderex.brica.cam;

import android.view.View;

class ConnectStartClickListener implements android.view.View.OnClickListener {
	final ConnectActivity activity;

	ConnectStartClickListener(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	public void onClick(View paramView) {
		this.activity.exitApp();
	}
}
