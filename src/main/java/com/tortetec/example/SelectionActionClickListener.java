/*
 * Action button for the current selection: with nothing selected it shows a toast, otherwise it
 * starts a FileDownloadTask with the selected list as its single argument.
 */
package com.tortetec.example;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

import java.util.List;

class SelectionActionClickListener implements View.OnClickListener {

    SelectionActionClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.selected.isEmpty()) {
            Toast.makeText(activity.activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else {
            new FileDownloadTask(activity).execute(new List[]{activity.selected});
        }
    }

    final FileListActivity activity;
}
