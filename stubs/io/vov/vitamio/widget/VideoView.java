package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * Stand-in for the Vitamio player library's VideoView: opens the URI off the main thread, then
 * reports prepared and the filled buffer (buffering start, 100 %, end) or an error to the
 * listeners on the main thread. Playback is the stand-in MediaPlayer's clock; nothing is drawn.
 */
public class VideoView extends SurfaceView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Uri uri;
    private long seekOnPrepare;
    private boolean startOnPrepare;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(final Uri uri) {
        stopPlayback();
        this.uri = uri;
        new Thread() {
            @Override
            public void run() {
                MediaPlayer mp = null;
                try {
                    mp = new MediaPlayer(uri.toString());
                } catch (IOException e) {
                    // reported below
                }
                final MediaPlayer opened = mp;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri == VideoView.this.uri) prepared(opened);
                    }
                });
            }
        }.start();
    }

    private void prepared(MediaPlayer mp) {
        if (mp == null) {
            if (errorListener != null) errorListener.onError(null, 1, 0);
            return;
        }
        player = mp;
        player.seekTo(seekOnPrepare);
        if (preparedListener != null) preparedListener.onPrepared(mp);
        if (infoListener != null) infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        if (bufferingListener != null) bufferingListener.onBufferingUpdate(mp, 100);
        if (infoListener != null) infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        if (startOnPrepare) player.start();
    }

    public void setMediaController(MediaController controller) {
    }

    public void setIsT5(boolean isT5) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start() {
        if (player != null) player.start();
        else startOnPrepare = true;
    }

    public void pause() {
        if (player != null) player.pause();
        startOnPrepare = false;
    }

    public void seekTo(long ms) {
        if (player != null) player.seekTo(ms);
        else seekOnPrepare = ms;
    }

    public void stopPlayback() {
        player = null;
        uri = null;
        seekOnPrepare = 0;
        startOnPrepare = false;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }
}
