/*
 * Responds to a tap on a scanned network: the tapped position picks the ScanResult in the
 * activity's wifiResults, and its SSID is stored as selectedSsid and shown as the title of a
 * password dialog. OK passes the typed text to WifiPasswordListener; Cancel goes to
 * DialogNoOpListener.
 */
package com.dorderex.brica.cam.edit.activity;

import android.app.AlertDialog;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorderex.brica.cam.R;

class WifiItemClickListener implements AdapterView.OnItemClickListener {
	
	WifiItemClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		// position has to index wifiResults, the list the adapter was built from.
		activity.selectedSsid = ((ScanResult) activity.wifiResults.get(position)).SSID;
		AlertDialog.Builder pwdDialogBuilder = new AlertDialog.Builder(activity.self);
		pwdDialogBuilder.setTitle(activity.selectedSsid);
		final EditText editText = new EditText(activity.self);
		editText.setHint(activity.self.getString(R.string.share_input_psd));
		pwdDialogBuilder.setView(editText);
		pwdDialogBuilder.setPositiveButton(activity.self.getString(R.string.ok), new WifiPasswordListener(this, editText));
		pwdDialogBuilder.setNegativeButton(activity.self.getString(R.string.cancel), new DialogNoOpListener(this));
		AlertDialog pwdDialog = pwdDialogBuilder.create();
		pwdDialog.show();
	}
	
	final VideoPlayerActivity activity;

}
