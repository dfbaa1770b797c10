/*
 * Starts a connection attempt from a button. It resets stepCount, shows the connecting view and
 * sends code 2. It then derives the camera type from the device model and stores it in the static
 * ConnectActivity.connectMode, which later picks the branch ConnectHandler takes on code 1.
 */
package com.dorderex.brica.cam;

import android.util.Log;
import android.view.View;

import java.util.Locale;

class ConnectButtonClickListener implements android.view.View.OnClickListener {
	final ConnectActivity activity;

	ConnectButtonClickListener(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	public void onClick(View view) {
		this.activity.stepCount = 0;
		this.activity.connectingView.setVisibility(View.VISIBLE);
		this.activity.sendHandlerMessage(2);
		// A null model becomes an empty string, so toUpperCase and getCameraType never receive
		// null; getModel() is called twice.
		this.activity.deviceModel = this.activity.lifecycleHelper.getModel() == null?"" : this.activity.lifecycleHelper.getModel().toUpperCase(Locale.getDefault());
		ConnectActivity.connectMode = this.activity.lifecycleHelper.getCameraType(this.activity.deviceModel);
		Log.e("", "Main.cameraType = " + ConnectActivity.connectMode);
		// When the camera is not connectable, only the timeout dialog shows. Otherwise the mode
		// picks the polling to start, and an unlisted mode starts nothing.
		if(!this.activity.lifecycleHelper.isConnectable()) {
			this.activity.showTimeoutDialog();
		}else if (ConnectActivity.connectMode == 30 || ConnectActivity.connectMode == 60) {
			this.activity.startConnectPolling();
		} else if (ConnectActivity.connectMode == 5 || ConnectActivity.connectMode == 7 || ConnectActivity.connectMode == 10) {
			this.activity.startSessionPolling();
		} else if (ConnectActivity.connectMode == 1){
			this.activity.startStatusPolling();
        }else if (ConnectActivity.connectMode == 8){
        	// Mode 8 skips polling: connected is set at once and the work continues in
        	// runInBackground.
        	ConnectActivity.connected = true;
			this.activity.runInBackground();
        }
	}
}
