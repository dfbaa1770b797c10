package com.tortetec.example;

import android.os.AsyncTask;
import android.util.Log;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Async Task to download file from URL
 */
class DownloadTask extends AsyncTask<String, String, String> {

    private boolean downloadFailed;


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(R.string.dialog_downloading_single);
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            // Expects two arguments: the source URL first, then the file name to save under
            // StorageUtil.movieDir.
            String filename = f_url[1];
            URL url = new URL(f_url[0]);
            // This connection only supplies the length; the data is read through a second request
            // opened by url.openStream().
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();

            // input stream to read file - with 8k buffer
            input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream to write file
            File outFile = FileDownloadTask.resolveTarget("" + StorageUtil.movieDir, filename);
            if (outFile == null) {
                throw new SecurityException("File name outside movie folder: " + filename);
            }
            output = new FileOutputStream(outFile);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                // Progress is computed in long arithmetic, so large files do not overflow, e.g.
                // 512000 of 2048000 bytes gives 25.
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                if (lenghtOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {
            // Errors are logged and flagged; onPostExecute then skips the encode.
            downloadFailed = true;
            Log.e("Error: ", e.getMessage());
        } finally {
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
        }

        // The result is always null; onPostExecute uses activity.downloadingFilename instead.
        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        activity.loadingDialog2.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task Dismiss the progress dialog
     **/
    @Override
    protected void onPostExecute(String file_url) {
        // dismiss the dialog after the file was downloaded
        activity.loadingDialog2.dismiss();
        if (downloadFailed) {
            // Same route as the cancel button: back to mode 1, where the live view starts again.
            activity.wifiNetworkEventManager.obtainMessage(88, 0, 0, null).sendToTarget();
            return;
        }
        // Only states 7 and 8 start an encode; in any other state the processing dialog stays up
        // with nothing started.
        activity.showProgressDialog(R.string.video_deal_processing);
        if (activity.modeType == 7) {
            activity.encodeVideo(activity.downloadingFilename, "libx264");
        } else if (activity.modeType == 8) {
            activity.encodeVideo(activity.downloadingFilename, "copy");
        }
    }

    final VideoActivity activity;

    DownloadTask(VideoActivity activity) {
        super();
        this.activity = activity;
    }
}
