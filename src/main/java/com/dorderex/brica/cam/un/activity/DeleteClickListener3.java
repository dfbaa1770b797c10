package com.dorderex.brica.cam.un.activity;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.util.Logger;

class DeleteClickListener3 implements View.OnClickListener {
    final MovieListActivity activity;

    DeleteClickListener3(MovieListActivity movielistactivity) {
        activity = movielistactivity;
    }

    public void onClick(View view) {
        Logger.log("[Normal] -- PbMainActivity: ", "press deletePhotoBtn......");
        // In view mode 1 this only ever shows a toast, and an empty list is reported before an
        // empty selection.
        if (MovieListActivity.viewMode == 1) {
            if (MovieListActivity.movieList.size() <= 0)
                Toast.makeText(activity.self, com.dorderex.brica.cam.R.string.gallery_no_image, Toast.LENGTH_SHORT).show();
            else
            if (activity.selectedItems.isEmpty())
                Toast.makeText(activity.self, com.dorderex.brica.cam.R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else
        if (activity.selectedItems == null || activity.selectedItems.isEmpty())
            Toast.makeText(activity.self, com.dorderex.brica.cam.R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        else
            activity.confirmDelete();
    }
}
