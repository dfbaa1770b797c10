/*
 * Click handler that opens a SettingView dialog chosen by Main's captureType, unless Main's
 * curMode blocks it with a toast. It uses Main's clickEnabled flag as a gate, as the other button
 * listeners do. It also shares the lazily built settingView on Main with VideoHdButtonListener.
 */
package com.dorderex.brica.cam.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.setting4.SettingView;

class DelayCaptureButtonListener implements View.OnClickListener {
	final Main activity;

	@Override
	public void onClick(View view) {
		Log.e("", "onclick delay_capture_btn curMode = " + activity.curMode);
		// clickEnabled is cleared while the branch runs and set back at the end, so a tap that
		// arrives while it is false is dropped.
		if (activity.clickEnabled) {
			activity.clickEnabled = false;
			if ((activity.curMode == 2) || (activity.curMode == 6)) {
				if (activity.captureToast == null) {
					activity.captureToast = Toast.makeText(activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
				} else {
					activity.captureToast.setText(R.string.stream_error_capturing);
					activity.captureToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.captureToast.show();
			} else if ((activity.curMode == 8) || (activity.curMode == 5)) {
				if (activity.recordingToast == null) {
					activity.recordingToast = Toast.makeText(activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
				} else {
					activity.recordingToast.setText(R.string.stream_error_recording);
					activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.recordingToast.show();
			} else {
				if (activity.settingView == null) {
					activity.settingView = new SettingView(activity, activity.recordingHandler);
				}
				// Dialog ids by captureType: 2 and 5 both open 11, 3 opens 0 and 4 opens 9; any
				// other captureType opens nothing.
				if (activity.captureType == 2) {
					activity.settingView.showSettingDialog(11);
				} else if (activity.captureType == 3) {
					activity.settingView.showSettingDialog(0);
				} else if (activity.captureType == 4) {
					activity.settingView.showSettingDialog(9);
				} else if (activity.captureType == 5) {
					activity.settingView.showSettingDialog(11);
				}
			}
			activity.clickEnabled = true;
		}
	}

	DelayCaptureButtonListener(Main activity) {
		this.activity = activity;
	}
}
