/*
 * Toggles cyclic recording on the camera: it picks the parameter from the activity's current flag,
 * sends it, stores the flipped flag and hides progress.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class AutoRecordingTask implements Runnable {
	final AutoRecordingCheckListener owner;
	
	AutoRecordingTask(AutoRecordingCheckListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		String status;
		// A true flag sends par=0 and a false flag sends par=1, and the flag is flipped even when
		// status comes back null.
		if (owner.activity.cyclicRecordEnabled) {
			String require = "http://192.168.1.254/?custom=1&cmd=2012&par=0";
			status = ResponseParser.requestStatus(require, 2012);
			owner.activity.cyclicRecordEnabled = false;
		} else {
			String require = "http://192.168.1.254/?custom=1&cmd=2012&par=1";
			status = ResponseParser.requestStatus(require, 2012);
			owner.activity.cyclicRecordEnabled = true;
		}
		Log.e("MenuActivity", "Menu set_auto_recording result" + status);
		// A null status is only logged, and progress is still hidden below.
		if (status == null) {
			Log.e("MenuActivity", "set_auto_recording fail");
		}
		owner.activity.showProgress(false);
	}
}
