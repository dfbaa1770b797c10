/*
 * UI-thread step after ModeFileListLoader. It hides the loading indicator and dims the inactive
 * mode button. It then installs a new ItemListAdapter over the loaded items, with a
 * ListItemClickListener that carries the same mode flag and list.
 */
package com.tortetec.example;

import android.widget.ListView;

import com.tortetec.ui.ItemListAdapter;
import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class ListAdapterUpdater implements Runnable {
   ListAdapterUpdater(final ModeFileListLoader loader, final boolean jpgOnly, final ArrayList items) {
      this.loader = loader;
      this.jpgOnly = jpgOnly;
      this.items = items;
   }

   @Override
   public void run() {
      loader.activity.showLoading(false);
      // Toggle button opacity
      if (jpgOnly) {
         loader.activity.photoButton.getBackground().setAlpha(255);
         loader.activity.movieButton.getBackground().setAlpha(100);
      } else {
         loader.activity.photoButton.getBackground().setAlpha(100);
         loader.activity.movieButton.getBackground().setAlpha(255);
      }

      final ListView listView = (ListView) loader.activity.findViewById(R.id.custom_list);
      // Setup custom list adapter
      loader.activity.adapter = new ItemListAdapter(loader.activity, items);
      listView.setAdapter(loader.activity.adapter);
      listView.setOnItemClickListener(new ListItemClickListener(this, listView, jpgOnly, items));
   }

   private final ArrayList items;

   private final boolean jpgOnly;

   final ModeFileListLoader loader;
}
