/*
 * Acts on the option picked in the photo options dialog. Index 0 starts a DownloadFileTask with
 * the item's URL and name. Index 1 opens GalleryUrlActivity, but only for names matching "JPG".
 * Index 2 deletes the item on a new thread through FileDeleteTask. The dialog is dismissed after
 * any index, including unknown ones.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.touchgallery.GalleryUrlActivity;

import java.util.ArrayList;

class OptionsDialogListener implements DialogInterface.OnClickListener {
   OptionsDialogListener(final ListItemClickListener listener, final VideoEntity item, final ArrayList items, final int position) {
      this.listener = listener;
      this.item = item;
      this.items = items;
      this.position = position;
   }

   @Override
   public void onClick(final DialogInterface dialog, final int which) {
      switch (which) {
      // Download
         case 0:
            // Both branches pass the URL and then the name to DownloadFileTask; the JPG test does
            // not change the arguments.
            if (StorageUtil.matchesWord(item.getName(), "JPG")) {
               // Download task
               new DownloadFileTask(listener.updater.loader.activity).execute(new String[] { item.getUrl(), item.getName() });
            } else {
               new DownloadFileTask(listener.updater.loader.activity).execute(new String[] { item.getUrl(), item.getName() });
            }
            break;
         // Play
         case 1:
            if (StorageUtil.matchesWord(item.getName(), "JPG")) {
               final Intent intent = new Intent(listener.updater.loader.activity, GalleryUrlActivity.class);
               final Bundle b = new Bundle();
               // The whole list, the tapped item's name and URL, and its row position are stored
               // under the keys listData, name, url and position.
               b.putSerializable("listData", items);
               b.putString("name", item.getName());
               b.putString("url", item.getUrl());
               b.putInt("position", position);
               intent.putExtras(b);
               listener.updater.loader.activity.startActivity(intent);
            }
            break;
         // Delete
         case 2:
            // The device request runs on its own thread, and the row removal comes back to the UI
            // thread through DeleteNotifier with this position.
            final Thread fileDeleteThread = new Thread(new FileDeleteTask(this, item, position));
            fileDeleteThread.start();
            break;
      }

      dialog.dismiss();
   }

   private final VideoEntity item;

   private final ArrayList items;

   final ListItemClickListener listener;

   private final int position;
}
