/*
 * Starts the timeStampEnabled toggle on a worker thread when the switch changes, but only once the
 * menu has loaded.
 */
package com.tortetec.example;

import android.widget.CompoundButton;

class MotionDetectCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MenuActivity activity;
	
	MotionDetectCheckListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// isChecked is ignored here, because the task flips the stored flag instead.
		if (activity.loaded) {
			activity.showProgress(true);
			new Thread(new MotionDetectTask(this)).start();
		}
	}
}
