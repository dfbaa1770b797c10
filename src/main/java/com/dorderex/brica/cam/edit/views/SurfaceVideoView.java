package com.dorderex.brica.cam.edit.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one video file with android.media.MediaPlayer onto its surface.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

	private MediaPlayer player;
	private String path;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private PlayStateListener playStateListener;

	public SurfaceVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setVideoPath(String path) {
		this.path = path;
		openVideo();
	}

	private void openVideo() {
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(preparedListener);
		player.setOnErrorListener(errorListener);
		player.setOnInfoListener(infoListener);
		player.setOnCompletionListener(completionListener);
		try {
			player.setDataSource(path);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid())
				player.setDisplay(getHolder());
			player.prepareAsync();
		} catch (Exception e) {
			if (errorListener != null)
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void reOpen() {
		openVideo();
	}

	public void start() {
		if (player != null) {
			player.start();
			if (playStateListener != null)
				playStateListener.setPlayStatusVisible(true);
		}
	}

	public void pause() {
		if (player != null) {
			player.pause();
			if (playStateListener != null)
				playStateListener.setPlayStatusVisible(false);
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public boolean isReleased() {
		return player == null;
	}

	public void setVolume(float volume) {
		if (player != null)
			player.setVolume(volume, volume);
	}

	/** The music stream's volume as a fraction of its maximum. */
	public static float getSystemVolume(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0;
	}

	/** Steps the music stream's volume on key down and plays on at the new level. */
	public void handleVolumeKey(Context context, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return;
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
		setVolume(getSystemVolume(context));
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

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnPlayStateListener(PlayStateListener l) {
		playStateListener = l;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null)
			player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null)
			player.setDisplay(null);
	}
}
