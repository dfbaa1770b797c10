/*
 * Select button of the file grid, cycling through three states held in activity.counter: 0 shows
 * empty marks, 1 selects every file, and 2 leaves selection mode. Each press clears selected first
 * and rewrites the edit_icon and photo_bg views of the grid's touchable items. Every press ends by
 * notifying the adapter.
 */
package com.tortetec.example;

import android.view.View;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class SelectModeClickListener implements View.OnClickListener {

    SelectModeClickListener(FileListActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
        // Set before the switch so any press enters selection mode; only case 2 puts currentMode
        // back to 1, which DeleteClickListener treats as browse mode.
        FileListActivity.currentMode = 2;
      // GridView children exist only for laid-out items, so these are the visible item views, not
      // one view per file.
      ArrayList<View> touchables = activity.gridView.getTouchables();
      // Cleared on every press, so case 0 always reports 0 selected and case 2 leaves nothing
      // selected.
      activity.selected.clear();
      switch(activity.counter) {
      case 0:
         activity.selectAllButton.setImageResource(R.drawable.select_all);

          int i;
          for(i = 0; i < touchables.size(); ++i) {
            touchables.get(i).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
            touchables.get(i).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            touchables.get(i).findViewById(R.id.photo_bg).setVisibility(View.GONE);
         }

         // The next press will select all; with 15 files the count text gets 0 and 15.
         activity.counter = 1;
         String all = activity.resources.getString(R.string.gallery_selection_count);
         String message = all.replace("$1$", String.valueOf(activity.selected.size()));
         message = message.replace("$2$", String.valueOf(activity.files.size()));
         activity.totalText.setVisibility(View.VISIBLE);
         activity.totalText.setText(message);
         break;
      case 1:
         activity.selectAllButton.setImageResource(R.drawable.select_cancle);

          for(i = 0; i < touchables.size(); ++i) {
            touchables.get(i).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
            touchables.get(i).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
            touchables.get(i).findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
         }

          // Copies every file into selected, so the count becomes files.size() of files.size(),
          // for example 15 of 15.
          activity.selected.addAll(activity.files);
          activity.counter = 2;
          message = activity.resources.getString(R.string.gallery_selection_count);
          message = message.replace("$1$", String.valueOf(activity.selected.size()));
          all = message.replace("$2$", String.valueOf(activity.files.size()));
          activity.totalText.setVisibility(View.VISIBLE);
          activity.totalText.setText(all);
          break;
      case 2:
          FileListActivity.currentMode = 1;
          activity.selectAllButton.setImageResource(R.drawable.ic_select);

          for(i = 0; i < touchables.size(); ++i) {
              touchables.get(i).findViewById(R.id.edit_icon).setVisibility(View.GONE);
              touchables.get(i).findViewById(R.id.photo_bg).setVisibility(View.GONE);
          }

          // Back to the start of the cycle; counter values other than 0, 1 and 2 match no case and
          // only refresh the adapter.
          activity.counter = 0;
          activity.totalText.setVisibility(View.GONE);
      }

      activity.adapter.notifyDataSetChanged();
   }

    final FileListActivity activity;
}
