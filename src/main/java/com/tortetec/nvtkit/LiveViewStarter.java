package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.SurfaceHolder;

import org.videolan.libvlc.VideoInterface;
import org.videolan.libvlc.VlcEngine;

import com.tortetec.data.StorageUtil;

/**
 * Plays the camera's movie-mode live stream (RTSP) on the given surface; run off the UI thread by
 * NVTKitModel.videoPlayForLiveView.
 */
class LiveViewStarter implements Runnable {
    private final SurfaceHolder holder;
    private final Handler handler;
    private final VideoInterface callback;
    private final String uri;

    LiveViewStarter(SurfaceHolder holder, Handler handler, VideoInterface callback) {
        this(holder, handler, callback, "rtsp://" + StorageUtil.getRouterAddress() + "/xxx.mov");
    }

    LiveViewStarter(SurfaceHolder holder, Handler handler, VideoInterface callback, String uri) {
        this.holder = holder;
        this.handler = handler;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void run() {
        VlcEngine.createPlayer(uri, holder, false, handler);
        NVTKitModel.mVlcEngine.attachSurface(holder.getSurface(), callback);
    }
}
