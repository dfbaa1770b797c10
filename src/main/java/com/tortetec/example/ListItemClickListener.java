/*
 * Handles a tap on a file row by reading the VideoEntity at that position and showing an options
 * dialog. The dialog lists download, play and delete labels taken from string resources. In photo
 * mode the choice goes to OptionsDialogListener, which also gets the whole item list; otherwise it
 * goes to MediaItemOptionsListener with only the entity and the position.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.util.ArrayList;

class ListItemClickListener implements AdapterView.OnItemClickListener {
   ListItemClickListener(final ListAdapterUpdater updater, final ListView listView, final boolean jpgOnly, final ArrayList items) {
      this.updater = updater;
      this.listView = listView;
      this.jpgOnly = jpgOnly;
      this.items = items;
   }

   // click to show the options for the selected item
   @Override
   public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
      // The row is read from the ListView rather than from items, so it is whatever the adapter
      // shows; the cast assumes the adapter holds VideoEntity objects.
      final VideoEntity emp = (VideoEntity) listView.getItemAtPosition(position);
      // Show alert dialog
      if (jpgOnly) {
         // OptionsDialogListener maps which 0, 1 and 2 to download, play and delete, so the order
         // of these labels must match it.
         CharSequence[] item = { StorageUtil.getResourceString(updater.loader.activity.activity, R.string.download), StorageUtil.getResourceString(updater.loader.activity.activity, R.string.play),
               StorageUtil.getResourceString(updater.loader.activity.activity, R.string.delete) };
         ArrayAdapter<CharSequence> itemAdapter = new ArrayAdapter<CharSequence>(updater.loader.activity, android.R.layout.simple_spinner_item, item);

         // Create the Alert Dialog
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(updater.loader.activity);
         alertDialog.setTitle(StorageUtil.getResourceString(updater.loader.activity.activity, R.string.options)).setAdapter(itemAdapter, new OptionsDialogListener(this, emp, items, position))
               .create().show();

      } else {
         CharSequence[] item = { StorageUtil.getResourceString(updater.loader.activity.activity, R.string.download), StorageUtil.getResourceString(updater.loader.activity.activity, R.string.play),
               StorageUtil.getResourceString(updater.loader.activity.activity, R.string.delete) };
         ArrayAdapter<CharSequence> itemAdapter = new ArrayAdapter<CharSequence>(updater.loader.activity, android.R.layout.simple_spinner_item, item);

         // Create the Alert Dialog
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(updater.loader.activity);
         // Only this branch leaves out items; the handler receives just the tapped entity and its
         // row position.
         alertDialog.setTitle(StorageUtil.getResourceString(updater.loader.activity.activity, R.string.options)).setAdapter(itemAdapter, new MediaItemOptionsListener(this, emp, position)).create()
               .show();
      }
   }

   private final ArrayList items;

   private final boolean jpgOnly;

   private final ListView listView;

   final ListAdapterUpdater updater;
}
