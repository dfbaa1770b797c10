/*
 * Click handler that calls finish() on its owning CameraSetting.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	CameraSetting cameraSetting;

	FinishClickListener(CameraSetting owner) {
		cameraSetting = owner;
	}

	public void onClick(View v) {
		cameraSetting.finish();
	}
}
