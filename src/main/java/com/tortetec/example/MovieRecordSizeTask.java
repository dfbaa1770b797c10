/*
 * Chooses how to send the record size from the label text, then reconnects and clears the busy
 * flag. It posts MovieRecordSizeTextUpdater only when a status came back.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.nvtkit.NVTKitModel;
import com.dorderex.brica.cam.entity.ResponseParser;

/**
 * Sets the movie record size, then, if that succeeded, shows sizeText in resolutionText on the UI thread.
 */
class MovieRecordSizeTask implements Runnable
{
    final VideoActivity activity;

    private final String sizeText;
    private final int recordSize;

    MovieRecordSizeTask(VideoActivity videoActivity, String label, int size)
    {
        activity = videoActivity;
        sizeText = label;
        recordSize = size;
    }

    @Override
    public void run(){
        String status = null;
        // Only labels containing both "@" and "FPS" go through NVTKitModel.setMovieRecordSize. Any
        // other label, e.g. "1080P 30FPS" or "720P", sends command 2002 with recordSize as par.
        if (!sizeText.contains("@") && sizeText.contains("FPS"))
        {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2002&par="+recordSize, 2002);
        } else if (sizeText.contains("@") && sizeText.contains("FPS")) {
            status = NVTKitModel.setMovieRecordSize(String.valueOf(recordSize));
        } else {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2002&par="+recordSize, 2002);
        }
        if (status == null)
        {
            Log.e("VideoActivity", "MovieRecordSize fail");
        }
        try {
            activity.connectCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Busy is cleared even on failure, before the label update is posted.
        activity.setVideoBusy(false);
        if (status != null)
        {
            activity.runOnUiThread(new MovieRecordSizeTextUpdater(this, sizeText));
        }
    }
}
