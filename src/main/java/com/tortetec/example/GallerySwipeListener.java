/*
 * Turns a horizontal drag on the gallery image into previous or next navigation through a list of
 * VideoEntity items. ACTION_DOWN stores the press x in the activity's scale field, and ACTION_UP
 * measures the distance from it. A move of more than 100 pixels changes the activity's shared
 * position by one and shows that entry. A cached copy in the thumbnail directory is decoded
 * directly; otherwise an ImageDownloadTask loads it into the same ImageView.
 */
package com.tortetec.example;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tortetec.ui.ImageDownloadTask;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.File;
import java.util.ArrayList;

class GallerySwipeListener implements View.OnTouchListener {
   GallerySwipeListener(final GalleryActivity activity, final ArrayList list, final ImageView imageView) {
      this.activity = activity;
      this.list = list;
      this.imageView = imageView;
   }

   @Override
   public boolean onTouch(final View v, final MotionEvent event) {
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // Remembers where the press started so that ACTION_UP can measure the horizontal
            // distance.
            activity.scale = event.getX();
            break;
         case MotionEvent.ACTION_UP:
            // left
            if ((event.getX() < activity.scale) && ((activity.scale - event.getX()) > 100)) {
               Log.e("", "===left=== ");
               // This bound keeps position within 0..size-1 before it indexes list. At the end a
               // toast is shown and position stays unchanged.
               if (activity.position < (list.size() - 1)) {
                  activity.position++;
                  Log.e("", "===position = " + activity.position);
                  Log.e("", "===name = " + ((VideoEntity) list.get(activity.position)).getName());
                  final File file = new File(StorageUtil.thumbnailDir + "/" + ((VideoEntity) list.get(activity.position)).getName());
                  if (file.exists()) {
                     final Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                     imageView.setImageBitmap(bitmap);
                  } else {
                     final ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageView);
                     // The task receives the URL, the name and the fixed string "4002", in that
                     // order.
                     imageDownloadTask.execute(new String[] { ((VideoEntity) list.get(activity.position)).getUrl(), ((VideoEntity) list.get(activity.position)).getName(), "4002" });
                  }
               } else {
                  Toast.makeText(activity, StorageUtil.getResourceString(activity.activity, R.string.last_photo), Toast.LENGTH_SHORT).show();
               }
            }
            // right
            else if ((event.getX() > activity.scale) && ((event.getX() - activity.scale) > 100)) {
               if (activity.position > 0) {
                  activity.position--;
                  final File file = new File(StorageUtil.thumbnailDir + "/" + ((VideoEntity) list.get(activity.position)).getName());
                  if (file.exists()) {
                     final Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                     imageView.setImageBitmap(bitmap);
                  } else {
                     final ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageView);
                     imageDownloadTask.execute(new String[] { ((VideoEntity) list.get(activity.position)).getUrl(), ((VideoEntity) list.get(activity.position)).getName(), "4002" });
                  }
               } else {
                  Toast.makeText(activity, StorageUtil.getResourceString(activity.activity, R.string.first_photo), Toast.LENGTH_SHORT).show();
               }
            }
            break;
      }

      // Returning true consumes every event, including ACTION_DOWN, so the following ACTION_UP
      // still reaches this listener.
      return true;
   }

   private final ArrayList list;

   private final ImageView imageView;

   final GalleryActivity activity;
}
