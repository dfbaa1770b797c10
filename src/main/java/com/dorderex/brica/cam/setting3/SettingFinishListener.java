/*
 * Closes the settings screen by finishing the activity when the attached view is tapped.
 */
package com.dorderex.brica.cam.setting3;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingFinishListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
