package org.videolan.libvlc;

/**
 * Stand-in for the old VLC-for-Android API's IVideoPlayer: the screen a surface is attached for.
 */
public interface IVideoPlayer {
    void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
}
