/*
 * Handles connection results posted to the player's handler. For what 1 it dismisses the connect
 * dialog, cancels the retry timer, shows a success toast, opens Main and finishes the player; for
 * what -2 it dismisses the dialog, shows the failure string and cancels the timer. Other codes are
 * ignored.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorderex.brica.cam.Activity.Main;
import com.dorderex.brica.cam.R;

class VideoPlayerHandler extends Handler {

	VideoPlayerHandler(VideoPlayerActivity paramAnonymousVideoPlayerActivity) {
		activity = paramAnonymousVideoPlayerActivity;
	}

	public void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 1:
			// The dismiss is wrapped so a missing dialog does not stop the rest of the branch.
			try {
				activity.connectDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (activity.retryTimer != null)
				activity.retryTimer.cancel();

			Toast.makeText(activity.self, "相机连接成功", 100).show();

			intent = new Intent(activity.self, Main.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case -2:
			try {
				activity.connectDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity.self, activity.self.getString(R.string.connect_camera_failed), 100).show();
			if (activity.retryTimer != null) {
				activity.retryTimer.cancel();
			}
			break;
		}
	}

	final VideoPlayerActivity activity;
}
