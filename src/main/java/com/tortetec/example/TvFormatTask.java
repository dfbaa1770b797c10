/*
 * Sends the videoFormatValues entry for the picked position to the camera, then hides progress.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.CameraSettings;
import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;

class TvFormatTask implements Runnable {
	final TvFormatItemListener owner;
	private final int position;
	
	TvFormatTask(TvFormatItemListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void run() {
		String param = (String)CameraSettings.videoFormatValues.get(position);
		// param is parsed as an integer first, so "01" is sent as 1 and non-numeric text throws
		// before any request.
		String require = "http://192.168.1.254/?custom=1&cmd=3009&par=" + Integer.valueOf(param);
		ParseResult status = ResponseParser.parseCmdStatus(ResponseParser.toJson(require, 3009));
		// A null status is only logged, and the label already shown is kept.
		if (status.getStatus() == null) {
			Log.e("MenuActivity", "tvformat fail");
		}
		owner.owner.activity.showProgress(false);
	}
}
