package org.videolan.libvlc;

import android.net.Uri;
import android.os.SystemClock;
import android.view.Surface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the old VLC-for-Android API's LibVLC, a renderer: it takes the MRL and the surface,
 * keeps the play state and clock, and reports playing (0x104), paused (0x105) and stopped (0x106)
 * through EventHandler. It decodes and draws nothing.
 */
public class LibVLC {
    private static final int PLAYING = 0x104, PAUSED = 0x105, STOPPED = 0x106;

    public interface OnNativeCrashListener {
        void onNativeCrash();
    }

    private int networkCaching;
    private float rate = 1f;
    private String mrl;
    private boolean playing;
    private long timeMs, startedAt;
    private Surface surface;
    private IVideoPlayer videoPlayer;

    public static String PathToURI(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    public void setNetworkCaching(int networkCaching) {
        this.networkCaching = networkCaching;
    }

    public int getNetworkCaching() {
        return networkCaching;
    }

    public void closeAout() {
    }

    public void setRate(float rate) {
        timeMs = getTime();
        startedAt = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void eventVideoPlayerActivityCreated(boolean created) {
    }

    public synchronized void playMRL(String mrl) {
        this.mrl = mrl;
        timeMs = 0;
        play();
    }

    public synchronized void play() {
        if (mrl == null) return;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        EventHandler.getInstance().callback(PLAYING);
    }

    public synchronized void pause() {
        if (!playing) return;
        timeMs = getTime();
        playing = false;
        EventHandler.getInstance().callback(PAUSED);
    }

    public synchronized void stop() {
        boolean was = playing;
        playing = false;
        timeMs = 0;
        if (was) EventHandler.getInstance().callback(STOPPED);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized void setTime(long time) {
        timeMs = time;
        startedAt = SystemClock.uptimeMillis();
    }

    public synchronized long getTime() {
        return playing ? timeMs + (long) ((SystemClock.uptimeMillis() - startedAt) * rate) : timeMs;
    }

    /** Length of the current media in ms, read with ffprobe; -1 when unknown. */
    public long getLength() {
        try {
            return (long) (Float.parseFloat(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(mrl)).getString("duration")) * 1000);
        } catch (Exception e) {
            return -1;
        }
    }

    public void attachSurface(Surface surface, IVideoPlayer player) {
        this.surface = surface;
        this.videoPlayer = player;
    }

    public void detachSurface() {
        surface = null;
        videoPlayer = null;
    }
}
