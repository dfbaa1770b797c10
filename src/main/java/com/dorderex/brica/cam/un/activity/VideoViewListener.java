package com.dorderex.brica.cam.un.activity;

import com.softwinner.un.tool.video.UNVideoViewHelper;

class VideoViewListener implements UNVideoViewHelper.UNVideoViewListener {
    final CameraMain main;

    VideoViewListener(CameraMain cameramain) {
        main = cameramain;
    }

    public void videoViewEnd() {
        // End of video maps to message 101 and shown to 107; the other callbacks are ignored.
        main.handler.sendEmptyMessage(101);
    }

    public void videoViewShotCutEnd() {
    }

    public void videoViewShow() {
        main.handler.sendEmptyMessage(107);
    }

    public void videoViewShowing() {
    }
}
