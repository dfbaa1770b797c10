/*
 * Sends the qualityValues entry for the picked position to the camera, then hides progress.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.CameraSettings;
import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;

class GsensorSensTask implements Runnable {
	final GsensorSensListener owner;
	private final int position;
	
	GsensorSensTask(GsensorSensListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void run() {
		// The value is parsed as an integer before it is appended, so "02" is sent as 2 and
		// non-numeric text throws before any request.
		String require = "http://192.168.1.254/?custom=1&cmd=2011&par="
				+ Integer.valueOf((String)CameraSettings.qualityValues.get(position));
		ParseResult status = ResponseParser.parseCmdStatus(ResponseParser.toJson(require, 2011));
		// A failure is only logged, and the label the listener set is kept.
		if (status.getStatus() == null) {
			Log.e("MenuActivity", "movie_gsensor_sens fail");
		}
		owner.owner.activity.showProgress(false);
	}
}
