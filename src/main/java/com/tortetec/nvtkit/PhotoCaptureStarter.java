package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.SurfaceHolder;

import org.videolan.libvlc.VideoInterface;

import com.tortetec.data.StorageUtil;

/**
 * Plays the camera's photo-mode live stream (MJPEG on port 8192); run off the UI thread by
 * NVTKitModel.videoPlayForPhotoCapture.
 */
class PhotoCaptureStarter extends LiveViewStarter {
    PhotoCaptureStarter(SurfaceHolder holder, Handler handler, VideoInterface callback) {
        super(holder, handler, callback, "http://" + StorageUtil.getRouterAddress() + ":8192");
    }
}
