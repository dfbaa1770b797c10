/*
 * Turns status codes posted to this handler into changes on ConnectAutoActivity's screen, reading
 * and writing the activity's fields directly. Codes 0 and 2 only change the status text. Code 3
 * opens PreviewActivity with the activity's responseParam as the "app_status" extra and finishes
 * the activity. Code 1 hands over to onCameraConnected. Of the two failure codes, -1 shows a
 * timeout dialog, while -2 drops the saved Wi-Fi state and the scan results. Unlisted codes are
 * ignored.
 */
package com.dorderex.brica.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Drives ConnectAutoActivity's screen. Codes 1, -1 and -2 each remove the pending timeoutTask, so
 * the poll runnable stops rescheduling itself; -1 and -2 end the attempt, so the button works again.
 */
class AutoConnectHandler extends Handler {
	final ConnectAutoActivity activity;

	AutoConnectHandler(ConnectAutoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// open the preview screen
		case 3:
			Intent preview = new Intent(this.activity.self, PreviewActivity.class);
			preview.putExtra("app_status",
					this.activity.responseParam);
			this.activity.startActivity(preview);
			this.activity.finish();
			break;
		// camera connected
		case 1:
			this.activity.handler.removeCallbacks(this.activity.timeoutTask);
			this.activity.onCameraConnected();
			// The timer is cancelled only when one has been set, so this code also works when no
			// timer was started.
			if (this.activity.timer != null) {
				this.activity.timer.cancel();
			}
			break;
		case 0:
			this.activity.connectingText.setVisibility(View.VISIBLE);
			this.activity.connectingText.setText(com.dorderex.brica.cam.R.string.searching_camera);
			break;
		case 2:
			this.activity.connectingText.setText(com.dorderex.brica.cam.R.string.connect_camera);
			break;
		// search timed out
		case -1:
			this.activity.handler.removeCallbacks(this.activity.timeoutTask);
			this.activity.clickEnabled = true;
			this.activity.connectingText.setText(com.dorderex.brica.cam.R.string.searching_camera_failed);
			// The dialog is kept in the activity's passwordDialog field, and its OK button only
			// dismisses it.
			this.activity.passwordDialog = new AlertDialog.Builder(this.activity.self).setPositiveButton(
					com.dorderex.brica.cam.R.string.ok,
					new AutoConnectDialogDismissListener(this)).setTitle(com.dorderex.brica.cam.R.string.warning_title)
					.setMessage(com.dorderex.brica.cam.R.string.dialog_timeout).create();
			this.activity.passwordDialog.show();
			break;
		// connection failed
		case -2:
			this.activity.handler.removeCallbacks(this.activity.timeoutTask);
			// Clearing these keeps the poll runnable's first check (connectedToSavedWifi or a
			// non-empty scanResults) from passing at once on the next attempt.
			this.activity.connectedToSavedWifi = false;
			this.activity.scanResults.clear();
			this.activity.clickEnabled = true;
			this.activity.connectingText.setText(com.dorderex.brica.cam.R.string.connect_camera_failed);
			if(this.activity.timer != null) {
				this.activity.timer.cancel();
			}
			break;
		default:
			break;
		}

	}
}
