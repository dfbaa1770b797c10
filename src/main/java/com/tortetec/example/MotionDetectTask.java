/*
 * Toggles the setting behind timeStampEnabled on the camera and hides progress afterwards.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class MotionDetectTask implements Runnable {
	final MotionDetectCheckListener owner;
	
	MotionDetectTask(MotionDetectCheckListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		String status;
		// A set flag sends par=0 and a clear flag sends par=1. The flag is flipped even if status
		// is null, and then only a log line marks the failure.
		if (owner.activity.timeStampEnabled) {
			String require = "http://192.168.1.254/?custom=1&cmd=2006&par=0";
			status = ResponseParser.requestStatus(require, 2012);
			owner.activity.timeStampEnabled = false;
		} else {
			String require = "http://192.168.1.254/?custom=1&cmd=2006&par=1";
			status = ResponseParser.requestStatus(require, 2012);
			owner.activity.timeStampEnabled = true;
		}
		Log.e("MenuActivity", "Menu motion_detect result" + status);
		if (status == null) {
			Log.e("MenuActivity", "motion_detect fail");
		}
		owner.activity.showProgress(false);
	}
}
