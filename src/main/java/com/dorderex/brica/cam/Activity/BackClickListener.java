/*
 * Handles taps on Main's back control by reading Main's shared curMode. Modes 2 and 6, and modes 8
 * and 5, only show a short toast and stay where they are. Every other mode opens UploadActivity
 * and closes Main.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.UploadActivity;

class BackClickListener implements View.OnClickListener {
	final Main activity;

	BackClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Log.e("", "onclick title_back curMode = " + activity.curMode);
		// Each toast is created once and then reused with its text and duration reset, so repeated
		// taps replace the shown message instead of stacking new toasts.
		if ((activity.curMode == 2) || (activity.curMode == 6)) {
			if (activity.exitToast == null) {
				activity.exitToast = Toast.makeText(activity, R.string.stream_exit_wait, Toast.LENGTH_SHORT);
			} else {
				activity.exitToast.setText(R.string.stream_exit_wait);
				activity.exitToast.setDuration(Toast.LENGTH_SHORT);
			}
			activity.exitToast.show();
		} else if ((activity.curMode == 8) || (activity.curMode == 5)) {
			if (activity.recordingToast == null) {
				activity.recordingToast = Toast.makeText(activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
			} else {
				activity.recordingToast.setText(R.string.stream_error_recording);
				activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
			}
			activity.recordingToast.show();
		} else {
			Intent intent = new Intent(activity, UploadActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
