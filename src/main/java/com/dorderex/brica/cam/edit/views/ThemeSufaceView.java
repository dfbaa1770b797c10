package com.dorderex.brica.cam.edit.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorderex.brica.cam.edit.bean.ThemeItem;
import com.dorderex.brica.cam.edit.model.MediaObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Previews the input video with the chosen theme's music, and encodes the two, with the chosen
 * filter and the closing credit (as the file's comment), into the output file. A filter pack holds
 * one ffmpeg video filter; the theme's music takes the place of the video's own sound while it is
 * not muted.
 */
public class ThemeSufaceView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener {

	private MediaPlayer videoPlayer;
	private MediaPlayer musicPlayer;
	private MediaPreviewProgressListener completeListener;
	private Intent intent;
	private MediaObject mediaObject;
	private ThemeItem theme;
	private String outputPath;
	private String commonPath;
	private String mvPath;
	private String videoEndPath;
	private String inputPath;
	private String musicPath;
	private String filterPath;
	private boolean themeMute;
	private boolean orgiMute;

	public ThemeSufaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void play() {
		if (inputPath == null)
			return;
		try {
			if (videoPlayer == null) {
				videoPlayer = open(inputPath);
				videoPlayer.setOnCompletionListener(this);
				if (getHolder().getSurface() != null && getHolder().getSurface().isValid())
					videoPlayer.setDisplay(getHolder());
				if (musicPath != null)
					musicPlayer = open(musicPath);
				applyVolume();
			}
			videoPlayer.start();
			if (musicPlayer != null)
				musicPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			reset();
		}
	}

	private MediaPlayer open(String path) throws Exception {
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(path);
		mp.prepare();
		return mp;
	}

	private void applyVolume() {
		if (videoPlayer != null)
			videoPlayer.setVolume(orgiMute ? 0 : 1, orgiMute ? 0 : 1);
		if (musicPlayer != null)
			musicPlayer.setVolume(themeMute ? 0 : 1, themeMute ? 0 : 1);
	}

	public void pause() {
		if (isPlaying()) {
			videoPlayer.pause();
			if (musicPlayer != null)
				musicPlayer.pause();
		}
	}

	public void resume() {
		if (videoPlayer != null && !videoPlayer.isPlaying()) {
			videoPlayer.start();
			if (musicPlayer != null)
				musicPlayer.start();
		}
	}

	public void stop() {
		pause();
	}

	/** Lets the players go; the next play() opens the current input and music anew. */
	public void reset() {
		if (videoPlayer != null)
			videoPlayer.release();
		if (musicPlayer != null)
			musicPlayer.release();
		videoPlayer = null;
		musicPlayer = null;
	}

	/** Plays an open preview again from its start. */
	public void restart() {
		if (videoPlayer != null) {
			videoPlayer.seekTo(0);
			if (musicPlayer != null)
				musicPlayer.seekTo(0);
			resume();
		}
	}

	public boolean isPlaying() {
		return videoPlayer != null && videoPlayer.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completeListener != null)
			completeListener.onCompletion();
	}

	/**
	 * Starts encoding the input with filter and music into the output path, as the editor's job
	 * "0"; its progress is read with UtilityAdapter.FilterParserInfo(4). The sounds are muted as the
	 * media object's settings say (the export writes the boxes there).
	 */
	public void startEncoding() {
		new File(outputPath).getParentFile().mkdirs();
		String cmd = "ffmpeg -i " + inputPath;
		if (musicPath != null && !mediaObject.settings.themeMuted)
			cmd += " -i " + musicPath + " -map 0:v:0 -map 1:a:0 -af apad -shortest";
		else if (mediaObject.settings.videoMuted)
			cmd += " -an";
		String filter = firstLine(filterPath);
		if (filter != null)
			cmd += " -vf " + filter;
		String credit = firstLine(videoEndPath);
		if (credit != null)
			cmd += " -metadata \"comment=" + credit + "\"";
		UtilityAdapter.FFmpegRun("0", cmd + " -strict -2 -vcodec libx264 -preset ultrafast -acodec aac " + outputPath);
	}

	private static String firstLine(String path) {
		if (path == null)
			return null;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String line = reader.readLine();
			reader.close();
			return line == null || line.trim().length() == 0 ? null : line.trim();
		} catch (Exception e) {
			return null;
		}
	}

	public void setThemeMute(boolean mute) {
		themeMute = mute;
		applyVolume();
	}

	public void setOrgiMute(boolean mute) {
		orgiMute = mute;
		applyVolume();
	}

	public void setOnComplateListener(MediaPreviewProgressListener l) {
		completeListener = l;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setOutputPath(String path) {
		outputPath = path;
	}

	public void setMediaObject(MediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setFilterCommomPath(String path) {
		commonPath = path;
	}

	public void setMVPath(String path) {
		mvPath = path;
	}

	/** A new theme starts without a filter, as the filter row then shows "Empty". */
	public void setTheme(ThemeItem theme) {
		this.theme = theme;
		filterPath = null;
	}

	public void setVideoEndPath(String path) {
		videoEndPath = path;
	}

	public void setInputPath(String path) {
		inputPath = path;
	}

	public void setMusicPath(String path) {
		musicPath = path;
	}

	public void setFilterPath(String path) {
		filterPath = path;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (videoPlayer != null)
			videoPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (videoPlayer != null)
			videoPlayer.setDisplay(null);
	}
}
