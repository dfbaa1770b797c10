/*
 * Runs a live camera preview screen. It plays the camera's stream through LibVLC on a SurfaceView,
 * shows the current shooting mode and resolution, and sends start/stop, mode and setting commands
 * through CameraClient. Mode state is read from and written back to the shared
 * ConnectActivity.cameraSettings, and showModeMenu2, refreshResolution and clearDelayConfig keep
 * the int mode, the labels and those settings in step. Camera replies arrive in onSuccess, which
 * stores values in fields and posts message codes to eventHandler. Static flags outlive the
 * instance, and onResume reads them to rebuild the record button, timer and overlay after the
 * screen comes back.
 */
package com.dorderex.brica.cam.preview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.UploadActivity;
import com.dorderex.brica.cam.movielist2.MovieListActivity;
import com.dorderex.brica.cam.setting3.SettingActivity;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadProgress;
import com.dorderex.brica.cam.download.DownloadTask;
import com.dorderex.brica.cam.entity.UploadOperationEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.CommMsgPool;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ScreenUtils;
import com.dorderex.brica.cam.util.TimeUtil;
import com.dorderex.brica.cam.util.ToastHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class PreviewActivity extends BaseActivity  implements
	SurfaceHolder.Callback, View.OnClickListener,ResponseListener,IVideoPlayer{

	/**
	 * Static, so the recording state survives the activity being recreated. onClick toggles it
	 * before handleStartPressed runs, so the mode handlers see the new value; onResume reads it to
	 * restore the stop button and timer.
	 */
	static boolean recording;
	static boolean capturingPhoto;
	private static boolean timerRunning;
	/**
	 * Set in setupReceivers when the camera reports appStatus "record"; cleared by stopRecording.
	 * In onResume it stops requestForceToken from being sent when the screen is not yet connected.
	 */
	static boolean recordRequested;
	/**
	 * Gates the start button in onClick. When false, the user gets a no-storage or no-SD-card
	 * toast instead of a capture.
	 */
	public static boolean ready;
	private static float scaleX=1.037037f;
	private static float scaleY=1.075f;
	
	private ImageView backButton;
	private ImageView settingButton;
	
	private TextView modeLabel;
	private TextView resolutionLabel;
	private RelativeLayout delayStatus;
	private ImageView delayBtn;
	TextView delayTime;
	ImageView wifiStrength;
	ImageView power;
	ImageView list;
	ImageView start;
	private ImageView modle;
	TextView time;
	
	private RelativeLayout videoRoot;
	private SurfaceView mainSurface;
	private SurfaceHolder surfaceHolder;
	private int videoHeight;
	private int videoWidth;
	private int offsetx;
	private int offsety;
	private int cropWidth;
	private int cropHeight;
	private boolean videoMode;
	private String resolutionKey;
	
	View loadingView;
	private ProgressBar loadingProgress;
	TextView loadingText;
	
	private int tickCounter;
	/**
	 * 1 after the camera was put in photo ("capture") mode, 0 in video ("record") mode.
	 * onActivityResult sends Switch_mode only when a chosen mode crosses between the two, then
	 * flips this value.
	 */
	private int lastSwitchMode;
	PreviewActivity activity;
	LibVLC libVlc;
	/**
	 * Registered with LibVLC's EventHandler singleton in initVlc and removed in onDestroy.
	 */
	private Handler handler = new EventHandler2(this);
	
	/**
	 * One Timer serves every countdown task; a new task cancels the previous one before
	 * scheduling. onDestroy cancels the timer, and a cancelled java.util.Timer throws if asked to
	 * schedule again.
	 */
	Timer timer = new Timer();
	TimerTask task;
	int countdown;
	long freeSpace;
	/**
	 * Compared with freeSpace in onClick to choose which toast explains why capture is blocked;
	 * 512 * 1024 = 524288 in freeSpace's units.
	 */
	long minStorage = 512 * 1024;
	CameraClient cameraClient;
	/**
	 * Filled in place by onSuccess command 9 and passed as that message's payload, so the receiver
	 * gets this same list object.
	 */
	List options;
	DownloadTask downloader;
	public String downloadPath;
	String fileName = null;
	ProgressDialog progressDialog;
	
	private WifiSignalReceiver wifiReceiver;
	private NetworkReceiver networkReceiver;
	/**
	 * Shooting mode: 1 to 8 or 10. OptionLabels.modeKeys[mode - 1] gives its label, e.g. mode 10
	 * reads modeKeys[9].
	 */
	int mode;
	String modeKey;
	String resolutionType;
	String modeLabel2;
	String zoomValue;
	/**
	 * 1 after a mode change or capture, 2 after requesting resolution options, 3 after requesting
	 * delay options. onActivityResult checks for 3 to decide which setting the picked value
	 * belongs to.
	 */
	int pendingAction;
	/**
	 * Holds the "param" of reply 1, or the value returned by the option picker in
	 * onActivityResult.
	 */
	String resultParam="";
	int paramValue;
	private int fitMode = 0;
	boolean adapterMode;
	
	boolean resumed;
	SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	long elapsedSeconds;
	Bitmap bitmapSnapshot;
	byte[] yuvBuffer;

	String ffmpegCmd;
	int compressPathDuration;
	boolean transcoding;
	boolean transcodeDone;
	boolean canEdit;
	/**
	 * Built once when the instance is created, so every transcode run by this activity writes to
	 * this same file.
	 */
	String compressPath = CameraApplication.compressionDir + "/compress"
			+ System.currentTimeMillis() + CameraApplication.mp4Extension;
	
	@SuppressLint("HandlerLeak")
	Handler eventHandler = new PreviewHandler(this);
	/**
	 * Receives message 3 from setSurfaceSize; the pending one is removed before each send, so
	 * rapid size changes collapse into one message.
	 */
	Handler handler2 = new ProgressHandler(this);
	
	/**
	 * Derives mode and the delay badge from the shared settings by priority. In video mode,
	 * timelapse wins over loop; e.g. timelapse "5s" with loop "60s" gives mode 2 and badge "5s".
	 * In photo mode the order is burst, then self timer, then continuous timer, then plain photo
	 * (mode 3).
	 */
	final void showModeMenu2() {
		if (videoMode) {
			if (!ConnectActivity.cameraSettings.getTimelapseVideo()
					.equals("off")) {
				mode = 2;
				delayStatus.setVisibility(View.VISIBLE);
				delayTime.setText(ConnectActivity.cameraSettings
						.getTimelapseVideo());
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[1]));
			} else if (!ConnectActivity.cameraSettings.getLoopVideo().equals(
					"off")) {
				mode = 10;
				delayStatus.setVisibility(View.VISIBLE);
				delayTime.setText(ConnectActivity.cameraSettings.getLoopVideo());
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[9]));
			} else {
				delayStatus.setVisibility(View.GONE);
				// Modes 7 and 8 have no matching camera setting, so a chosen 7 or 8 is kept rather
				// than reset to 1.
				if (mode == 7 || mode == 8) {
					modeLabel.setText(OptionLabels.localize(activity,
							OptionLabels.modeKeys[mode-1]));
				} else {
					mode = 1;
					modeLabel.setText(OptionLabels.localize(activity,
							OptionLabels.modeKeys[0]));
				}
			}
		} else if (!ConnectActivity.cameraSettings.getBurstCaptureNumber().equals("off")) {
			mode = 6;
			delayStatus.setVisibility(View.VISIBLE);
			delayTime.setText(ConnectActivity.cameraSettings.getBurstCaptureNumber());
			modeLabel.setText(OptionLabels.localize(activity,
					OptionLabels.modeKeys[5]));
		} else if (!ConnectActivity.cameraSettings.getPreciseSelftime().equals("off")) {
			mode = 5;
			delayStatus.setVisibility(View.VISIBLE);
			delayTime.setText(ConnectActivity.cameraSettings.getPreciseSelftime());
			modeLabel.setText(OptionLabels.localize(activity,
					OptionLabels.modeKeys[4]));
		} else if (!ConnectActivity.cameraSettings.getPreciseContTime().equals("off")) {
			mode = 4;
			delayStatus.setVisibility(View.VISIBLE);
			delayTime.setText(ConnectActivity.cameraSettings.getPreciseContTime());
			modeLabel.setText(OptionLabels.localize(activity,
					OptionLabels.modeKeys[3]));
		} else {
			mode = 3;
			delayStatus.setVisibility(View.GONE);
			modeLabel.setText(OptionLabels.localize(activity,
					OptionLabels.modeKeys[2]));
		}
		// Only the delay modes set modeKey and modeLabel2; for modes 1, 3, 7 and 8 the previous
		// modeKey stays, and the delay button sends that key.
		switch (mode) {
		case 2:
			modeKey = "video_timelapse";
			modeLabel2 = ResourceHelper.getString2(activity,
					R.string.time_timelapse_video);
			break;
		case 4:
			modeKey = "photo_autoShoot";
			modeLabel2 = ResourceHelper.getString2(activity,
					R.string.time_precise_cont_time);
			break;
		case 5:
			modeKey = "photo_selfTimer";
			modeLabel2 = ResourceHelper.getString2(activity,
					R.string.time_precise_selftime);
			break;
		case 6:
			modeKey = "photo_burstRate";
			modeLabel2 = ResourceHelper.getString2(activity,
					R.string.time_burst_capture_number);
			break;
		case 10:
			modeKey = "Loop_Record";
			modeLabel2 = ResourceHelper.getString2(activity,
					R.string.setting_video_loop);
			break;
		default:
			break;
		}
		// Copies whatever delayTime shows back into the settings, including stale text when the
		// badge was just hidden.
		ConnectActivity.cameraSettings.setDelayText(delayTime.getText()
				.toString());
		// Re-derives mode from the settings and re-applies the preview layout from the resolution
		// label.
		refreshResolution();
	}
	
	final void startStatusThread() {
		// Starts a new PreviewTimerThread on each call; onResume and stopRecording both call it.
		new PreviewTimerThread(this).start();
	}
	
	/**
	 * Fits the surface to the screen using the video size reported by LibVLC. fitMode starts at 0
	 * and is not reassigned here, so case 0 runs. Example: screen 1080x1920 gives a ratio of
	 * 0.5625; video 1280x720 gives 1.7778. The screen is narrower, so targetHeight = (int) (1080 /
	 * 1.7778) = 607 and the width stays 1080.
	 */
	final void applySurfaceLayout() {
		int sw = getWindowManager().getDefaultDisplay().getWidth();
		int sh = getWindowManager().getDefaultDisplay().getHeight();

		double aspectRatio = (double) videoWidth / videoHeight;
		double incompatibility = (double) sw / sh;

		int targetWidth = sw;
		int targetHeight = sh;

		switch (fitMode) {
		case 0:
			if (incompatibility < aspectRatio) {
				targetHeight = (int) (targetWidth / aspectRatio);
			} else {
				targetWidth = (int) (targetHeight * aspectRatio);
			}
			break;
		case 1:
			targetHeight = (int) (targetWidth / aspectRatio);
			break;
		case 2:
			targetWidth = (int) (targetHeight * aspectRatio);
			break;
		// Cases 4 and 5 apply the same letterbox rule with a fixed 16:9 or 4:3 ratio; case 6 uses
		// the native video size.
		case 4:
			if (incompatibility < (double) 16 / 9) {
				targetHeight = (int) (targetWidth / ((double) 16 / 9));
			} else {
				targetWidth = (int) (targetHeight * ((double) 16 / 9));
			}
			break;
		case 5:
			if (incompatibility < (double) 4 / 3) {
				targetHeight = (int) (targetWidth / ((double) 4 / 3));
			} else {
				targetWidth = (int) (targetHeight * ((double) 4 / 3));
			}
			break;
		case 6:
			targetHeight = videoHeight;
			targetWidth = videoWidth;
			break;
		default:
			break;
		}

		// Sets the buffer to the decoded size and the view to the computed size, so the surface
		// scales the frame into the target box. The vertical scale is divided by scaleY first.
		mainSurface.setScaleY(1f / scaleY);
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		ViewGroup.LayoutParams lp = mainSurface.getLayoutParams();
		lp.width = targetWidth;
		lp.height = targetHeight;
		mainSurface.setLayoutParams(lp);
		mainSurface.invalidate();
	}

	private void showStopDialog() {
		// OK hands off to UploadClickListener; Cancel goes to DismissClickListener.
		new AlertDialog.Builder(activity)
				.setMessage(
						ResourceHelper.getString2(activity, R.string.stop_camera_connect))
				.setPositiveButton(
						ResourceHelper.getString2(activity, R.string.ok),
						new UploadClickListener(this))
				.setNegativeButton(
						ResourceHelper.getString2(activity, R.string.cancel),
						new DismissClickListener(this)).create().show();
	}
	
	/**
	 * Flags are set before any work, so they are already true while the probe and the encoder
	 * start. The source duration is read from FFmpegVideoGetInfo's JSON in seconds and stored in
	 * milliseconds, e.g. "12.5" becomes 12500.
	 */
	void transcodeVideo(final String para2, final String para3) {
		transcoding = true;
		canEdit = false;
		String str = UtilityAdapter.FFmpegVideoGetInfo(para2);
		try {
			JSONObject obj = (JSONObject) new JSONTokener(str).nextValue();
			compressPathDuration = (int) (Float.valueOf(obj.getString("duration"))
					.floatValue() * 1000.0);
		} catch (JSONException localJSONException) {
			// keep the previous duration
		}
		// Re-encodes para2 with the video codec named by para3, AAC stereo 44.1 kHz audio at 96k,
		// and a fixed 640x352 16:9 frame, writing to compressPath.
		ffmpegCmd = "ffmpeg -i " + para2 + " -strict -2 -vcodec " + para3
				+ " -preset ultrafast -crf 24"
				+ " -acodec aac -ar 44100 -ac 2 -b:a 96k" + " -s 640x352"
				+ " -aspect 16:9" + " " + compressPath;
		// The encoder is started first and TranscodeProgressThread second, so the progress thread
		// can follow an already running job.
		UtilityAdapter.FFmpegRun("0", ffmpegCmd);
		new TranscodeProgressThread(this).start();
	}
	
	/**
	 * In portrait the root gets the screen width and a height of width * 9 / 16, e.g. 1080 gives
	 * 607, and the surface matches that height. In landscape the root takes the full screen and
	 * the surface fills it. The w and h arguments do not change the result.
	 */
	private void applyAspectRatio(int w, int h) {
		// The preview area always uses a 16:9 frame.
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		int expectedHeight = screenWidth * 9 / 16;
		int screenHeight = ScreenUtils.getScreenHeight(activity);
		boolean portrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		LinearLayout.LayoutParams parentParams;
		RelativeLayout.LayoutParams layoutParams;

		if (portrait) {
			parentParams = new LinearLayout.LayoutParams(screenWidth, expectedHeight);
			videoRoot.setLayoutParams(parentParams);
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, expectedHeight);
		} else {
			parentParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
			videoRoot.setLayoutParams(parentParams);
			layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		mainSurface.setLayoutParams(layoutParams);
	}

	@SuppressLint("NewApi")
	private void showLoadingMessage(int messageId) {
		mainSurface.setBackground(ResourceHelper.getDrawable2(activity,
				R.color.black));
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText(ResourceHelper.getString2(activity, messageId));
	}
	
	private void showEditConfirm(final String filePath) {
		// Yes passes filePath to StopPlayClickListener; No goes to CancelClickListener.
		new AlertDialog.Builder(activity).setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_start_edit)
				.setPositiveButton(R.string.setting_yes, new StopPlayClickListener(this, filePath))
			.setNegativeButton(R.string.setting_no, new CancelClickListener(this))
			.create().show();
	}
	
	/**
	 * The order matters: views must be bound before setupReceivers attaches listeners and hides
	 * delayStatus, and initVlc needs mainSurface.
	 */
	private void initialize() {
		activity = this;
		CameraApplication.registerActivity(activity);
		setAppBackground();
		bindTitleViews();
		bindViews();
		setupReceivers();
		initVlc();
	}

	private void bindTitleViews() {
		backButton = (ImageView) findViewById(R.id.title_back);
		settingButton = (ImageView) findViewById(R.id.setting);
	}

	private void bindViews() {
		modeLabel = (TextView) findViewById(R.id.current_modle);
		resolutionLabel = (TextView) findViewById(R.id.video_resolution_text);
		delayStatus = (RelativeLayout) findViewById(R.id.delay_status);
		delayBtn = (ImageView) findViewById(R.id.delay_btn);
		delayTime = (TextView) findViewById(R.id.delay_text);
		wifiStrength = (ImageView) findViewById(R.id.wifi_level);
		power = (ImageView) findViewById(R.id.power);
		
		list = (ImageView) findViewById(R.id.image_list);
		start = (ImageView) findViewById(R.id.start);
		
		modle = (ImageView) findViewById(R.id.iv_modle);
		time = (TextView) findViewById(R.id.record_time);
		videoRoot = (RelativeLayout) findViewById(R.id.video_root);
		mainSurface = (SurfaceView) findViewById(R.id.main_surface);
		loadingView = findViewById(R.id.video_loading);
		loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		loadingText = (TextView) findViewById(R.id.video_loading_text);
	}
	
	private void setupReceivers() {
		// If the camera is already recording, message 111112 is posted so the handler can put the
		// screen into recording state.
		if (ConnectActivity.cameraSettings.getAppStatus().equals("record")) {
			recordRequested = true;
			CommMsgPool.sendMessage(111112, "", eventHandler);
		}

		options = new ArrayList<String>();
		
		cameraClient = new CameraClient(this);
		// Sends the phone's current time to the camera under "camera_clock".
		activity.cameraClient.sendTypedCommand("camera_clock", TimeUtil.currentTime());
		delayStatus.setVisibility(View.GONE);
		networkReceiver = new NetworkReceiver(this);
		
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		registerReceiver(networkReceiver, localIntentFilter);
		// Called once directly with a null intent so the current network state is applied without
		// waiting for a broadcast.
		networkReceiver.onReceive(this, null);

		localIntentFilter = new IntentFilter("android.net.wifi.RSSI_CHANGED");
		wifiReceiver = new WifiSignalReceiver(this);
		registerReceiver(wifiReceiver, localIntentFilter);

		getSharedPreferences(AppConfig.cameraInfoKey, MODE_PRIVATE).getString(
				"ssid", "");
		
		// 设置监听器
		backButton.setOnClickListener(this);
		resolutionLabel.setOnClickListener(this);
		delayBtn.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		list.setOnClickListener(this);
		start.setOnClickListener(this);
		modle.setOnClickListener(this);
	}

	/**
	 * If LibVLC cannot be created, the activity finishes and returns before the surface callback
	 * and event handler are registered, leaving libVlc null.
	 */
	private void initVlc() {
		try {
			libVlc = org.videolan.a.a.b.a();
		} catch (LibVlcException e) {
			e.printStackTrace();
			finish();
			return;
		}
		surfaceHolder = mainSurface.getHolder();
		surfaceHolder.setFormat(2);
		// After this, surfaceChanged and surfaceDestroyed attach and detach LibVLC's video output.
		surfaceHolder.addCallback(this);
		libVlc.setNetworkCaching(500);
		libVlc.closeAout();
		libVlc.setRate(2.4F);
		libVlc.setHardwareAcceleration(-1);
		libVlc.eventVideoPlayerActivityCreated(true);
		EventHandler.getInstance().addHandler(handler);
	}
	
	/**
	 * Runs after onClick has already flipped recording. It logs the action, then acts by mode:
	 * video modes start or stop recording, photo modes capture and send a cancel, and the timer
	 * modes also start a countdown overlay.
	 */
	private void handleStartPressed() {
		logRecordEntry();
		switch (mode) {
		case 1:
		case 7:
		case 8:
		case 10:
			timerRunning = true;
			startRecording();
			break;
		case 2:
			// For timelapse, a fresh start (recording now true) marks the timer running and shows
			// the recording_time overlay before the start command.
			if (recording) {
				timerRunning = true;
				showLoadingMessage(R.string.recording_time);
			}
			startRecording();
			break;
		case 3:
			phtotoCapture();
			cameraClient.sendCancel();
			break;
		case 4:
			// A second press in continuous-timer mode while a capture is in progress only sends
			// the cancel.
			if (capturingPhoto) {
				cameraClient.sendCancel();
				break;
			}
			phtotoCapture();
			cameraClient.sendCancel();
			
			loadingProgress.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			if (!ConnectActivity.cameraSettings.getPreciseContTime()
					.equals("off")) {
				String timeText = ConnectActivity.cameraSettings
						.getPreciseContTime();
				// Strips a trailing "s": "3s" becomes "3", so countdown = 3. The first tick comes
				// after 1.5 s, then one every second. A value with no digits would throw
				// NumberFormatException here.
				if (timeText.contains("s")) {
					timeText = timeText.substring(0,
							timeText.length() - 1);
				}
				countdown = Integer.valueOf(timeText);
				if (task != null)
					task.cancel();
				loadingText.setText("" + countdown);
				task = new HeartbeatTask(this);
				timer.schedule(task, 1500L, 1000L);
			}
			break;
		case 5:
			phtotoCapture();

			cameraClient.sendCancel();
			
			loadingProgress.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			
			if (!ConnectActivity.cameraSettings.getPreciseSelftime()
					.equals("off")) {
				String countStr = ConnectActivity.cameraSettings
						.getPreciseSelftime();
				// Self-timer uses the same parsing, e.g. "2s" gives 2, but its first tick comes
				// after 0.5 s.
				if (countStr.contains("s")) {
					countStr = countStr.substring(0, countStr.length() - 1);
				}
				countdown = Integer.valueOf(countStr);
				if (task != null)
					task.cancel();
				loadingText.setText("" + countdown);
				task = new KeepAliveTask(this);
				timer.schedule(task, 500L, 1000L);
			}
			break;
		case 6:
			phtotoCapture();
			cameraClient.sendCancel();
			break;
		default:
			break;
		}
	}
	
	private String currentTimestamp() {
		return myFmt.format(new Date());
	}
	
	/**
	 * Runs only when CameraApplication.initialized. It appends one UploadOperationEntity with the
	 * current time, an operation code chosen by mode, the video resolution and
	 * CameraApplication.currentPhotoPath. The session's operation list is created if null. Modes 1
	 * and 3 share one code; any other mode records 0.
	 */
	private void logRecordEntry() {
		if (CameraApplication.initialized) {
			int recordMode = 0;
			switch (mode) {
			case 1:
			case 3:
				recordMode = 0x65;
				break;
			case 2:
				recordMode = 0xca;
				break;
			case 4:
				recordMode = 0x68;
				break;
			case 5:
				recordMode = 0x67;
				break;
			case 6:
				recordMode = 0x66;
				break;
			case 7:
			case 8:
				recordMode = 0xcc;
				break;
			case 10:
				recordMode = 0xcb;
				break;
			default:
				break;
			}
			UploadOperationEntity record = new UploadOperationEntity();
			record.setUseTime(currentTimestamp());
			record.setOperType(recordMode);
			record.setPicSize(ConnectActivity.cameraSettings.getVideoResolution());
			record.setPositionGPS(CameraApplication.currentPhotoPath);

			List existingList = ConnectActivity.sessionInfo.getOperationList();
			if (existingList == null) {
				existingList = new ArrayList<UploadOperationEntity>();
			}
			existingList.add(record);
			ConnectActivity.sessionInfo.setOperationList(existingList);
		}
	}

	@SuppressLint("NewApi")
	private void phtotoCapture() {
		pendingAction = 1;
		if (libVlc != null) libVlc.stop();
		if ((recording) && (mode == 3 || mode == 6)) {
			capturingPhoto = true;
			showLoadingMessage(R.string.photoing);
		} else {
			capturingPhoto = true;
			mainSurface.setBackground(ResourceHelper.getDrawable2(
					activity, R.color.black));
			loadingView.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Relies on the flag already toggled by onClick. When true it calls startPhoto, shows the
	 * timer at "00:00:00" and starts the refresh loop; when false it calls stopPhoto and hides the
	 * timer.
	 */
	private void startRecording() {
		pendingAction = 1;
		if (recording) {
			cameraClient.startPhoto();
			time.setVisibility(View.VISIBLE);
			time.setText("00:00:00");
			startTimer();
		} else {
			cameraClient.stopPhoto();
			time.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Makes the local settings match the chosen mode. It turns off the delay settings that
	 * conflict and gives the mode's own setting a default if it was "off": "1" for timelapse, "3"
	 * for continuous timer, "2" for self timer, "3p" for burst and "60s" for loop.
	 */
	final void clearDelayConfig() {
		switch (mode) {
		case 1:
		case 7:
		case 8:
			ConnectActivity.cameraSettings.setLoopVideo("off");
			ConnectActivity.cameraSettings.setTimelapseVideo("off");
			break;
		case 2:// 延时录像
			ConnectActivity.cameraSettings.setLoopVideo("off");
			if (ConnectActivity.cameraSettings.getTimelapseVideo().equals("off")) {
				ConnectActivity.cameraSettings.setTimelapseVideo("1");
			}
			break;
		case 3:
			ConnectActivity.cameraSettings.setPreciseContTime("off");
			ConnectActivity.cameraSettings.setPreciseSelftime("off");
			ConnectActivity.cameraSettings.setBurstCaptureNumber("off");
			break;
		case 4:// 定时连拍
			if (ConnectActivity.cameraSettings.getPreciseContTime().equals("off")) {
				ConnectActivity.cameraSettings.setPreciseContTime("3");
			}
			ConnectActivity.cameraSettings.setPreciseSelftime("off");
			ConnectActivity.cameraSettings.setBurstCaptureNumber("off");
			break;
		case 5:// 定时拍摄自拍
			if (ConnectActivity.cameraSettings.getPreciseSelftime().equals("off")) {
				ConnectActivity.cameraSettings.setPreciseSelftime("2");
			}
			ConnectActivity.cameraSettings.setPreciseContTime("off");
			ConnectActivity.cameraSettings.setBurstCaptureNumber("off");
			break;
		case 6:
			if (ConnectActivity.cameraSettings.getBurstCaptureNumber().equals("off")) {
				ConnectActivity.cameraSettings.setBurstCaptureNumber("3p");
			}
			ConnectActivity.cameraSettings.setPreciseContTime("off");
			ConnectActivity.cameraSettings.setPreciseSelftime("off");
			break;
		case 10:
			ConnectActivity.cameraSettings.setTimelapseVideo("off");
			if (ConnectActivity.cameraSettings.getLoopVideo().equals("off")) {
				ConnectActivity.cameraSettings.setLoopVideo("60s");
			}
			break;
		default:
			break;
		}
		refreshResolution();
	}
	
	final void updateStorageText() {
		// freeSpace / 1024L is integer division before the float conversion. Example: freeSpace
		// 2097152 gives storage 2048.0, gb 2.0 and text "2.0G".
		float storage = freeSpace / 1024L;
		float gb = storage / 1024.0F;
		String text;
		if (storage > 0.0F) {
			if (gb > 0.0F) {
				text = "" + String.format("%.1f", Float.valueOf(gb)) + "G";
			} else {
				text = "" + String.format("%.1f", Float.valueOf(storage)) + "M";
			}
		} else {
			text = "" + String.format("%.1f", Float.valueOf((float) freeSpace)) + "K";
		}
	}

	final void startTimer() {
		// Sends startCapture and starts a RefreshThread; onResume calls this again when returning
		// to a screen that is still recording.
		cameraClient.startCapture();
		new RefreshThread(this).start();
	}

	/**
	 * Splits elapsedSeconds into two-digit fields, e.g. 3725 gives 1 h, 2 min, 5 s, shown as
	 * "01:02:05". Hours past 99 just grow wider.
	 */
	final void updateRecordTime() {
		int hours = (int) (elapsedSeconds / 3600L);
		int minutes = (int) (elapsedSeconds % 3600L / 60L);
		int seconds = (int) (elapsedSeconds % 3600L % 60L);
		String hourText = hours < 10 ? "0" + hours : "" + hours;
		String minuteText = minutes < 10 ? "0" + minutes : "" + minutes;
		String secondText = seconds < 10 ? "0" + seconds : "" + seconds;
		time.setText(hourText + ":" + minuteText + ":" + secondText);
	}
	
	/**
	 * Re-derives mode from the settings, then sizes the preview from the resolution text. In video
	 * mode, if neither timelapse nor loop is on, mode keeps its current value (1, 7 or 8). The
	 * photo order here is burst, then continuous timer, then self timer.
	 */
	final void refreshResolution() {
		if (videoMode) {
			if (!ConnectActivity.cameraSettings.getTimelapseVideo()
					.equals("off")) {
				mode = 2;// 延时录像
			} else {
				if (!ConnectActivity.cameraSettings.getLoopVideo().equals(
						"off")) {
					mode = 10;// 循环录像
				}
			}
		} else {
			if (!ConnectActivity.cameraSettings.getBurstCaptureNumber()
					.equals("off")) {
				mode = 6;// 连拍
			} else if (!ConnectActivity.cameraSettings.getPreciseContTime()
					.equals("off")) {
				mode = 4;// 定时连拍
			} else if (!ConnectActivity.cameraSettings.getPreciseSelftime()
					.equals("off")) {
				mode = 5;// 定时拍摄自拍
			} else {
				mode = 3;// 拍照
			}
		}

		String previewScaleX = "";
		String previewScaleY = "";
		if (videoMode) {// 录像
			try {
				previewScaleX = ConnectActivity.cameraSettings.getVideoResolution();
				if (previewScaleX != null) {
					resolutionLabel.setText(previewScaleX);
					if (previewScaleX.contains("SuperView")) {
						applyAspectRatio(16, 9);
					} else {
						// Parses "<name>P <w>:<h>". For "1080P 16:9", P sits at 4, so the start is
						// 5; the colon is at 7, so w = "16" and h = "9". Text with no P or no
						// colon falls back to 16:9, and SuperView skips parsing.
						int indexX = previewScaleX.indexOf("P");
						int indexY = previewScaleX.indexOf(":");
						if (indexX != -1 && indexY != -1) {
							if (indexY > 0) {
								indexX += 1;
								previewScaleY = previewScaleX.substring(
										indexY + 1).trim();
								previewScaleX = previewScaleX.substring(
										indexX, indexY).trim();
								applyAspectRatio(Integer.valueOf(previewScaleX)
										.intValue(), Integer.valueOf(
										previewScaleY).intValue());
							}
						} else {
							applyAspectRatio(16, 9);
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				previewScaleX = ConnectActivity.cameraSettings.getPhotoSize();
				if (previewScaleX != null) {
					resolutionLabel.setText(previewScaleX);
					// Takes exactly two characters before the colon as the width and the text up
					// to ")" as the height. "12M (16:9)" gives 16 and 9. A malformed value throws
					// NumberFormatException, which is caught and printed, so the layout stays as
					// it was.
					int indexX = previewScaleX.indexOf(":");
					int indexY = previewScaleX.indexOf(")");
					if (indexX > 0) {
						previewScaleY = previewScaleX.substring(indexX - 2,
								indexX).trim();
						applyAspectRatio(Integer.valueOf(previewScaleY)
								.intValue(), Integer.valueOf(
								previewScaleX.substring(indexX + 1, indexY)
										.trim()).intValue());
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("NewApi")
	final void stopRecording() {
		capturingPhoto = false;
		timerRunning = false;
		recordRequested = false;
		time.setVisibility(View.INVISIBLE);
		hideLoading();
		startStatusThread();
	}

	@SuppressLint("NewApi")
	public final void showLoading() {
		mainSurface.setBackground(ResourceHelper.getDrawable2(activity,
				R.color.black));
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setText(ResourceHelper
				.getString2(activity, R.string.video_layout_loading));
	}

	@SuppressLint("NewApi")
	public final void hideLoading() {
		// Removing the black background lets the video on the surface show again.
		mainSurface.setBackground(null);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * "capture" means photo (lastSwitchMode 1) and "record" means video (0). Any other value
	 * leaves both fields unchanged, and showModeMenu2 then reads them.
	 */
	private void initModeFromSettings() {
		if (ConnectActivity.cameraSettings.getSystemMode().equals("capture")) {
			lastSwitchMode = 1;
		} else if (ConnectActivity.cameraSettings.getSystemMode().equals("record")) {
			lastSwitchMode = 0;
		}
		if (ConnectActivity.cameraSettings.getSystemMode().equals("capture")) {
			videoMode = false;
		} else if (ConnectActivity.cameraSettings.getSystemMode().equals("record")) {
			videoMode = true;
		}
		showModeMenu2();
	}

	/**
	 * The downloading style reads downloader.prepareDownload() for the maximum, so downloader must
	 * be set first, as startDownload does. Cancel resumes play for a download and kills ffmpeg for
	 * processing. Other title ids get the default style.
	 */
	public void showProgressDialog(int titleId) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(titleId);
		if (titleId == R.string.dialog_deleting) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		} else if (titleId == R.string.dialog_downloading_single) {
			DownloadProgress progress = downloader.prepareDownload();
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(progress.getTotalSize());
			progressDialog.setButton(getResources().getString(R.string.gallery_cancel),
					new ResumePlayClickListener(this));
		} else if (titleId == R.string.video_deal_processing) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setButton(getResources().getString(R.string.gallery_cancel),
					new KillFfmpegClickListener(this));
		}
		progressDialog.show();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Every button except start is refused with a "recording" toast while recording is true.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			if (recording) {
				ToastHelper
						.showToast(activity, ResourceHelper
									.getString2(activity, R.string.recording));
			} else {
				// Sends a keep-alive before leaving for the upload screen and finishing this one.
				cameraClient.sendKeepAlive();
				startActivity(new Intent(activity, UploadActivity.class));
				finish();
			}
			break;
		case R.id.setting:
			if (recording) {
				ToastHelper
						.showToast(activity, ResourceHelper
								.getString2(activity, R.string.recording));
			} else {
				intent.setClass(activity, SettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.video_resolution_text:
			if (recording) {
				ToastHelper
						.showToast(activity, ResourceHelper
								.getString2(activity, R.string.recording));
			} else {
				if (videoMode) {
					resolutionKey = "video_resolution";
					resolutionType = "video_resolution";
					zoomValue = ConnectActivity.cameraSettings.getVideoResolution();
				} else {
					resolutionKey = "photo_size";
					resolutionType = "photo_size";
					zoomValue = ConnectActivity.cameraSettings.getPhotoSize();
				}
				// The options reply comes back through onSuccess as command 9.
				pendingAction = 2;
				cameraClient.sendSetting(resolutionKey);// 获取图像分辨率的各个option
			}
			break;
		case R.id.delay_btn:
			if (recording) {
				ToastHelper
						.showToast(activity, ResourceHelper
								.getString2(activity, R.string.recording));
			} else {
				pendingAction = 3;
				// Timelapse options are requested only when the video resolution contains "30P"
				// and is not SuperView; otherwise a limit toast is shown.
				if(modeKey.equals("video_timelapse")){
					if (ConnectActivity.cameraSettings.getVideoResolution().contains("30P") && !ConnectActivity.cameraSettings.getVideoResolution().contains("SuperView")) {
						cameraClient.sendSetting(modeKey);// 获取模式分辨率的各个option
					}else{
						Toast.makeText(activity, ResourceHelper
								.getString2(activity, R.string.timelapse_limit), Toast.LENGTH_SHORT).show();
					}
				}else{
					cameraClient.sendSetting(modeKey);// 获取模式分辨率的各个option
				}
			}
			break;
		case R.id.image_list:
			if (recording) {
				ToastHelper
						.showToast(activity, ResourceHelper
								.getString2(activity, R.string.recording));
			} else {
				intent.setClass(activity, MovieListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.start:
			// Stopping is refused in three cases: mode 7 can't be stopped by hand, mode 8 needs 30
			// s, and timelapse needs at least the delay length. Otherwise the flag is flipped, the
			// icon swapped and handleStartPressed run.
			if (ready) {
				if ((recording) && (!capturingPhoto)) {
					if (mode == 7) {
						Toast.makeText(activity, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
						return;
					}
					if (mode == 8 && elapsedSeconds < 30L) {
						Toast.makeText(activity, R.string.video_free_recording, Toast.LENGTH_LONG)
								.show();
						return;
					}
					if (mode == 2) {
						// The delay text becomes whole seconds: "5s" becomes 5 and "0.5s" is cut
						// at the dot to "0". elapsedSeconds must reach that value before a stop is
						// allowed.
						String thumbnailPath = delayTime.getText().toString().trim();
						int dotId = thumbnailPath.indexOf(".");
						if (dotId > 0) {
							thumbnailPath = thumbnailPath.substring(0, dotId);
						} else if (thumbnailPath.contains("s")) {
							thumbnailPath = thumbnailPath.substring(0,
									thumbnailPath.length() - 1);
						}
						if (elapsedSeconds < Integer.valueOf(thumbnailPath)) {
							Toast.makeText(activity, 
									ResourceHelper.getString2(activity, R.string.please_wait), Toast.LENGTH_SHORT)
									.show();
							return;
						}
					}

					recording = false;
					start.setImageResource(R.drawable.iv_video_start);
					stopRecording();
				} else {
					recording = true;
					start.setImageResource(R.drawable.iv_video_stop);
				}
				handleStartPressed();
			} else if (freeSpace < minStorage) {
				showToast(ResourceHelper.getString2(activity, R.string.no_storage));
			} else {
				showToast(ResourceHelper.getString2(activity, R.string.no_sdcard));
			}
			break;
		case R.id.iv_modle:
			if (recording) {
				ToastHelper
						.showToast(activity, ResourceHelper
								.getString2(activity, R.string.recording));
			} else {
				// Resets the camera session, then opens SelectModeActivity with the current mode,
				// using AppConfig.delayShort as the request code; the chosen mode comes back in
				// onActivityResult.
				cameraClient.resetSession();
				Intent modeIntent = new Intent(this, SelectModeActivity.class);
				modeIntent.putExtra("selectmode", mode);
				startActivityForResult(modeIntent, AppConfig.delayShort);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Replays the stored values through setSurfaceSize, whose argument order maps each field
		// back onto itself. The result is a fresh layout message with an unchanged size.
		setSurfaceSize(videoWidth, videoHeight, offsety, offsetx, cropWidth,
				cropHeight);
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		initialize();
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registrations made in initialize: the LibVLC event handler, both broadcast
		// receivers and the countdown timer.
		super.onDestroy();
		if (libVlc != null) {
			libVlc.eventVideoPlayerActivityCreated(false);
			EventHandler.getInstance().removeHandler(handler);
		}
		unregisterReceiver(networkReceiver);
		unregisterReceiver(wifiReceiver);
		timer.cancel();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the stop dialog; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showStopDialog();
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clears resumed and lets the screen sleep.
		resumed = false;
		mainSurface.setKeepScreenOn(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume resets the tick counter, keeps the screen on and starts a HeartbeatThread.
		tickCounter = 0;
		resumed = true;
		mainSurface.setKeepScreenOn(true);
		
		new HeartbeatThread(this).start();
		// Restores the recording UI from the static flags: the photo overlay, the timelapse
		// overlay with the timer, or the plain timer with a status thread.
		if (recording) {
			if (capturingPhoto) {
				showLoadingMessage(R.string.photoing);
				time.setVisibility(View.INVISIBLE);
			} else if (timerRunning) {
				showLoadingMessage(R.string.recording_time);
				time.setVisibility(View.VISIBLE);
				startTimer();
			} else {
				time.setVisibility(View.VISIBLE);
				startTimer();
				startStatusThread();
			}
			start.setImageResource(R.drawable.iv_video_stop);
		} else {
			// ConnectActivity.connected is cleared as soon as it is used, so the mode is rebuilt
			// and the stream started once per connection. Without a connection, requestForceToken
			// is sent only when no recording was requested.
			if (!recordRequested) {
				if (ConnectActivity.connected) {
					ConnectActivity.connected = false;
					initModeFromSettings();
					libVlc.playMRL("rtsp://192.168.42.1/live");
				} else {
					cameraClient.requestForceToken();
				}
			} else if (ConnectActivity.connected) {
				ConnectActivity.connected = false;
				initModeFromSettings();
				libVlc.playMRL("rtsp://192.168.42.1/live");
			}
			startStatusThread();
		}
		// A value picked in SettingActivity is applied once: text with "P" is taken as a video
		// resolution, text with "M" as a photo size, then lastSelected is cleared.
		if (ConnectActivity.cameraSettings != null) {
			if (SettingActivity.lastSelected != null) {
				if (SettingActivity.lastSelected.contains("P")) {
					ConnectActivity.cameraSettings.setVideoResolution(SettingActivity.lastSelected);
				} else if (SettingActivity.lastSelected.contains("M")) {
					ConnectActivity.cameraSettings.setPhotoSize(SettingActivity.lastSelected);
				}
				showModeMenu2();
				SettingActivity.lastSelected = null;
			}
		}
		
		// Starts a new poll thread and state-monitor thread on every resume.
		new PollThread(this).start();
		new StateMonitorThread(this).start();
	}
	
	@Override
	public void setSurfaceSize(int width, int height, int visible_height,
			int sar_num, int sar_den, int inThumb) {
		// Stores LibVLC's reported geometry under its own field names; onConfigurationChanged
		// passes them back in the same order. The layout itself is done later by handler2's
		// message 3.
		videoHeight = height;
		videoWidth = width;
		offsetx = sar_num;
		offsety = visible_height;
		cropWidth = sar_den;
		cropHeight = inThumb;
		handler2.removeMessages(3);
		handler2.sendEmptyMessage(3);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width,
			int height) {
		// Attaches the new surface to LibVLC each time it changes. A zero width keeps the previous
		// video size.
		surfaceHolder = surfaceholder;
		if (libVlc != null) {
			libVlc.attachSurface(surfaceholder.getSurface(), this);
		}
		if (width > 0) {
			videoHeight = height;
			videoWidth = width;
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Detaching here stops LibVLC drawing into a destroyed surface; a null libVlc is skipped.
		if (libVlc != null) {
			libVlc.detachSurface();
		}
	}

	@Override
	public void onError(CameraMessage msg, JSONObject array) {
	}

	public void startDownload(String str) {
		// The file name is the text after the last "/", e.g. ".../clip01.mp4" gives "clip01.mp4",
		// saved under the fixed DCIM folder.
		fileName = str.substring(str.lastIndexOf("/") + 1);
		downloadPath = "/mnt/sdcard/DCIM/BPRO5/" + fileName;
		Log.e("", "startDownload downloadingFilename = " + downloadPath + ",fileName = "
				+ fileName);
		downloader = new DownloadTask(str, downloadPath, 3, this, eventHandler);

		// A new DownloadTask is built on each call; the dialog is shown before the download starts
		// so progress from eventHandler has a target.
		if (!downloader.isDownloading()) {
			showProgressDialog(R.string.dialog_downloading_single);
			downloader.startDownload();
		}
	}

	@Override
	public void onBroadcast(JSONObject array) {
	}

	@Override
	public void onSuccess(CameraMessage msg, JSONObject array) {

		// Null replies are ignored. The others are dispatched by command code: values are stored
		// in fields first, then a message with the same code is posted so the handler reads fresh
		// state.
		if (array == null) {
			return;
		}
		switch (msg.getCommand()) {
		case 1:
			resultParam = array.optString("param");
			CommMsgPool.sendMessage(1, null, eventHandler);
			break;
		case 2:
			CommMsgPool.sendMessage(2, null, eventHandler);
			break;
		case 5:
			freeSpace = array.optLong("param");
			CommMsgPool.sendMessage(5, null, eventHandler);
			break;
		case 9:
			try {
				JSONArray optionArray = array.optJSONArray("options");
				if (optionArray != null) {
					// The list is replaced only when the reply has an "options" array; otherwise
					// the previous options are sent again.
					options.clear();
					for (int i = 0; i < optionArray.length(); i++) {
						String option = optionArray.opt(i).toString();
						options.add(option);
					}
				}
				CommMsgPool.sendMessage(9, options, eventHandler);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			break;
		case 13:
			paramValue = array.optInt("param");
			if (array.optString("type").equals("adapter")) {
				adapterMode = true;
			} else {
				adapterMode = false;
			}
			CommMsgPool.sendMessage(13, "", eventHandler);
			break;
		case 259:
			// These two codes restart and stop the live stream directly, without going through
			// eventHandler.
			libVlc.playMRL("rtsp://192.168.42.1/live");
			break;
		case 260:
			if (libVlc != null) {
				libVlc.stop();
			}
			break;
		case 513:
			CommMsgPool.sendMessage(513, null, eventHandler);
			break;
		case 514:
			CommMsgPool.sendMessage(514, array.optString("param"), eventHandler);
			break;
		case 515:
			elapsedSeconds = array.optLong("param");
			CommMsgPool.sendMessage(515, null, eventHandler);
			break;
		case 769:
			// Posts 111111 for this reply in every mode except 4.
			if (mode != 4) {
				CommMsgPool.sendMessage(111111, "", eventHandler);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// delayMedium is the option picker's result. pendingAction 3 sends the pick as the delay
		// setting; anything else treats it as a resolution, stores it locally, then sends it under
		// resolutionKey.
		if (resultCode == AppConfig.delayMedium) {
			resultParam = data.getStringExtra(AppConfig.optionKey);
			if (pendingAction == 3) {
				cameraClient.sendTypedCommand(modeKey, resultParam);
			} else {
				if (videoMode) {
					ConnectActivity.cameraSettings.setVideoResolution(resultParam);
				} else {
					ConnectActivity.cameraSettings.setPhotoSize(resultParam);
				}
				cameraClient.sendTypedCommand(resolutionKey, resultParam);
			}
		}
		if (resultCode == AppConfig.delayShort) {
			// The mode comes from SelectModeActivity; a missing extra gives 0, which matches no
			// case. Each case sets the labels and videoMode, sends Switch_mode if the video/photo
			// side changed, then either turns on the mode's camera setting or reconciles locally
			// with clearDelayConfig.
			mode = data.getIntExtra(AppConfig.modeKey, 0);
			switch (mode) {
			case 10:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[9]));
				pendingAction = 1;
				videoMode = true;
				modeKey = "Loop_Record";
				delayStatus.setVisibility(View.VISIBLE);
				modeLabel2 = ResourceHelper.getString2(activity,
						R.string.setting_video_loop);
				
				if (lastSwitchMode == 1) {
					lastSwitchMode = 0;
					cameraClient.sendTypedCommand("Switch_mode", "video");
				}
				// When loop is off, the camera is sent both "60" and "60s"; when it is already on,
				// only the local settings are reconciled.
				if (ConnectActivity.cameraSettings.getLoopVideo()
						.equals("off")) {
					cameraClient.sendTypedCommand("Loop_Record", "60");
					cameraClient.sendTypedCommand("Loop_Record", "60s");
				} else {
					clearDelayConfig();
				}
				
				break;
			case 1:
			case 7:
			case 8:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[mode-1]));
				pendingAction = 1;
				videoMode = true;
				delayStatus.setVisibility(View.GONE);
				
				if (lastSwitchMode == 1) {
					lastSwitchMode = 0;
					cameraClient.sendTypedCommand("Switch_mode", "video");
				}
				
				// Leaving delay video modes: timelapse is switched off first, otherwise loop; only
				// when both are off are settings reconciled locally.
				if (!ConnectActivity.cameraSettings.getTimelapseVideo()
						.equals("off")) {
					cameraClient.sendTypedCommand("video_timelapse", "off");
				} else if (!ConnectActivity.cameraSettings.getLoopVideo()
						.equals("off")) {
					cameraClient.sendTypedCommand("Loop_Record", "off");
				} else {
					clearDelayConfig();
				}
				break;
			case 2:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[1]));
				pendingAction = 1;
				videoMode = true;
				delayStatus.setVisibility(View.VISIBLE);
				modeKey = "video_timelapse";
				modeLabel2 = ResourceHelper.getString2(activity,
						R.string.time_timelapse_video);
				
				if (lastSwitchMode == 1) {
					lastSwitchMode = 0;
					cameraClient.sendTypedCommand("Switch_mode", "video");
				}
				if (ConnectActivity.cameraSettings.getTimelapseVideo()
						.equals("off")) {
					cameraClient.sendTypedCommand("video_timelapse", "1");
					cameraClient.sendTypedCommand("video_timelapse", "1s");
				} else {
					clearDelayConfig();
				}
				break;
			case 3:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[2]));
				pendingAction = 1;
				videoMode = false;
				delayStatus.setVisibility(View.GONE);

				if (lastSwitchMode == 0) {
					lastSwitchMode = 1;
					cameraClient.sendTypedCommand("Switch_mode", "photo");
				}
				
				// Switching to plain photo turns off one active photo delay per selection:
				// continuous timer first, then self timer, then burst.
				if (!ConnectActivity.cameraSettings.getPreciseContTime().equals("off")) {
					cameraClient.sendTypedCommand("photo_autoShoot", "off");
				} else if (!ConnectActivity.cameraSettings.getPreciseSelftime().equals("off")) {
					cameraClient.sendTypedCommand("photo_selfTimer", "off");
				} else if (!ConnectActivity.cameraSettings.getBurstCaptureNumber()
						.equals("off")) {
					cameraClient.sendTypedCommand("photo_burstRate", "off");
				}else {
					clearDelayConfig();
				}
				
				break;
			case 4:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[3]));
				pendingAction = 1;
				videoMode = false;
				modeKey = "photo_autoShoot";
				delayStatus.setVisibility(View.VISIBLE);
				modeLabel2 = ResourceHelper.getString2(activity,
						R.string.time_precise_cont_time);
				
				if (lastSwitchMode == 0) {
					lastSwitchMode = 1;
					cameraClient.sendTypedCommand("Switch_mode", "photo");
				}
				
				if (ConnectActivity.cameraSettings.getPreciseContTime().equals("off")) {
					cameraClient.sendTypedCommand("photo_autoShoot", "3");
					cameraClient.sendTypedCommand("photo_autoShoot",
							"3s");
				} else {
					clearDelayConfig();
				}
				break;
			case 5:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[4]));
				pendingAction = 1;
				videoMode = false;
				modeKey = "photo_selfTimer";
				delayStatus.setVisibility(View.VISIBLE);
				modeLabel2 = ResourceHelper.getString2(activity,
						R.string.time_precise_selftime);
				
				if (lastSwitchMode == 0) {
					lastSwitchMode = 1;
					cameraClient.sendTypedCommand("Switch_mode", "photo");
				}
				
				if (ConnectActivity.cameraSettings.getPreciseSelftime().equals("off")) {
					cameraClient.sendTypedCommand("photo_selfTimer", "2");
					cameraClient.sendTypedCommand("photo_selfTimer",
							"2s");
				} else {
					clearDelayConfig();
				}
				break;
			case 6:
				modeLabel.setText(OptionLabels.localize(activity,
						OptionLabels.modeKeys[5]));
				pendingAction = 1;
				videoMode = false;
				modeKey = "photo_burstRate";
				delayStatus.setVisibility(View.VISIBLE);
				modeLabel2 = ResourceHelper.getString2(activity,
						R.string.time_burst_capture_number);
				
				if (lastSwitchMode == 0) {
					lastSwitchMode = 1;
					cameraClient.sendTypedCommand("Switch_mode", "photo");
				}
				
				if (ConnectActivity.cameraSettings.getBurstCaptureNumber().equals("off")) {
					cameraClient.sendTypedCommand("photo_burstRate", "3p");
				} else {
					clearDelayConfig();
				}
				break;
			default:
				break;
			}
		}
	}
}
