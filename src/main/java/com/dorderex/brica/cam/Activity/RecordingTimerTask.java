/*
 * Timer task that adds one to Main's recordingSeconds on each run and posts the new count as arg1
 * of message 4 to recordingHandler.
 */
package com.dorderex.brica.cam.Activity;

import android.util.Log;

import java.util.TimerTask;

class RecordingTimerTask extends TimerTask {
	final Main activity;

	RecordingTimerTask(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordingSeconds += 1;

    	Log.d("1111", "send MESSAGE_UPDATE_RECORDING_TIME lapseTime =" + activity.recordingSeconds);
    	activity.recordingHandler.obtainMessage(4, activity.recordingSeconds, 0).sendToTarget();
	}
}
