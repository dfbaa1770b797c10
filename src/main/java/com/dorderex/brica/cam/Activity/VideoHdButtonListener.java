/*
 * Click handler that opens a SettingView dialog whose id depends on Main's curMode: dialog 5 in
 * modes 4 and 7, and dialog 4 in every mode not otherwise listed. Modes 8 and 5 show the recording
 * toast, and modes 2 and 6 show the capturing toast. The SettingView is built once and kept on
 * Main, where DelayCaptureButtonListener also uses it.
 */
package com.dorderex.brica.cam.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.setting4.SettingView;

class VideoHdButtonListener implements View.OnClickListener {
	final Main activity;

	@Override
	public void onClick(View view) {
		Log.e("", "onclick video_hd_btn curMode = " + activity.curMode);
		// clickEnabled is cleared for the duration of the handler and restored afterward, so taps
		// while it is false are ignored.
		if (activity.clickEnabled) {
			activity.clickEnabled = false;
			if ((activity.curMode == 4) || (activity.curMode == 7)) {
				if (activity.settingView == null) {
					activity.settingView = new SettingView(activity, activity.recordingHandler);
				}
				activity.settingView.showSettingDialog(5);
			} else if ((activity.curMode == 8) || (activity.curMode == 5)) {
				if (activity.recordingToast == null) {
					activity.recordingToast = Toast.makeText(activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
				} else {
					activity.recordingToast.setText(R.string.stream_error_recording);
					activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.recordingToast.show();
			} else if ((activity.curMode == 2) || (activity.curMode == 6)) {
				if (activity.captureToast == null) {
					activity.captureToast = Toast.makeText(activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
				} else {
					activity.captureToast.setText(R.string.stream_error_capturing);
					activity.captureToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.captureToast.show();
			} else {
				if (activity.settingView == null) {
					activity.settingView = new SettingView(activity, activity.recordingHandler);
				}
				activity.settingView.showSettingDialog(4);
			}
			activity.clickEnabled = true;
		}
	}

	VideoHdButtonListener(Main activity) {
		this.activity = activity;
	}
}
