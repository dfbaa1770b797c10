/*
 * Delete button handler in the photo viewer. It sets the static PbPhotoActivity.mode to 2 before
 * asking the activity to show its delete dialog, so the mode is already set while that dialog is
 * up.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

import com.dorderex.brica.cam.common.Logger;

class PhotoDeleteClickListener implements View.OnClickListener {

    final PbPhotoActivity activity;

    PhotoDeleteClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Logger.log("[Normal] -- PbPhotoActivity: ", "onclick delete.........set curMode = MODE_DELETE");
        PbPhotoActivity.mode = 2;
        activity.showDeleteDialog();
    }
}
