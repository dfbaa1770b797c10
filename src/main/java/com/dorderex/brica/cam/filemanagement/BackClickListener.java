/*
 * Closes the file management screen when its back control is tapped, by finishing the owning tab
 * activity.
 */
package com.dorderex.brica.cam.filemanagement;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final FileManageTabActivity activity;

    BackClickListener( FileManageTabActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
