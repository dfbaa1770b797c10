/*
 * Shows a non-cancelable dialog titled with the viewer's 1-based position and the activity's
 * fileName. The dialog has a fixed message and an Exit button handled by ExifDialogExitListener.
 */
package com.dorderex.brica.cam.Activity;

import android.app.AlertDialog;
import android.view.View;

class ExifInfoClickListener implements View.OnClickListener {

    final PbPhotoActivity activity;

    ExifInfoClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // getCurrentItem is 0-based, so the third page appears as 3 in the title.
        int i = 1 + activity.viewPager.getCurrentItem();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle((new StringBuilder()).append("  ").append(i).append(" ").append("(").append(
                activity.fileName).append(")").toString());
        builder.setMessage("EXIF Info.");
        builder.setPositiveButton("Exit", new ExifDialogExitListener(this));
        AlertDialog alertdialog = builder.create();
        alertdialog.setCancelable(false);
        alertdialog.show();
    }
}
