package com.dorderex.brica.cam.edit.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final VideoNewCutActivity activity;

	BackClickListener(VideoNewCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
