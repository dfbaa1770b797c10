/*
 * Download button handler in the photo viewer. It sets the static PbPhotoActivity.mode to 3 and
 * then asks the activity to show its download dialog, so the mode is set before the dialog
 * appears.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

import com.dorderex.brica.cam.common.Logger;

class PhotoDownloadClickListener implements View.OnClickListener {

    final PbPhotoActivity activity;

    PhotoDownloadClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Logger.log("[Normal] -- PbPhotoActivity: ", "onclick photo_download.........set curMode = MODE_DOWNLOAD");
        PbPhotoActivity.mode = 3;
        activity.showDownloadDialog();
    }
}
