/*
 * Writes the version string into the system version label and hides progress. It touches a view,
 * so it must run on the UI thread.
 */
package com.tortetec.example;

import android.widget.TextView;

import com.dorderex.brica.cam.R;

class SystemVersionUpdater implements Runnable {
	final MenuActivity activity;
	private final String version;
	
	SystemVersionUpdater(MenuActivity activity, String version) {
		this.activity = activity;
		this.version = version;
	}
	
	public void run() {
		((TextView)activity.findViewById(R.id.textView_system_version)).setText(version);
		activity.showProgress(false);
	}
}
