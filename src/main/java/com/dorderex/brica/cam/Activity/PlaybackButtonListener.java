/*
 * Click handler that moves from Main to PbMainActivity when curMode is 1, 4, 7 or 9. Before
 * starting it, it stops preview and the media stream and drops Main's camera event registrations.
 * Modes 8 and 2 show a toast, and any other mode only re-enables clicks.
 */
package com.dorderex.brica.cam.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;

class PlaybackButtonListener implements View.OnClickListener {
	final Main activity;

	PlaybackButtonListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.log("[Normal] -- Main: ", "pbBtn is clicked");
		if (!activity.clickEnabled) {
			Logger.log("[Abnormal] -- Main: ", "do not allow to response button clicking");
			return;
		}
		activity.clickEnabled = false;
		Logger.log("[Normal] -- Main: ", "curMode =" + activity.curMode);

		// intentLock is set once PbMainActivity has been started; while it is true this check
		// returns before any state changes, and clickEnabled is left false.
		if (activity.intentLock) {
			Logger.log("[Abnormal] -- Main: ", "intentLock is true,maybe has started another one!");
			return;
		}
		if ((activity.curMode == 1) || (activity.curMode == 4)
				|| (activity.curMode == 7) || (activity.curMode == 9)) {
			// Preview is stopped before the media stream. If stopping the stream fails, preview is
			// restarted and clicks are re-enabled, so Main is left usable.
			if (!activity.stopPreview()) {
				Logger.log("[Error] -- Main: ", "stopping preview returns false!");
				activity.clickEnabled = true;
				return;
			}
			if (!activity.stopMediaStream()) {
				Logger.log("[Error] -- Main: ", "failed to stopMediaStream");
				activity.clickEnabled = true;
				activity.startPreview();
				return;
			}
			// Seven event ids are unregistered here; StartDownloadListener drops the same seven
			// plus 81 and 82.
			activity.cameraControl.unregisterEvent(17);
			activity.cameraControl.unregisterEvent(36);
			activity.cameraControl.unregisterEvent(35);
			activity.cameraControl.unregisterEvent(34);
			activity.cameraControl.unregisterEvent(1);
			activity.cameraControl.unregisterEvent(33);
			activity.cameraControl.unregisterEvent(74);

			Intent intent = new Intent();
			Logger.log("[Normal] -- Main: ", "intent:start PbMainActivity.class");
			intent.setClass(activity, PbMainActivity.class);
			activity.startActivity(intent);
			// On this path clickEnabled stays false and intentLock becomes true, so later taps
			// stop at the checks above.
			activity.intentLock = true;
			Logger.log("[Normal] -- Main: ", "intent:end start PbMainActivity.class");
			return;
		} else if (activity.curMode == 8) {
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
		}
		activity.clickEnabled = true;
		Logger.log("[Normal] -- Main: ", "end processing for responsing pbBtn clicking");
	}
}
