/*
 * Copies the activity's cached flags and indexes into its checkboxes and labels. It touches views,
 * so it must run on the UI thread.
 */
package com.tortetec.example;

import com.tortetec.data.CameraSettings;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class MenuRefreshTask implements Runnable {
	final MenuActivity activity;
	
	MenuRefreshTask(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Each box shows the field paired with it here; for example, motionDetectBox shows
		// timeStampEnabled, the flag MotionDetectTask flips. Keep these pairs in step with the
		// tasks that toggle them.
		activity.autoRecordBox.setChecked(activity.cyclicRecordEnabled);
		activity.motionDetectBox.setChecked(activity.timeStampEnabled);
		activity.audioBox.setChecked(activity.motionDetectEnabled);
		activity.timeStampBox.setChecked(activity.audioEnabled);
		activity.wdrBox.setChecked(activity.wdrEnabled);
		
		// Each index is checked against its label list, and an index the list doesn't cover leaves
		// the old text. For example, videoQuality 4 with four timerLabels changes nothing.
		if (activity.videoQuality < CameraSettings.timerLabels.size()) {
			activity.cyclicRecordView.setText((CharSequence)CameraSettings.timerLabels.get(activity.videoQuality));
		}
		if (activity.resolution < CameraSettings.delayLabels.size()) {
			activity.selfTimerView.setText((CharSequence)CameraSettings.delayLabels.get(activity.resolution));
		}
		if (activity.gSensorLevel < CameraSettings.intervalLabels.size()) {
			activity.autoShutdownView.setText((CharSequence)CameraSettings.intervalLabels.get(activity.gSensorLevel));
		}

		// When audioOn or motionOn is false, the matching label shows not_support instead of a
		// value. TvFormatDialogListener also refuses to open its list while motionOn is false.
		if (!activity.audioOn) {
			activity.gSensorView.setText(StorageUtil.getResourceString(activity.instance, R.string.not_support));
		} else {
			if (activity.recordSizeIndex < CameraSettings.qualityLabels.size()) {
				activity.gSensorView.setText((CharSequence)CameraSettings.qualityLabels.get(activity.recordSizeIndex));
			}
		}
		if (!activity.motionOn) {
			activity.tvFormatView.setText(StorageUtil.getResourceString(activity.instance, R.string.not_support));
		} else {
			if (activity.tvFormatIndex < CameraSettings.videoFormatLabels.size()) {
				activity.tvFormatView.setText((CharSequence)CameraSettings.videoFormatLabels.get(activity.tvFormatIndex));
			}
		}
	}
}
