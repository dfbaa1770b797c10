/*
 * Handles the delete button of the file list. In browse mode (currentMode 1) it only explains with
 * a toast why nothing can be deleted; in any other mode it asks FileListActivity to confirm
 * deleting the selected files.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.Logger;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.log("[Normal] -- PbMainActivity: ", "press deletePhotoBtn......");
        // Mode 1 never deletes: when files exist and a selection is present, the press does
        // nothing at all.
        if(FileListActivity.currentMode == 1) {
        if (activity.files.size() <= 0){
            Toast.makeText(activity.activity, R.string.gallery_no_image, Toast.LENGTH_SHORT).show();
        } else if(activity.selected.isEmpty()) {
                Toast.makeText(activity.activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
            }
        } else if(activity.selected != null && !activity.selected.isEmpty()){
            activity.confirmDelete();
        } else {
            Toast.makeText(activity.activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        }
    }

    final FileListActivity activity;
}
