/*
 * Dialog button handler that calls cameraController.sendKeepAlive, opens UploadActivity and
 * finishes the preview activity, so the upload screen takes its place.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;
import android.content.Intent;

class PreviewUploadClickListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;
    PreviewUploadClickListener(PreviewActivity previewActivity) {
        activity = previewActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cameraController.sendKeepAlive();
        Intent intentU = new Intent(activity.activity, UploadActivity.class);
        activity.startActivity(intentU);
        activity.finish();
    }
}
