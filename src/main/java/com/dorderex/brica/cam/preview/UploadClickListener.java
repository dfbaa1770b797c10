/*
 * Clicking sends a keep-alive through the camera client, opens UploadActivity and finishes the
 * preview, so Back from the upload screen does not return to it.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.brica.cam.UploadActivity;

class UploadClickListener implements DialogInterface.OnClickListener {
	final PreviewActivity preview;
	UploadClickListener(PreviewActivity previewActivity) { preview = previewActivity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		preview.cameraClient.sendKeepAlive();
		Intent intent = new Intent(preview.activity, UploadActivity.class);
		preview.startActivity(intent);
		preview.finish();
	}
}
