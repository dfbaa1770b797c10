/*
 * Background worker that asks the camera over HTTP to delete each selected file, then posts
 * per-file list cleanup and a single finish step back to the UI thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class DeleteFilesRunnable implements Runnable {

    DeleteFilesRunnable(DeleteConfirmListener outer) {
         this.outer = outer;
      }

      public void run() {
         for(int i = 0; i < outer.activity.selected.size(); ++i) {
            VideoEntity file = (VideoEntity)outer.activity.selected.get(i);
            String encode_path = null;

             try {
               // ISO-8859-1 is a charset every Java platform must support, so this catch is not
               // expected to run.
               encode_path = URLEncoder.encode(file.getPath().toString(), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }

            ParseResult result = ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=4003&str=" + encode_path, 4003));
            // A missing reply gives a null result and is only logged; the file is still removed
            // from the lists whatever the status.
            Log.e("FileListActivity", "delFileFromUrl ack = " + (result != null?result.getStatus():null));
            outer.activity.runOnUiThread(new RemoveFileFromListRunnable(this, file));
         }

         // Posted after every removal runnable, so on the UI queue it runs after all of them and
         // sees the final list sizes.
         outer.activity.runOnUiThread(new DeleteFinishRunnable(this));
      }

    final DeleteConfirmListener outer;
}
