package com.dorderex.brica.cam.un.activity;

import android.view.View;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

/**
 * Cycles the gallery through its selection states:
 * 0 = selection mode with nothing selected, 1 = everything selected, 2 = selection mode left.
 */
class SelectAllClickListener implements View.OnClickListener {
    final MovieListActivity activity;

    SelectAllClickListener(MovieListActivity movielistactivity) {
        activity = movielistactivity;
    }

    public void onClick(View view) {
        // Every press starts in view mode 2; only the leave-selection branch (case 2) switches it
        // back to 1.
        MovieListActivity.viewMode = 2;
        // Only the cells the grid currently holds are updated here; the others get their state
        // from the adapter's getView after notifyDataSetChanged.
        ArrayList arraylist = activity.photoGrid.getTouchables();
        // The selection is always emptied first, so states 0 and 2 end with nothing selected and
        // state 1 refills it with every item.
        activity.selectedItems.clear();
        switch (activity.pageIndex) {
        default:
            break;

        case 0 :
            activity.selectAllButton.setImageResource(R.drawable.select_all);
            for (int i = 0; i < arraylist.size(); i++) {
                ((View) arraylist.get(i)).findViewById(com.dorderex.brica.cam.R.id.edit_icon).setBackgroundResource(com.dorderex.brica.cam.R.drawable.image_unconfirm);
                ((View) arraylist.get(i)).findViewById(com.dorderex.brica.cam.R.id.edit_icon).setVisibility(View.VISIBLE);
                ((View) arraylist.get(i)).findViewById(com.dorderex.brica.cam.R.id.photo_bg).setVisibility(View.GONE);
            }

            activity.pageIndex = 1;
            // "$1$" becomes the selected count and "$2$" the total, e.g. "0" and "12" with twelve
            // items and none selected.
            String s = activity.resources.getString(com.dorderex.brica.cam.R.string.gallery_selection_count).replace("$1$", String.valueOf(activity.selectedItems.size())).replace("$2$", String.valueOf(MovieListActivity.movieList.size()));
            activity.selectionCountText.setVisibility(View.VISIBLE);
            activity.selectionCountText.setText(s);
            break;

        case 1 :
            activity.selectAllButton.setImageResource(com.dorderex.brica.cam.R.drawable.select_cancle);
            for (int j = 0; j < arraylist.size(); j++) {
                ((View) arraylist.get(j)).findViewById(com.dorderex.brica.cam.R.id.edit_icon).setBackgroundResource(com.dorderex.brica.cam.R.drawable.image_confirm);
                ((View) arraylist.get(j)).findViewById(com.dorderex.brica.cam.R.id.edit_icon).setVisibility(View.VISIBLE);
                ((View) arraylist.get(j)).findViewById(com.dorderex.brica.cam.R.id.photo_bg).setVisibility(View.VISIBLE);
            }

            // Selects the whole movie list, not just the visible cells, so the count reads e.g. 12
            // of 12.
            activity.selectedItems.addAll(MovieListActivity.movieList);
            activity.pageIndex = 2;
            String s1 = activity.resources.getString(com.dorderex.brica.cam.R.string.gallery_selection_count).replace("$1$", String.valueOf(activity.selectedItems.size())).replace("$2$", String.valueOf(MovieListActivity.movieList.size()));
            activity.selectionCountText.setVisibility(View.VISIBLE);
            activity.selectionCountText.setText(s1);
            break;

        case 2 :
            MovieListActivity.viewMode = 1;
            activity.selectAllButton.setImageResource(com.dorderex.brica.cam.R.drawable.ic_select);
            for (int k = 0; k < arraylist.size(); k++) {
                ((View) arraylist.get(k)).findViewById(com.dorderex.brica.cam.R.id.edit_icon).setVisibility(View.GONE);
                ((View) arraylist.get(k)).findViewById(com.dorderex.brica.cam.R.id.photo_bg).setVisibility(View.GONE);
            }

            activity.pageIndex = 0;
            activity.selectionCountText.setVisibility(View.GONE);
            break;
        }
        // Redraws every cell so off-screen cells match the new state when they are bound.
        activity.gridAdapter.notifyDataSetChanged();
    }
}
