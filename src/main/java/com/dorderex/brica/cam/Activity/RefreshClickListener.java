/*
 * Click handler that restarts Main's preview by calling resetPreview and then startPreview, in
 * that order.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final Main activity;

	RefreshClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetPreview();
		activity.startPreview();
	}
}
