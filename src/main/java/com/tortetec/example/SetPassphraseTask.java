/*
 * Sends the typed passphrase to the camera and logs a null status. It then hides progress and
 * posts SetPassphraseFinishTask to the UI thread.
 */
package com.tortetec.example;

import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;

class SetPassphraseTask implements Runnable {
	final PasswordApplyListener owner;
	private final EditText input;
	
	SetPassphraseTask(PasswordApplyListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void run() {
		String param = input.getText().toString();
		// Uri.encode escapes the text so spaces or & can't break the query; for example, "a b&c"
		// becomes "a%20b%26c".
		String require = "http://192.168.1.254/?custom=1&cmd=3004&str=" + Uri.encode(param);
		ParseResult result = ResponseParser.parseCmdStatus(ResponseParser.toJson(require, 3004));
		String status = result != null ? result.getStatus() : null;
		if (status == null) {
			Log.e("MenuActivity", "set_passphrase fail");
		}
		// The finish step runs whatever the status, even when result is null.
		owner.owner.owner.activity.showProgress(false);
		owner.owner.owner.activity.runOnUiThread(new SetPassphraseFinishTask(this));
	}
}
