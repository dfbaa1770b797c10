/*
 * Sends the new SSID to the camera and logs the status. It then hides progress and posts
 * SetSsidFinishTask to the UI thread.
 */
package com.tortetec.example;

import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;

class SetSsidTask implements Runnable {
	final SsidRenameApplyListener owner;
	private final EditText input;
	
	SetSsidTask(SsidRenameApplyListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void run() {
		String param = input.getText().toString();
		// The name is percent-encoded with Uri.encode before it goes into the str parameter.
		String require = "http://192.168.1.254/?custom=1&cmd=3003&str=" + Uri.encode(param);
		ParseResult result = ResponseParser.parseCmdStatus(ResponseParser.toJson(require, 3003));
		// A null result and a null status are treated alike, and String.valueOf logs either one as
		// "null".
		String status = result != null ? result.getStatus() : null;
		if (status == null) {
			Log.e("MenuActivity", "set_ssid fail");
		}
		Log.e("MenuActivity", "set_ssid result" + String.valueOf(status));
		owner.owner.owner.activity.showProgress(false);
		owner.owner.owner.activity.runOnUiThread(new SetSsidFinishTask(this));
	}
}
