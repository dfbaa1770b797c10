/*
 * Click handler that opens SetActivity only when Main's curMode is 1, 4, 7 or 9. Mode 8 shows the
 * recording toast, mode 2 shows the capturing toast, and any other mode does nothing. clickEnabled
 * is cleared during handling and restored at the end; taps while it is false are dropped.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

class SettingsButtonListener implements View.OnClickListener {
	final Main activity;

	SettingsButtonListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.clickEnabled) {
			activity.clickEnabled = false;
			if (activity.curMode == 8) {
				if (activity.recordingToast == null) {
					activity.recordingToast = Toast.makeText(activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
				} else {
					activity.recordingToast.setText(R.string.stream_error_recording);
					activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.recordingToast.show();
			} else if (activity.curMode == 2) {
				if (activity.captureToast == null) {
					activity.captureToast = Toast.makeText(activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
				} else {
					activity.captureToast.setText(R.string.stream_error_capturing);
					activity.captureToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.captureToast.show();
			} else if ((activity.curMode == 1) || (activity.curMode == 4)
					|| (activity.curMode == 7) || (activity.curMode == 9)) {
				// startActivity only queues the new screen, so clickEnabled is restored right away
				// rather than when SetActivity returns.
				Intent intent = new Intent(activity, SetActivity.class);
				activity.startActivity(intent);
			}
			activity.clickEnabled = true;
		}
	}
}
