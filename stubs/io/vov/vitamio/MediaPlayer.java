package io.vov.vitamio;

import android.os.SystemClock;

import com.yixia.videoeditor.adapter.UtilityAdapter;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the Vitamio player library's MediaPlayer: reads the duration of the file or URL
 * with ffprobe and keeps the play clock (position, speed, completion). It decodes nothing.
 */
public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private final long durationMs;
    private long positionMs, startedAt;
    private boolean playing;
    private float speed = 1f;

    /** Opens the media at uri; throws when ffprobe cannot read its duration. */
    public MediaPlayer(String uri) throws IOException {
        try {
            durationMs = (long) (Float.parseFloat(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(uri)).getString("duration")) * 1000);
        } catch (Exception e) {
            throw new IOException("cannot open " + uri);
        }
    }

    public synchronized void setPlaybackSpeed(float speed) {
        positionMs = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public synchronized void start() {
        if (playing) return;
        if (getCurrentPosition() >= durationMs) positionMs = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    public synchronized void pause() {
        positionMs = getCurrentPosition();
        playing = false;
    }

    public synchronized void seekTo(long ms) {
        positionMs = Math.max(0, Math.min(ms, durationMs));
        startedAt = SystemClock.uptimeMillis();
    }

    public synchronized boolean isPlaying() {
        getCurrentPosition();
        return playing;
    }

    public long getDuration() {
        return durationMs;
    }

    /** Position in ms; reaching the end completes playback. */
    public synchronized long getCurrentPosition() {
        if (!playing) return positionMs;
        long now = positionMs + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        if (now < durationMs) return now;
        playing = false;
        return positionMs = durationMs;
    }
}
