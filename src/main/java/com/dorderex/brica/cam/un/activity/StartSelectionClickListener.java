package com.dorderex.brica.cam.un.activity;

import android.view.View;
import android.widget.Toast;

class StartSelectionClickListener implements View.OnClickListener {
    final MovieListActivity activity;

    StartSelectionClickListener(MovieListActivity movielistactivity) {
        activity = movielistactivity;
    }

    public void onClick(View view) {
        // With nothing selected only a toast appears; the panel stays untouched and no download
        // starts.
        if (activity.selectedItems.isEmpty()) {
            Toast.makeText(activity.self, com.dorderex.brica.cam.R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else {
            activity.loadFlag = false;
            activity.downloadPanel.setVisibility(View.VISIBLE);
            // The run always restarts at index 0 before the first download starts.
            activity.currentIndex = 0;
            activity.downloadSelected();
        }
    }
}
