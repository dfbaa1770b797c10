/*
 * Dialog button listener that calls exitAll on CameraMain, starts UploadActivity from that
 * object's activity field, and then finishes CameraMain.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.brica.cam.UploadActivity;

class UploadClickListener implements DialogInterface.OnClickListener {
	final CameraMain outer;

	UploadClickListener(CameraMain main) {
		outer = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		outer.exitAll();
		Intent uploadIntent = new Intent(outer.activity,
				UploadActivity.class);
		outer.startActivity(uploadIntent);
		outer.finish();
	}
}
