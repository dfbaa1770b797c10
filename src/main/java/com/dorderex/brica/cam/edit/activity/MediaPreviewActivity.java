/*
 * Preview screen for a themed video. onCreate reads the source path and file name from the
 * launching intent, derives output paths and builds a MediaObject, then prepareEnvironment and
 * initViews set up directories, sizes and views before a ThemeLoadTask is started. Taps pause or
 * resume the preview surface, mute theme or original sound, switch between the theme and filter
 * tabs, exit, or begin export by queuing message 100 on mainHandler. exportVideo hands an ffmpeg
 * transcode to UtilityAdapter and starts an FFmpegWaitThread on the output file. The native
 * listener is registered only between onResume and onPause, and ndkNotify relays its codes to
 * mainHandler.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.model.MediaObject;
import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.edit.util.DensityUtils;
import com.dorderex.brica.cam.edit.util.DeviceUtils;
import com.dorderex.brica.cam.edit.util.FileUtils;
import com.dorderex.brica.cam.edit.util.PathUtils;
import com.dorderex.brica.cam.edit.util.StringChecker;
import com.dorderex.brica.cam.edit.util.ViewUtils;
import com.dorderex.brica.cam.edit.views.MediaPreviewProgressListener;
import com.dorderex.brica.cam.edit.views.ThemeGroupLayout;
import com.dorderex.brica.cam.edit.views.ThemeItemView;
import com.dorderex.brica.cam.edit.views.ThemeSufaceView;
import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.yixia.videoeditor.adapter.UtilityAdapter.OnNativeListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 主题视频预览
 */
public class MediaPreviewActivity extends com.dorderex.brica.cam.edit.ui.BaseActivity implements
		View.OnClickListener, OnNativeListener {

	private View loadingView;
	private View themeLayout;
	private View filterLayout;
	private TextView titleLeftView;
	private TextView titleRightView;
	private TextView titleView;
	private TextView musicNameView;
	CheckBox themeVolumeBox;
	private CheckBox videoVolumeBox;

	ThemeSufaceView previewSurface;
	ThemeGroupLayout themeGroup;
	ThemeGroupLayout filterGroup;
	File themeDir;
	ArrayList themes;
	ArrayList filters;
	com.dorderex.brica.cam.edit.bean.ThemeItem currentTheme;
	ImageView playStatusView;

	/**
	 * Set by startExport; once true, startThumbnailTask stops launching the theme loader.
	 */
	boolean exportStarted;
	private int screenWidth;
	private int itemMargin;
	String filterPath;
	/**
	 * Remembered in onPause so that onResume can restart playback only when it was running.
	 */
	private boolean wasPlayingBeforePause;
	String videoPath = "";
	String originalPath;
	String exportPath = "";
	String inputPath = "";
	String fileName = "";
	private String thumbnailPath;
	String cachePath;
	String musicPath;
	int index;

	String musicName;
	MediaObject mediaObject;
	/**
	 * Volatile so that writes here are seen by other threads, such as the wait thread that is
	 * given this activity.
	 */
	volatile boolean transcoding;
	volatile boolean exitRequested;
	boolean playing;

	/**
	 * Receives code 2 from resumePlaybackDelayed, codes 100 to 102 from startExport, and any code
	 * relayed by ndkNotify.
	 */
	private Handler mainHandler = new MediaPreviewHandler(this);

	Handler handler = new MediaPreviewPlayHandler(this);

	ThemeItemView createThemeView(
			com.dorderex.brica.cam.edit.bean.ThemeItem theme, int index) {
		// Appends to the theme row, or inserts when index is not -1.
		return addThemeItem(themeGroup, theme, index);
	}

	private View.OnClickListener itemClickListener = new ThemeClickListener(
			this);
	private MediaPreviewProgressListener completeListener = new MediaPreviewControlListener(
			this);

	/**
	 * Builds a clickable item whose tag is the theme, so the shared click listener can read the
	 * chosen theme back from the view.
	 */
	ThemeItemView addThemeItem(ThemeGroupLayout group,
			com.dorderex.brica.cam.edit.bean.ThemeItem theme, int index) {
		ThemeItemView itemView = new ThemeItemView(this, theme);

		// A bundled icon resource is used before a file path; when there is neither, the item
		// keeps its default icon.
		if (theme.iconResId > 0) {
			itemView.getIcon().setImageResource(theme.iconResId);
		} else if (StringChecker.isNotEmpty(theme.iconPath)) {
			itemView.getIcon().setImagePath(theme.iconPath);
		}

		itemView.setOnClickListener(itemClickListener);
		itemView.setTag(theme);

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.leftMargin = itemMargin;
		// An index of -1 appends; any other value is passed on as the insert position.
		if (index == -1) {
			group.addItem(itemView, itemParams);
		} else {
			group.addItem(itemView, index, itemParams);
		}

		return itemView;
	}

	public static boolean isStorageRemovable() {
		// Uses the platform check where DeviceUtils reports Gingerbread support; otherwise storage
		// counts as removable only when its state is MEDIA_REMOVED.
		if (DeviceUtils.hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		return Environment.MEDIA_REMOVED.equals(Environment
				.getExternalStorageState());
	}

	private void transcodeVideo(String input, String output) {
		transcoding = true;
		exitRequested = false;
		// Re-encodes to H.264 (ultrafast preset, CRF 24) at 480x272 with a 16:9 aspect and copies
		// the audio. Both paths are quoted, so spaces in them stay inside one argument.
		UtilityAdapter
				.FFmpegRun(
						"0",
						"ffmpeg -i \""
								+ input
								+ "\" -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec copy -b:a 96k -s 480x272 -aspect 16:9 \""
								+ output + "\"");
		// The command is issued first, and then a thread is started for the same output path.
		new FFmpegWaitThread(this, output).start();
	}

	private boolean prepareEnvironment() {
		screenWidth = DeviceUtils.getScreenWidth(this);

		// Uses the external cache only when it is mounted and not removable; otherwise it uses
		// internal cache. Either way the folder is named Theme.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) && !isStorageRemovable()) {
			themeDir = new File(getExternalCacheDir(), "Theme");
		} else {
			themeDir = new File(getCacheDir(), "Theme");
		}

		// 8 dp converted to pixels serves as the left margin of every theme item.
		itemMargin = DensityUtils.dipToPx(this, 8.0F);

		if (StringChecker.isNotEmpty(videoPath)) {
			// replace is case-sensitive, so only a lowercase ".mp4" in the path is changed to
			// ".jpg".
			thumbnailPath = videoPath.replace(".mp4", ".jpg");
		}

		originalPath = inputPath;
		return true;
	}

	private void initViews() {
		setContentView(R.layout.activity_media_preview);

		playStatusView = (ImageView) findViewById(R.id.play_status);
		previewSurface = (ThemeSufaceView) findViewById(R.id.preview_theme);
		titleLeftView = (TextView) findViewById(R.id.titleLeft);
		titleRightView = (TextView) findViewById(R.id.titleRight);
		titleView = (TextView) findViewById(R.id.titleText);
		musicNameView = (TextView) findViewById(R.id.video_preview_music);
		themeGroup = (ThemeGroupLayout) findViewById(R.id.themes);
		filterGroup = (ThemeGroupLayout) findViewById(R.id.filters);

		themeVolumeBox = (CheckBox) findViewById(R.id.video_preview_theme_volume);
		videoVolumeBox = (CheckBox) findViewById(R.id.video_preview_video_volume);

		loadingView = findViewById(R.id.loading);

		themeLayout = findViewById(R.id.theme_layout);
		filterLayout = findViewById(R.id.filter_layout);

		// Gives the surface a 16:9 height, for example 1080 px wide gives 1080 * 9 / 16 = 607 px.
		previewSurface.getLayoutParams().height = DeviceUtils.getScreenWidth(this) * 9 / 16;

		titleLeftView.setOnClickListener(this);
		titleRightView.setOnClickListener(this);
		previewSurface.setOnComplateListener(completeListener);
		previewSurface.setOnClickListener(this);
		findViewById(R.id.tab_theme).setOnClickListener(this);
		findViewById(R.id.tab_filter).setOnClickListener(this);
		themeVolumeBox.setOnClickListener(this);
		videoVolumeBox.setOnClickListener(this);

		titleView.setText(R.string.record_camera_preview_title);
		titleRightView.setText(R.string.record_camera_preview_next);

		previewSurface.setIntent(getIntent());
		previewSurface.setOutputPath(videoPath);
		previewSurface.setMediaObject(mediaObject);
		DebugLog.debug("", "--------------------FileUtils.checkFile");
		// When FileUtils.checkFile accepts themeDir, the surface is given its Common subfolder for
		// filters.
		if (FileUtils.checkFile(themeDir)) {
			previewSurface.setFilterCommomPath(new File(themeDir, "Common")
					.getAbsolutePath());
		}

		LinearLayout.LayoutParams previewLayoutParams = (LinearLayout.LayoutParams) findViewById(
				R.id.preview_layout).getLayoutParams();
		// The preview container is made as tall as the screen is wide, minus the padding_48
		// dimension.
		previewLayoutParams.height = DeviceUtils.getScreenWidth(this)
				- (int) getResources().getDimension(R.dimen.padding_48);

		// Runs last, after all views and surface settings are in place.
		startThumbnailTask();
	}

	private void startExport() {
		startPlayback();

		// Copies the checkbox states into the export settings; this is skipped when there are no
		// settings.
		if (mediaObject != null && mediaObject.settings != null) {
			mediaObject.settings.themeMuted = themeVolumeBox.isChecked();
			mediaObject.settings.videoMuted = videoVolumeBox.isChecked();
		}

		exportStarted = true;

		// Clears any pending export codes, so one tap leaves exactly one fresh message 100 queued.
		mainHandler.removeMessages(100);
		mainHandler.removeMessages(101);
		mainHandler.removeMessages(102);
		mainHandler.sendEmptyMessage(100);
	}

	private void startThumbnailTask() {
		// No loader is started while the activity is finishing or after export has begun.
		if (!isFinishing() && !exportStarted) {
			new ThemeLoadTask(this).execute();
		}
	}

	/**
	 * Removing message 2 before reposting it means several quick toggles lead to a single restart
	 * 100 ms after the last one.
	 */
	final synchronized void resumePlaybackDelayed() {
		playing = false;
		mainHandler.removeMessages(2);
		mainHandler.sendEmptyMessageDelayed(2, 100);
	}

	final void pausePlayback() {
		// Stops and also resets the surface, which goes further than pausing it.
		previewSurface.stop();
		previewSurface.reset();
		playStatusView.setVisibility(View.GONE);
	}

	private void stopPlayback() {
		// Resumes the surface, hides the play-status icon and clears the playing flag.
		playing = false;
		previewSurface.resume();
		playStatusView.setVisibility(View.GONE);
	}

	private void startPlayback() {
		// Pauses the surface and shows the play-status icon, while the playing flag is set to
		// true.
		playing = true;
		previewSurface.pause();
		playStatusView.setVisibility(View.VISIBLE);
	}

	final void exportVideo() {
		// For example, a fileName of "clip" gives <external storage>/DCIM/BPRO5/clip_out.MP4. The
		// source is videoPath, not inputPath.
		exportPath = Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/BPRO5/" + fileName + "_out.MP4";
		transcodeVideo(videoPath, exportPath);
	}

	// 关闭loading的视图
	final void hideLoading() {
		// loadingView stays null until initViews runs, so calling this earlier does nothing.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	final void dismissLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private boolean isPreviewPlaying() {
		return previewSurface.isPlaying();
	}

	// 显示音乐名称
	final void updateMusicName() {
		// With no music name the theme volume box is hidden, since there is no theme sound to
		// mute.
		if (StringChecker.isEmpty(musicName)) {
			musicNameView.setText(R.string.record_preview_music_nothing);
			themeVolumeBox.setVisibility(View.GONE);
		} else {
			musicNameView.setText(musicName);
			themeVolumeBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The what argument is ignored; arg2 alone becomes the message code. Nothing is posted once
	 * the activity is finishing.
	 */
	public void ndkNotify(int what, int arg2) {
		if (isFinishing()) {
			return;
		}
		mainHandler.sendEmptyMessage(arg2);
	}

	/**
	 * 处理单击事件
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.preview_theme) {
			// 预览播放
			if (isPreviewPlaying()) {
				startPlayback();
			} else {
				stopPlayback();
			}

		} else if (i == R.id.video_preview_theme_volume) {
			// 音乐关闭/打开控件
			ViewUtils
					.showToast(this,
							themeVolumeBox.isChecked() ? R.drawable.priview_theme_volumn_close
									: R.drawable.priview_theme_volumn_open);
			// The box state is applied to the surface, and then a delayed restart is queued.
			previewSurface.setThemeMute(themeVolumeBox.isChecked());
			resumePlaybackDelayed();

		} else if (i == R.id.video_preview_video_volume) {
			// 原声静音
			ViewUtils
					.showToast(this,
							videoVolumeBox.isChecked() ? R.drawable.priview_orig_volumn_close
									: R.drawable.priview_orig_volumn_open);
			previewSurface.setOrgiMute(videoVolumeBox.isChecked());
			resumePlaybackDelayed();

		} else if (i == R.id.tab_theme) {
			// 主题/滤镜
			themeLayout.setVisibility(View.VISIBLE);
			filterLayout.setVisibility(View.GONE);

		} else if (i == R.id.tab_filter) {
			themeLayout.setVisibility(View.GONE);
			filterLayout.setVisibility(View.VISIBLE);

		} else if (i == R.id.titleLeft) {
			// 预览结束，退出
			exitRequested = true;
			finish();

		} else if (i == R.id.titleRight) {
			// 开始导出
			startExport();

		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Without extras, inputPath, fileName and videoPath all keep their empty defaults.
		if (bundle != null) {
			inputPath = bundle.getString("path");
			String name = bundle.getString("file_name", "");
			String upperName = name.toUpperCase();
			// The match ignores case but the original casing is kept: "clip.mov" becomes upper
			// "CLIP.MOV", lastIndexOf(".MOV") is 4, so fileName is "clip". Names ending in neither
			// MOV nor MP4 leave fileName empty.
			if (upperName.endsWith("MOV"))
				fileName = name.substring(0, upperName.lastIndexOf(".MOV"));
			else if (upperName.endsWith("MP4"))
				fileName = name.substring(0, upperName.lastIndexOf(".MP4"));

			// For example, "clip" gives <external storage>/DCIM/clip_out.MP4.
			videoPath = Environment.getExternalStorageDirectory().toString()
					+ "/DCIM/" + fileName + "_out.MP4";

		}

		DebugLog.debug("", "-------file mVideoPath = " + videoPath);

		String mediaObjectFileName = "20151224_144617";

		mediaObject = new MediaObject(mediaObjectFileName, PathUtils.getMediaDir()
				+ mediaObjectFileName, 2048);
		if (mediaObject == null) {
			Toast.makeText(this, R.string.record_read_object_faild, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// prepareEnvironment must run before initViews, because initViews reads themeDir and
			// videoPath, and the item margin is needed when items are added later.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			prepareEnvironment();
			initViews();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back sets exitRequested and finishes directly; it is not passed to the superclass.
			exitRequested = true;
			finish();
			return true;

		default:

			return super.onKeyDown(keyCode, event);
		}
	}

	public void onPause() {
		super.onPause();
		// Unregistering here means ndkNotify is not called while the activity is in the
		// background.
		UtilityAdapter.registerNativeListener(null);
		if (previewSurface != null && previewSurface.isPlaying()) {
			wasPlayingBeforePause = true;
			pausePlayback();
		}
	}

	public void onResume() {
		super.onResume();
		UtilityAdapter.registerNativeListener(this);

		// Playback restarts only if it was running before the pause and a theme has been chosen.
		if (previewSurface != null && wasPlayingBeforePause
				&& currentTheme != null) {
			resumePlaybackDelayed();
		}
		// Always cleared, so a later resume does not act on an old pause.
		wasPlayingBeforePause = false;
	}

}
