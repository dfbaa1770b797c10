/*
 * Runs on a background thread. It fetches the JSON reply to command 1001, parses it into a
 * PhotoResultEntity and posts a DisplayCameraInfoTask to the UI thread.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.entity.PhotoResultEntity;
import com.dorderex.brica.cam.entity.ResponseParser;

class FetchCameraInfoTask implements Runnable {
    final VideoActivity activity;

    FetchCameraInfoTask(VideoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        PhotoResultEntity entity = ResponseParser.parsePhotoResult(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=1001", 1001));
        this.activity.runOnUiThread(new DisplayCameraInfoTask(this, entity));
        // The display task is only queued, so busy can be cleared before the text is updated.
        this.activity.setVideoBusy(false);
    }
}
