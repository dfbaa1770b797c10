/*
 * Background task that waits 100 ms, sends command 3001 to the camera's HTTP address and reads the
 * parsed status. If the first try throws, it waits 500 ms and tries once more. A non-null status
 * other than "fail" posts ModeChangeSuccessRunnable to the UI thread; anything else posts
 * ModeChangeFailRunnable.
 */
package com.dorderex.brica.cam;

import android.util.Log;

import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;

class ModeChangeRunnable implements Runnable {
	final ConnectActivity activity;

	ModeChangeRunnable(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	public void run() {
		this.activity.pause(100L);
		String str = null;
		try {
			ParseResult result =  ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3001&par=1", 3001));
			// If parseCmdStatus returns null, the resulting NullPointerException is caught and the
			// request is retried.
			str = result.getStatus();
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			// An exception in this second try is not caught, so run ends without posting either
			// result.
			ParseResult result =  ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=3001&par=1", 3001));
			if(result != null) {
				str = result.getStatus();
			}
		}
		if ((str != null) && (!str.equals("fail")))
			this.activity.runOnUiThread(new ModeChangeSuccessRunnable(this));
		else {
			this.activity.runOnUiThread(new ModeChangeFailRunnable(this));
			Log.e("QuanZhi", "mode_change fail");
		}
	}
}
