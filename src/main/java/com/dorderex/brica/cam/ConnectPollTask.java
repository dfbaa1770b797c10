/*
 * Timer task that counts each tick in retryCount and checks the camera. When it is ready, it sets
 * searching and sends code 1. After more than three ticks it cancels the timers and sends -2.
 * Otherwise it reconnects CameraConnection if it is disconnected.
 */
package com.dorderex.brica.cam;

import com.dorderex.brica.cam.camera.control.CameraConnection;

import java.util.TimerTask;

class ConnectPollTask extends TimerTask {
	final ConnectActivity activity;


    ConnectPollTask(ConnectActivity connectActivity){
        this.activity = connectActivity;
    }

	public void run() {
		ConnectActivity connectActivity = this.activity;
		connectActivity.retryCount = (1 + connectActivity.retryCount);
		if (this.activity.isCameraReady()) {
			this.activity.searching = true;
			this.activity.handler.obtainMessage(1).sendToTarget();
		}else if (this.activity.retryCount > 3){
			this.activity.cancelTimers();
			this.activity.handler.obtainMessage(-2).sendToTarget();
		}else if(!CameraConnection.isConnected()){
			CameraConnection.connect();
		}

	}
}
