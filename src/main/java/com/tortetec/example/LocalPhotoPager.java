/*
 * Swipe handler for a gallery of local image files named in a String array. Each left or right
 * swipe moves the activity's shared position by one within the array bounds and decodes that image
 * into the ImageView. It prefers a same-named file in the thumbnail directory and otherwise falls
 * back to the file in the given directory. At either end a toast appears and position stays the
 * same. Both handlers return the SwipeListener base result.
 */
package com.tortetec.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.tortetec.ui.SwipeListener;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

import java.io.File;

class LocalPhotoPager extends SwipeListener {
   LocalPhotoPager(final GalleryActivity activity, final Context context, final String[] list, final ImageView imageView, final File directory) {
      super(context);
      this.activity = activity;
      this.list = list;
      this.imageView = imageView;
      this.directory = directory;
   }

   @Override
   public boolean onSwipeLeft() {
      // A left swipe advances. With 5 names, index 4 is the last valid position, and a further
      // left swipe shows the last-photo toast instead.
      if (activity.position < (list.length - 1)) {
         activity.position++;
         final File file = new File(StorageUtil.thumbnailDir + "/" + list[activity.position]);

         if (file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
            imageView.setImageBitmap(bitmap);
         } else {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and passing
            // that null to setImageBitmap clears the view.
            final Bitmap bitmap = BitmapFactory.decodeFile(directory.toString() + "/" + list[activity.position]);
            imageView.setImageBitmap(bitmap);
         }
      } else {
         Toast.makeText(activity, StorageUtil.getResourceString(activity.activity, R.string.last_photo), Toast.LENGTH_SHORT).show();
      }

      return super.onSwipeLeft();
   }

   // Process for right swipe
   @Override
   public boolean onSwipeRight() {

      // A right swipe steps back; at position 0 it shows the first-photo toast and leaves position
      // unchanged.
      if (activity.position > 0) {
         activity.position--;
         final File file = new File(StorageUtil.thumbnailDir + "/" + list[activity.position]);

         if (file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
            imageView.setImageBitmap(bitmap);
         } else {
            final Bitmap bitmap = BitmapFactory.decodeFile(directory.toString() + "/" + list[activity.position]);
            imageView.setImageBitmap(bitmap);
         }
      } else {
         Toast.makeText(activity, StorageUtil.getResourceString(activity.activity, R.string.first_photo), Toast.LENGTH_SHORT).show();
      }

      return super.onSwipeRight();
   }

   private final String[] list;

   private final ImageView imageView;

   final GalleryActivity activity;

   private final File directory;
}
