/*
 * Long-press handler for gallery grid items. In mode 1 it switches the static mode to 2 and shows
 * the selection counter. In every mode it then toggles the pressed item through
 * updateSelectStatus, and returns true so Android treats the press as consumed and does not also
 * deliver it as an item click.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.R;

class PhotoWallItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PbMainActivity activity;

    PhotoWallItemLongClickListener(PbMainActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // a long press switches from browsing to selecting
        if (PbMainActivity.mode == 1) {
            PbMainActivity.mode = 2;
            // The counter is filled before this press is applied, so entering selection on 20
            // files shows the current selection size (0 after a clear) against 20.
            String s = activity.resources.getString(R.string.gallery_selection_count).replace("$1$", String.valueOf(activity.selectedFiles.size()));
            s = s.replace("$2$",String.valueOf(activity.fileList.size()));
            activity.selectionCountView.setText(s);
        }
        activity.updateSelectStatus(view, i);
        return true;
    }
}
