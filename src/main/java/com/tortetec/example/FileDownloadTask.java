/*
 * Copies a list of device files to local storage in the background while the activity's dialog 0
 * is shown before the work and dismissed after it. Each entry goes to the photo directory when its
 * name matches "JPG" or "jpg" and to the movie directory otherwise, but only after resolveTarget
 * accepts the path. Every buffer read publishes a percentage, which updateProgress hands to the
 * activity's progressDialog.
 */
package com.tortetec.example;

import android.os.AsyncTask;
import android.util.Log;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

class FileDownloadTask extends AsyncTask {
   FileDownloadTask(final FileListActivity activity) {
      this.activity = activity;
   }

   @Override
   protected Object doInBackground(Object... list) {

      // The unchecked cast relies on the caller passing a List<VideoEntity> to execute; only
      // list[0] is read.
      return downloadFiles((List<VideoEntity>[]) list);
   }

   @Override
   protected void onPostExecute(Object result) {
      dismissProgressDialog((String) result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      // Show Progress Bar Dialog
      activity.showDialog(0);
   }

   @Override
   protected void onProgressUpdate(final Object... progress) {
      updateProgress((String[]) progress);
   }

   /**
    * Files are fetched one after another. Any MalformedURLException or IOException, including a
    * failed FileOutputStream, ends the whole batch with the remaining entries not attempted. The
    * finally block then closes whatever streams are still set. Returns null on every path.
    */
   protected String downloadFiles(final List<VideoEntity>... list) {
      InputStream input = null;
      OutputStream output = null;

      try {
         final List<VideoEntity> allItems = list[0];
         int pos = 0;
         // pos advances both on the skip path and after a finished copy; without either increment
         // the loop would repeat the same entry forever.
         while (pos < allItems.size()) {
            final VideoEntity videoEntity = allItems.get(pos);
            final String filename = videoEntity.getName();
            final String targetDir;
            if (StorageUtil.matchesWord(filename, "JPG") || StorageUtil.matchesWord(filename, "jpg")) {
               targetDir = String.valueOf(StorageUtil.photoDir);
            } else {
               targetDir = String.valueOf(StorageUtil.movieDir);
            }
            final File target = resolveTarget(targetDir, filename);
            if (target == null) {
               Log.e("Error: ", "Skipping file outside download folder: " + filename);
               pos++;
               continue;
            }
            // connect() here only supplies the content length; openStream() below opens a second
            // connection that carries the bytes.
            final URL url = new URL(videoEntity.getUrl());
            URLConnection conection = url.openConnection();
            conection.connect();

            // this will be useful so that you can show a typical 0-100%
            // progress bar
            int lenghtOfFile = conection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);
            output = new FileOutputStream(target);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
               total += count;
               // publishing the progress....
               // After this onProgressUpdate will be called
               String progressPercentage = "" + (lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : 0);
               String current = "" + pos;
               String length = "" + allItems.size();
               publishProgress(new String[] {progressPercentage, current, length});

               // writing data to file
               output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            pos++;
         }
      } catch (MalformedURLException e) {
         e.printStackTrace();
         Log.e("Error: ", e.getMessage());
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         Log.e("Error: ", e.getMessage());
      } catch (IOException e) {
         e.printStackTrace();
         Log.e("Error: ", e.getMessage());
      } finally {
         closeQuietly(output);
         closeQuietly(input);
      }
      return null;
   }

   private static void closeQuietly(final Closeable stream) {
      if (stream == null) {
         return;
      }
      try {
         stream.close();
      } catch (IOException e) {
         Log.e("Error: ", String.valueOf(e.getMessage()));
      }
   }

   /**
    * Returns the target only when its canonical path lies strictly inside dir's canonical path. A
    * null name, a name resolving outside dir, or one resolving to dir itself yields null. For
    * example, dir /a with name ../b resolves to /b, which fails the /a/ prefix test.
    */
   static File resolveTarget(final String dir, final String name) throws IOException {
      if (name == null) {
         return null;
      }
      final String basePath = new File(dir + "/").getCanonicalPath();
      // Appending the separator stops a sibling such as /a2 from passing a startsWith test against
      // /a.
      final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      final File target = new File(dir + "/" + name);
      final String targetPath = target.getCanonicalPath();
      if (!targetPath.startsWith(prefix) || targetPath.length() == prefix.length()) {
         return null;
      }
      return target;
   }

   protected void dismissProgressDialog(final String file_url) {
      // dismiss the dialog after the file was downloaded
      activity.dismissDialog(0);

   }

   protected void updateProgress(final String... progress) {
      // setting progress percentage
      activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
   }

   final FileListActivity activity;
}
