/*
 * Runnable that sends command 1002 with the chosen capture size and reconnects. It then clears the
 * busy flag and, only when the request returned a status, posts CaptureSizeTextUpdater so the
 * label is shown on the UI thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class CaptureSizeTask implements Runnable
{
    final VideoActivity activity;
    private final int captureSize;
    private final String text;

    CaptureSizeTask(VideoActivity videoActivity, int size, String label)
    {
        activity = videoActivity;
        captureSize= size;
        text = label;
    }

    @Override
    public void run()
    {
        // captureSize is appended as the par value, e.g. size 3 gives par=3. A null result is
        // treated as failure.
        String status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=1002&par=" + captureSize, 1002);
        // A null status is only logged, and the label keeps its old text.
        if (status == null)
        {
            Log.e("VideoActivity", "capturesize fail");
        }
        try {
            activity.connectCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Busy is cleared whether the request or the reconnect failed or not.
        activity.setVideoBusy(false);
        if (status != null)
        {
            activity.runOnUiThread(new CaptureSizeTextUpdater(this, text));
        }
    }
}
