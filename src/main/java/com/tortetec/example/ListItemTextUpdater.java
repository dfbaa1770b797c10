/*
 * Shows the sizeLabels entry chosen by a numeric index string in the photo size view.
 */
package com.tortetec.example;

import com.tortetec.data.CameraSettings;

class ListItemTextUpdater implements Runnable {
	final MenuActivity activity;
	private final String value;
	
	ListItemTextUpdater(MenuActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}
	
	@Override
	public void run() {
		// With three labels, "2" shows the third label, while "3" fails this check and leaves the
		// view unchanged.
		if (Integer.valueOf(value) < CameraSettings.sizeLabels.size()) {
			activity.photoSizeView.setText((CharSequence)CameraSettings.sizeLabels.get(Integer.valueOf(value)));
		}
	}
}
