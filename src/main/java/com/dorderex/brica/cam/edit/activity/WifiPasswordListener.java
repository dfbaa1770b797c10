/*
 * Reads the typed password, builds a configuration for the stored selectedSsid with the fixed type
 * argument 3, and asks wifiHelper to connect. A progress dialog is then shown, and
 * DismissDialogThread closes it after three seconds whether or not the connection succeeds.
 */
package com.dorderex.brica.cam.edit.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dorderex.brica.cam.R;

class WifiPasswordListener implements DialogInterface.OnClickListener {
	private final EditText editText;
	final WifiItemClickListener wifiListener;

	WifiPasswordListener(WifiItemClickListener wifiListener, EditText editText) {
		this.wifiListener = wifiListener;
		this.editText = editText;
	}

	public void onClick(DialogInterface dialog, int which) {
		String psd = editText.getText().toString();
		wifiListener.activity.wifiHelper.connect(wifiListener.activity.wifiHelper.createConfiguration(wifiListener.activity.selectedSsid, psd, 3));
		new ProgressDialog(wifiListener.activity.self);
		ProgressDialog  progressDialog = ProgressDialog.show(wifiListener.activity.self, wifiListener.activity.self.getString(R.string.share_changing),  wifiListener.activity.self.getString(R.string.share_wait));
		new DismissDialogThread(this, progressDialog).start();
	}
}
