/*
 * Handles a TV format pick: it shows progress, sets the chosen label at once, sends the value on a
 * worker thread and closes the list.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.tortetec.data.CameraSettings;

class TvFormatItemListener implements DialogInterface.OnClickListener {
	final TvFormatDialogListener owner;
	
	TvFormatItemListener(TvFormatDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showProgress(true);
		// The same which indexes videoFormatLabels here and videoFormatValues in TvFormatTask, so
		// both lists must share one order.
		owner.activity.tvFormatView.setText((CharSequence)CameraSettings.videoFormatLabels.get(which));
		new Thread(new TvFormatTask(this, which)).start();
		dialog.dismiss();
	}
}
