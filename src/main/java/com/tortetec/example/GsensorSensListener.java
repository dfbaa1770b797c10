/*
 * Handles a pick from the G-sensor list: it shows progress, puts the chosen label in gSensorView
 * at once, sends the value on a worker thread and closes the dialog.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.tortetec.data.CameraSettings;

class GsensorSensListener implements DialogInterface.OnClickListener {
	final GSensorClickListener owner;
	
	GsensorSensListener(GSensorClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showProgress(true);
		// The same which indexes qualityLabels here and qualityValues in the task, so both lists
		// must share one order.
		owner.activity.gSensorView.setText((CharSequence)CameraSettings.qualityLabels.get(which));
		new Thread(new GsensorSensTask(this, which)).start();
		dialog.dismiss();
	}
}
