/*
 * Click handler that opens ModeActivity for a result and passes it a mode number, worked out from
 * Main's curMode, captureType and previousMode, as the currentmode extra. Modes 8 and 5 show the
 * recording toast instead, and modes 2 and 6 show the capturing toast. clickEnabled gates taps as
 * in the other button listeners.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;

class ModeButtonListener implements View.OnClickListener {
	final Main activity;

	@Override
	public void onClick(View view) {
		int selectedMode = 2;
		Log.e("", "onclick iv_modle curMode = " + activity.curMode);
		if (activity.clickEnabled) {
			activity.clickEnabled = false;
			if ((activity.curMode != 8) && (activity.curMode != 5)) {
				if ((activity.curMode != 2) && (activity.curMode != 6)) {
					int targetMode = activity.curMode;
					// Outside modes 4 and 7, captureType 2, 3 and 4 map to 5, 6 and 9; any other
					// captureType keeps curMode.
					if ((activity.curMode != 4) && (activity.curMode != 7)) {
						if (activity.captureType == 2) {
							targetMode = 5;
						} else if (activity.captureType == 3) {
							targetMode = 6;
						} else if (activity.captureType == 4) {
							targetMode = 9;
						}
					} else {
						// In modes 4 and 7, selectedMode stays 2 only for mode 7 with captureType
						// 5, and a previousMode of 7 or 8 overrides it. For example, curMode 7
						// with captureType 5 and previousMode 1 sends 2, while curMode 4 with
						// previousMode 8 sends 8.
						if ((activity.curMode != 7) || (activity.captureType != 5)) {
							selectedMode = targetMode;
						}
						if ((activity.previousMode != 7) && (activity.previousMode != 8)) {
							targetMode = selectedMode;
						} else {
							targetMode = activity.previousMode;
						}
					}
					Log.e("", "currentmode = " + targetMode + ",curMode = " + activity.curMode);
					Intent intent = new Intent(activity, ModeActivity.class);
					intent.putExtra("currentmode", targetMode);
					activity.startActivityForResult(intent, AppConfig.delayShort);
				} else {
					if (activity.captureToast == null) {
						activity.captureToast = Toast.makeText(activity, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
					} else {
						activity.captureToast.setText(R.string.stream_error_capturing);
						activity.captureToast.setDuration(Toast.LENGTH_SHORT);
					}
					activity.captureToast.show();
				}
			} else {
				if (activity.recordingToast == null) {
					activity.recordingToast = Toast.makeText(activity, R.string.stream_error_recording, Toast.LENGTH_SHORT);
				} else {
					activity.recordingToast.setText(R.string.stream_error_recording);
					activity.recordingToast.setDuration(Toast.LENGTH_SHORT);
				}
				activity.recordingToast.show();
			}
			activity.clickEnabled = true;
		}
	}

	ModeButtonListener(Main activity) {
		this.activity = activity;
	}
}
