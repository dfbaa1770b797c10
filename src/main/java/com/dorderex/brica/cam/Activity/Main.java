package com.dorderex.brica.cam.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ExtendComponent.PreviewH264;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.setting4.ConnectionMonitor;
import com.dorderex.brica.cam.setting4.SettingView;
import com.dorderex.brica.cam.util.AppConfig;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.j;
import com.icatch.wificam.a.g;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Live view of a camera reached through the com.icatch.wificam SDK (connectMode 30/60): the preview, the
 * shutter for photo, video and time-lapse, the mode, size, timer and settings buttons, the gallery, the
 * camera's events as messages 4101-4121, and, after a clip in the edit or freedom mode, its download,
 * transcoding and the edit screens.
 */
public class Main extends CameraFileActivity implements View.OnClickListener {
	/** The camera events Main listens to. */
	private static final int[] EVENTS = { 17, 36, 35, 34, 1, 33, 74, 82, 81 };
	/**
	 * By ModeActivity's mode code (1 video, 2 time-lapse video, 3 photo, 4 time-lapse photo, 5 self-timer,
	 * 6 burst, 7 edit, 8 freedom): curMode, captureType, appMode and the mode's icon.
	 */
	private static final int[][] MODES = { {}, { 4, 1, 1, R.drawable.iv_video }, { 7, 5, 5, R.drawable.iv_time_lapse },
			{ 1, 1, 1, R.drawable.iv_photo }, { 9, 2, 2, R.drawable.iv_burst }, { 1, 4, 4, R.drawable.iv_self_timer },
			{ 1, 3, 3, R.drawable.iv_photo_burst }, { 4, 1, 1, R.drawable.video_10 }, { 4, 1, 1, R.drawable.video_free } };

	/** 1 still preview, 2 capturing, 4 video preview, 8 recording, 7/5 time-lapse video ready/running, 9/6 time-lapse photo ready/running. */
	int curMode = 4;
	/** The last mode code taken from ModeActivity. */
	int previousMode = 1;
	int timeLapseType = 1;
	int captureType = 1;
	int appMode = 1;
	int timeLapseCount;
	int recordingSeconds;
	boolean clickEnabled = true;
	boolean intentLock;
	boolean running;
	/** A clip of the edit or freedom mode has just been stopped. */
	boolean stopped;
	boolean blinkOn;
	boolean cancelled;
	boolean transcoding;
	Toast exitToast;
	Toast recordingToast;
	Toast captureToast;

	MainEventHandler recordingHandler;
	MainMessageHandler handler;
	MainMessageHandler timeLapseHandler;
	ButtonStateHandler buttonStateHandler;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	ExecutorService downloadExecutor;
	Future fileListTask;
	Future downloadFuture;
	Timer timer;
	Timer downloadTimer;
	Chronometer recordTimer;
	ProgressDialog progressDialog;

	PreviewH264 preview;
	ImageView photoButton;
	ImageView thumbnailView;
	ImageView wifiSignalView;
	ImageView batteryView;
	ImageView modeView;
	TextView remainText;
	TextView settingText;
	TextView videoTimeText;
	Bitmap thumbnailBitmap;
	SettingView settingView;
	private WifiSignalReceiver wifiReceiver;

	CameraConnection cameraControl;
	CameraConnection capabilityUpdater;
	CameraController cameraProperties = CameraController.getInstance();
	CameraController.PropertyValues propertyValues = new CameraController.PropertyValues();
	g playback;
	List<d> fileList;
	d newImage;
	/** 7 share (edit mode), 8 cut (freedom mode). */
	int selectedOperation;
	String outputPath;
	String mediaPath;
	int videoDuration;
	float totalDuration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		preview = (PreviewH264) findViewById(R.id.preview);
		photoButton = (ImageView) findViewById(R.id.photo);
		thumbnailView = (ImageView) findViewById(R.id.thumbnail);
		wifiSignalView = (ImageView) findViewById(R.id.wifi_signal);
		batteryView = (ImageView) findViewById(R.id.battery);
		modeView = (ImageView) findViewById(R.id.iv_modle);
		remainText = (TextView) findViewById(R.id.remain_text);
		settingText = (TextView) findViewById(R.id.setting_text);
		videoTimeText = (TextView) findViewById(R.id.video_time);
		recordTimer = (Chronometer) findViewById(R.id.record_timer);
		findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));
		modeView.setOnClickListener(new ModeButtonListener(this));
		findViewById(R.id.delay_capture_btn).setOnClickListener(new DelayCaptureButtonListener(this));
		findViewById(R.id.video_hd_btn).setOnClickListener(new VideoHdButtonListener(this));
		findViewById(R.id.setting).setOnClickListener(new SettingsButtonListener(this));
		findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
		thumbnailView.setOnClickListener(new PlaybackButtonListener(this));
		photoButton.setOnClickListener(this);

		recordingHandler = new MainEventHandler(this);
		messageHandler = handler = timeLapseHandler = new MainMessageHandler(this);
		buttonStateHandler = new ButtonStateHandler(this);
		cameraControl = capabilityUpdater = new CameraConnection(recordingHandler);
		playback = CameraConnection.getCurrentSession().playback();
		for (int event : EVENTS)
			capabilityUpdater.update(event);
		// The lost-connection warning shows over this screen.
		CameraApplication.getInstance().setCurrentActivity(this);
		new ConnectionMonitor().startConnection();
		wifiReceiver = new WifiSignalReceiver(this);
		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
		running = true;
		new KeepAliveThread(this).start();
		changeMode(j.ICH_VIDEO_PREVIEW_MODE);
		startPreview();
		refreshModeView();
		updateBatteryStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the gallery or the edit screens, which stopped the stream and the events.
		intentLock = false;
		clickEnabled = true;
		if (!CameraConnection.getCurrentSession().isStreaming()) {
			for (int event : EVENTS)
				capabilityUpdater.update(event);
			changeMode(previewMode());
			startPreview();
			refreshModeView();
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		unregisterReceiver(wifiReceiver);
		if (timer != null)
			timer.cancel();
		stopPreview();
		stopMediaStream();
		for (int event : EVENTS)
			cameraControl.unregisterEvent(event);
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppConfig.delayShort && resultCode == AppConfig.delayShort) {
			setMode(data.getIntExtra(AppConfig.modeKey, 1));
		}
	}

	/** Takes on a mode code of ModeActivity. */
	void setMode(int mode) {
		curMode = MODES[mode][0];
		captureType = MODES[mode][1];
		appMode = MODES[mode][2];
		previousMode = timeLapseType = mode;
		// Photo takes one picture at once; burst and self-timer each keep their own setting alone.
		if (mode == 3 || mode == 6)
			cameraProperties.setDelay(0);
		if (mode == 3 || mode == 5)
			cameraProperties.setBurst(1);
		changeMode(previewMode());
		startPreview();
		recordingHandler.obtainMessage(4114).sendToTarget();
	}

	j previewMode() {
		return curMode == 1 || curMode == 2 || curMode == 6 || curMode == 9 ? j.ICH_STILL_PREVIEW_MODE
				: j.ICH_VIDEO_PREVIEW_MODE;
	}

	/** The shutter: a photo, a video or a time-lapse as the mode says; pressed again it stops. */
	@Override
	public void onClick(View v) {
		switch (curMode) {
		case 1:
			if (cameraProperties.start()) {
				curMode = 2;
				photoButton.setEnabled(false);
			}
			break;
		case 4:
			if (cameraProperties.startRecording())
				startTimers();
			break;
		case 8:
			stopped = timeLapseType == 7 || timeLapseType == 8;
			stopRecording();
			break;
		case 7:
			if (cameraProperties.startTimeLapse()) {
				curMode = 5;
				startTimers();
			}
			break;
		case 5:
			cameraProperties.stopTimeLapse();
			timer.cancel();
			recordTimer.stop();
			videoTimeText.setVisibility(View.INVISIBLE);
			curMode = 7;
			break;
		case 9:
			if (cameraProperties.startTimeLapse())
				curMode = 6;
			break;
		case 6:
			cameraProperties.stopTimeLapse();
			curMode = 9;
			break;
		default:
			break;
		}
	}

	private void startTimers() {
		recordingSeconds = 0;
		timeLapseCount = 0;
		timer = new Timer();
		timer.schedule(new RecordingTimerTask(this), 1000, 1000);
		timer.schedule(new MainTimerTask(this), 1000, 1000);
		timer.schedule(new BlinkTask(this), 500, 500);
		recordTimer.setBase(SystemClock.elapsedRealtime());
		recordTimer.start();
	}

	void stopRecording() {
		if (timer != null)
			timer.cancel();
		cameraProperties.stopRecording();
	}

	void exitTimeLapse() {
		setMode(3);
	}

	void onTimerTick(int seconds) {
		timeLapseCount += seconds;
	}

	/** Switches the shutter's light: ButtonStateHandler shows it on (1) or off in recording. */
	void turnLED(int what, int on) {
		buttonStateHandler.obtainMessage(what, on, 0).sendToTarget();
	}

	/** A command the camera answers with the same message, or with 4113 when it is gone. */
	void sendIpCameraCommand(int command) {
		recordingHandler.obtainMessage(CameraConnection.isSessionReady() ? command : 4113).sendToTarget();
	}

	boolean startMediaStream(j mode) {
		return CameraConnection.getCurrentSession().startMediaStream(mode);
	}

	boolean stopMediaStream() {
		return CameraConnection.getCurrentSession().stopMediaStream();
	}

	void changeMode(j mode) {
		stopMediaStream();
		startMediaStream(mode);
	}

	/** On the UI thread, where the preview makes its layout handler; FileListLoader calls it from its own. */
	void startPreview() {
		runOnUiThread(new Runnable() {
			public void run() {
				preview.startPreview();
			}
		});
	}

	boolean stopPreview() {
		return preview.stopPreview();
	}

	void resetPreview() {
		stopPreview();
		changeMode(previewMode());
	}

	/** Shows the mode: its icon, what the card still holds for it, and its timer, burst or interval setting. */
	void refreshModeView() {
		modeView.setImageResource(MODES[timeLapseType][3]);
		if (previewMode() == j.ICH_STILL_PREVIEW_MODE)
			remainText.setText(propertyValues.getImageSize().name + "/" + propertyValues.getRemainingImageCount());
		else
			remainText.setText(propertyValues.getVideoSize().name + "/" + propertyValues.getRemainingVideoTime());
		int shown = appMode > 1 ? View.VISIBLE : View.GONE;
		settingText.setVisibility(shown);
		findViewById(R.id.delay_capture_btn).setVisibility(shown);
	}

	/** After the list reload that follows an edit or freedom clip: the clip is offered for editing. */
	void refreshView() {
		refreshModeView();
		if (!stopped || fileList == null || fileList.isEmpty())
			return;
		stopped = false;
		videoFile = fileList.get(fileList.size() - 1);
		if (videoFile.e() != com.icatch.wificam.a.b.e.ICH_TYPE_VIDEO)
			return;
		selectedOperation = timeLapseType;
		new AlertDialog.Builder(this).setTitle(R.string.hint_edit).setMessage(R.string.msg_start_edit)
				.setPositiveButton(R.string.setting_yes, new StartDownloadListener(this))
				.setNegativeButton(R.string.setting_no, new CancelDismissListener(this)).create().show();
	}

	void updateBatteryStatus() {
		int level = cameraProperties.getBatteryLevel();
		batteryView.setImageResource(level > 75 ? R.drawable.battery_3_nor : level > 50 ? R.drawable.battery_2_nor
				: level > 25 ? R.drawable.battery_1_nor : R.drawable.battery_0_nor);
	}

	boolean isCardFull() {
		return propertyValues.getRemainingImageCount() <= 0;
	}

	void handleCardFull() {
		new AlertDialog.Builder(this).setMessage(R.string.dialog_card_full)
				.setPositiveButton(R.string.ok, new ConfirmDismissListener(this)).create().show();
	}

	/** The progress of the download or of the transcoding, with its cancel button. */
	void showMessage(int title) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.gallery_cancel),
				title == R.string.dialog_downloading_single ? new DownloadCancelListener(this) : new StopFfmpegListener(this));
		progressDialog.show();
	}

	/** Transcodes the downloaded clip (libx264 to share, copy to cut) into the compression folder. */
	void processVideo(String path, String codec) {
		transcoding = true;
		cancelled = false;
		try {
			videoDuration = (int) Float.parseFloat(new JSONObject(UtilityAdapter.FFmpegVideoGetInfo(path)).getString("duration"));
		} catch (JSONException e) {
			videoDuration = 0;
		}
		totalDuration = videoDuration * 1000f;
		outputPath = fileName;
		new File(CameraApplication.compressionDir).mkdirs();
		mediaPath = CameraApplication.compressionDir + "/compress" + System.currentTimeMillis() + CameraApplication.mp4Extension;
		UtilityAdapter.FFmpegRun("0", "ffmpeg -i " + path + " -strict -2 -vcodec " + codec
				+ " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 " + mediaPath);
		new TranscodeProgressThread(this).start();
	}
}
