package com.dorderex.brica.cam.edit.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the theme preview and the player: a progress dialog the screens show while they work.
 */
public class BaseActivity extends Activity {

	public ProgressDialog progressDialog;

	public void showProgress(String title, String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
