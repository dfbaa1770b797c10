/*
 * A long press switches the grid into selection mode. It sets viewMode to 2, empties the selection
 * and resets the select-all icon. It then gives each touchable grid view an unchecked edit icon,
 * hides that view's photo background, shows the selection count and redraws the grid.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MovieListActivity outer;
    
    ItemLongClickListener(MovieListActivity activity)
    {
       outer = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
            long id)
    {
        MovieListActivity.viewMode = 2;
        // Only the views that getTouchables returns are restyled here.
        ArrayList<View> allMediaView = outer.photoGrid.getTouchables();
        outer.selectedItems.clear();
        outer.selectAllButton.setImageResource(R.drawable.select_all);
        for (int i = 0; i < allMediaView.size(); i++)
        {
            allMediaView.get(i).findViewById(R.id.edit_icon)
                    .setBackgroundResource(R.drawable.image_unconfirm);
            allMediaView.get(i).findViewById(R.id.edit_icon).setVisibility(
                    View.VISIBLE);
            allMediaView.get(i).findViewById(R.id.photo_bg).setVisibility(
                    View.GONE);
        }
        outer.pageIndex = 1;
        String countMessage = outer.resources
                .getString(R.string.gallery_selection_count);
        // With 12 movies, $1$ becomes 0, since the selection was just cleared, and $2$ becomes 12.
        countMessage = countMessage.replace("$1$",
                String.valueOf(outer.selectedItems.size()));
        countMessage = countMessage.replace("$2$",
                String.valueOf(MovieListActivity.movieList.size()));
        outer.selectionCountText.setVisibility(View.VISIBLE);
        outer.selectionCountText.setText(countMessage);
        outer.gridAdapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
