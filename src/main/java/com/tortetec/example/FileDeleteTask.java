/*
 * Background job started from the photo options dialog. It URL-encodes the item's device path,
 * passes it to NVTKitModel.delFileFromUrl, then posts a DeleteNotifier to the UI thread so the
 * list drops the same position.
 */
package com.tortetec.example;

import com.tortetec.nvtkit.NVTKitModel;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FileDeleteTask implements Runnable {
   FileDeleteTask(final OptionsDialogListener dialogListener, final VideoEntity item, final int position) {
      this.dialogListener = dialogListener;
      this.item = item;
      this.position = position;
   }

   @Override
   public void run() {
      String deleteUrl = null;
      try {
         // ISO-8859-1 is one of the charsets every Java platform must support, so the catch branch
         // only logs the trace.
         deleteUrl = URLEncoder.encode(item.getPath().toString(), "ISO-8859-1");
      } catch (final UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      NVTKitModel.delFileFromUrl(deleteUrl);

      /* UI thread*/
      dialogListener.listener.updater.loader.activity.runOnUiThread(new DeleteNotifier(this, position));
   }

   private final VideoEntity item;

   final OptionsDialogListener dialogListener;

   private final int position;
}
