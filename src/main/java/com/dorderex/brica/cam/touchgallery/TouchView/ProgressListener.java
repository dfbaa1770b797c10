package com.dorderex.brica.cam.touchgallery.TouchView;

/**
 * Told by ProgressInputStream how much of a download has been read.
 */
public interface ProgressListener {
    void onProgress(float progress, long downloaded, long total);
}
