/*
 * Long-press listener that switches the movie list into multi-select mode. It gives every
 * touchable child of the photo wall an unconfirmed edit icon and hides its highlight. It then
 * resets the select-all button and offset, shows the selected and total counts, and toggles the
 * pressed item. Returning true consumes the long press, so no ordinary item click follows it.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MovieListActivity activity;

    ItemLongClickListener(MovieListActivity miMovieListActivity) {
        this.activity = miMovieListActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long count) {
        // Chuyen sang che do select multi
        MovieListActivity.listMode = 2;

        // Only views currently attached and touchable are updated here; cells bound later get
        // their marks from MovieGridAdapter, which checks listMode itself.
        ArrayList<View> allChildren = activity.photoWall.getTouchables();
        activity.selectAllView.setImageResource(R.drawable.select_all);
        for (int i = 0; i < allChildren.size(); i++) {
            allChildren.get(i)
                    .findViewById(R.id.edit_icon)
                    .setBackgroundResource(R.drawable.image_unconfirm);
            allChildren.get(i).findViewById(R.id.edit_icon)
                    .setVisibility(ImageView.VISIBLE);
            // Khong tu dong bo chon ca ca khong co trong danh sach da chon
            allChildren.get(i).findViewById(R.id.photo_bg)
                    .setVisibility(ImageView.GONE);
        }
        activity.offset = 1;
        // The count line is filled in with the counts as they stand before the pressed item is
        // toggled below.
        String strSelected = activity.resources
                .getString(R.string.gallery_selection_count)
                .replace("$1$", String.valueOf(activity.selectedItems.size()))
                .replace("$2$", String.valueOf(activity.movies.size()));
        activity.selectionCountText.setVisibility(View.VISIBLE);
        activity.selectionCountText.setText(strSelected);
        activity.toggleSelection(view, position);
        return true;
    }
}
