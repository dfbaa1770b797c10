/*
 * Shows a connected camera's live video preview and drives the camera with numbered IO control
 * commands. sendCommand, sendSetTime and sendFileCommand don't send anything themselves: each
 * wraps an IOCtrlMessage in a handler message with what 103, and sendIoCtrl hands a message to the
 * UNTool singleton. Camera state lives in static CameraApplication fields (photoQuality,
 * previewQuality, videoQuality, photoEnabled, netConfig) that this activity and its helper threads
 * and listeners read and write. The usual pattern is to clear photoEnabled, queue a command, then
 * start a helper thread. onCreate builds the views and receivers and sends the phone's time.
 * onResume starts the stream and reads the camera status, and onPause stops the stream. Mode and
 * option choices come back through onActivityResult and become commands; the start button runs the
 * photoQuality state machine in onCaptureTrigger.
 */
package com.dorderex.brica.cam.un.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.softwinner.un.tool.video.UNVideoViewHelper;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.UploadActivity;
import com.dorderex.brica.cam.download.DownloadProgress;
import com.dorderex.brica.cam.download.DownloadTask;
import com.dorderex.brica.cam.entity.UploadOperationEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ToastHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 预览界面 */
public class CameraMain extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in initVideoView over videoContainerView; videoViewListener is attached to it right
	 * after.
	 */
	UNVideoViewHelper videoViewHelper;// 视频播放窗口
	private VideoViewListener videoViewListener;// 视频播放窗口监听器
	/**
	 * Both are 16:9 boxes computed once in initVideoView. l_v is the portrait layout and l_h the
	 * centred landscape one; onConfigurationChanged swaps between them.
	 */
	private RelativeLayout.LayoutParams l_h, l_v;// 视频UI布局
	private RelativeLayout videoContainerView;// 视频窗口容器
	/**
	 * Static, so other classes can read it. onResume sets it to true and onPause sets it to false.
	 */
	public static boolean isForeground = false;// 程序启动停止参数
	CameraMain activity;// 当前Activity
	ImageView startButton;// 拍照/摄像按钮
	private TextView recordTimeText;// 摄像时间
	TextView currentModeText;// 当前模式
	private ImageView modeButton;// 模式切换按钮
	TextView loadingText;// loading文本
	ImageView imageList;// 进入图片与视频列表
	RelativeLayout delayStatus;// 延时参数状态栏
	private ImageView delayButton;// 延时设置按钮
	TextView delayText;// 延时时间
	/**
	 * Set to true when an auto, self-timer or burst capture starts in onCaptureTrigger, and
	 * cleared by stopRecording and at the start of its photo branch. While it is true, onClick
	 * refuses the setting, resolution, delay, list and mode buttons.
	 */
	boolean captureBusy = false;// 是否正在拍照
	/**
	 * Reset to 0 when recording starts. updateRecordTime formats it, and onClick and
	 * onCaptureTrigger use it for the 30-second stop threshold.
	 */
	long elapsedSeconds;// 摄像已用秒数
	boolean converting;// 转码状态
	boolean ready;// 编码状态
	int videoDurationMs;// 视频时长
	String ffmpegCommand;// 转码命令
	/**
	 * Computed once when the field is initialised, so every encodeVideo call on the same activity
	 * instance writes to this one file.
	 */
	String compressPath = CameraApplication.compressionDir + "/compress" + System.currentTimeMillis()
			+ CameraApplication.mp4Extension;// 转码后路径
	ProgressDialog progressDialog;// 进度对话框
	View loadingView;// 正在拍摄界面
	boolean resumed = false;// 标识是否执行了OnResume，当程序切换到后台，需要停止预览。
	/**
	 * Set to 2 by the resolution picker, 3 by the delay picker and 1 after a mode change.
	 * onActivityResult only tells 3 apart from everything else.
	 */
	int pickerKind;// 设置项类别（预览中选择窗）
	/**
	 * Mode number 1 to 10 returned by SelectModeActivity. It selects labels, picker contents,
	 * history codes and the commands to send.
	 */
	int mode = 1; // 当前拍摄模式
	private String selectedItem = "";
	private long minStorage = 32 * 16L;// 最小可用存储
	private ProgressBar loadingProgress;// 转圈动画控件（正在拍照、正在转码）
	private RelativeLayout settingPanel;// 设置区域
	//***************顶部标题栏*****************/
	private TextView titleText;// 标题文本
	private ImageView titleBack;// 标题栏返回按钮
	private ImageView settingButton;// 标题栏设置按钮
	private ImageView resolutionButton;// 分辨率设置按钮
	TextView resolutionText; // 视频分辨率
	//***************Wifi状态栏*****************/
	ImageView wifiLevel;// wifi信号等级图标
	private NetworkChangeReceiver connReceiver;
	private WifiSignalReceiver rssiReceiver;
	/**
	 * Holds the items last shown in DialogActivity. onActivityResult turns the chosen string back
	 * into a config index with indexOf, so the list must stay unchanged between launching the
	 * picker and receiving its result.
	 */
	private List options;

	/**
	 * One Timer is shared by every countdown task. onDestroy cancels it, and after that it can't
	 * schedule again.
	 */
	Timer timer = new Timer();// 拍照、摄像辅助计时器
	TimerTask captureTask;// 辅助计时器使用任务
	/**
	 * Seconds loaded from the auto-photo or self-timer setting in onCaptureTrigger, for the
	 * scheduled task to use.
	 */
	int countdownSeconds;// 自拍、连拍倒计时/拍照成功后消息发送心跳
	/**
	 * Used only by formatNow to timestamp operation records.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@SuppressLint("HandlerLeak")
	Handler handler = new CameraMainHandler(this);
	
	//**************当前时间************/
	private int year;  
	private int month;  
	private int day;  
	private int hour;  
	private int minute;  
	private int second;  
	/**
	 * Last path segment of the most recent download URL, set in startDownload.
	 */
	String fileName = null;
	
	DownloadTask downloader;
	public String downloadPath;
	
	/**
	 * Order matters: the views must be bound before initReceiversAndListeners, because it sets
	 * visibility, text and click listeners on them. initVideoView runs last because it sends the
	 * time command and builds the video container.
	 */
	private void initialize() {
		activity = this;
		CameraApplication.registerActivity(activity);// 保存activity
		initImageOptions();
		((RelativeLayout) findViewById(R.id.app_title_bg))
				.setBackgroundColor(getResources().getColor(CameraApplication.colorRes));
		bindTitleViews();
		bindViews();
		initReceiversAndListeners();
		initVideoView();
	}
	//*********************************** 命令通知相关方法
	private void sendSetTime(int year, int month, int day, int hour, int minute, int second) {
		// Command 40977 carries the six time fields packed by AW_cdr_set_time; the declared size
		// comes from the same struct definition.
		IOCtrlMessage ioCtrlMsg = new IOCtrlMessage(ConnectActivity.device.getSid(),
				40977,
				UNIOCtrlDefs.AW_cdr_set_time.combindContent(year, month, day, hour, minute, second),
				UNIOCtrlDefs.AW_cdr_set_time.getTotalSize());
		// Like every command here, it goes through the handler as message 103 instead of being
		// sent on the caller's thread.
		Message msg = handler.obtainMessage();
		msg.what = 103;// 交给handler发送命令
		msg.obj = ioCtrlMsg;
		handler.sendMessage(msg);	
	}
	
	private void sendFileCommand(int type, String filename) {
		try {
			// The path travels as UTF-8 bytes in the AW_cdr_handle_file payload. UTF-8 is always
			// available on the platform, so the catch branch does not run in practice.
			byte[] extra = filename.getBytes("UTF-8");
			IOCtrlMessage ioCtrlMsg = new IOCtrlMessage(ConnectActivity.device.getSid(), type, UNIOCtrlDefs.AW_cdr_handle_file.combindContent(extra), UNIOCtrlDefs.AW_cdr_handle_file.getTotalSize());
			Message msg = handler.obtainMessage();
			msg.what = 103;
			msg.obj = ioCtrlMsg;
			handler.sendMessage(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The one place in this class that actually calls UNTool.sendIOCtrlMsg, after logging the
	 * message.
	 */
	void sendIoCtrl(IOCtrlMessage msg) {
		UNLog.debug_print(0, "", "sendIOCtrlMsg() ioctlMsg = " + msg);
		UNTool.getInstance().sendIOCtrlMsg(msg);
	}
	
	/** value为-1时发送不带参数的命令 */
	final void sendCommand(int cmd, int value) {
		IOCtrlMessage ioCtrlMsg;
		if(value == -1)
			ioCtrlMsg = new IOCtrlMessage(ConnectActivity.device.getSid(), cmd, null, 0);
		else
			ioCtrlMsg = new IOCtrlMessage(ConnectActivity.device.getSid(), cmd, UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(value), 4);
		Message msg = handler.obtainMessage();
		msg.what = 103;
		msg.obj = ioCtrlMsg;
		handler.sendMessage(msg);
	}
	
	//*********************************调用FFMPEG
	void encodeVideo(String orignPath, String format) {
		converting = true;
		ready = false;
		String videoInfo = UtilityAdapter.FFmpegVideoGetInfo(orignPath);
		try {
			JSONTokener jsonParser = new JSONTokener(videoInfo);
			JSONObject videoObject = (JSONObject) jsonParser.nextValue();
			float duration = Float.valueOf(videoObject.getString("duration"));
			videoDurationMs = (int) (duration * 1000.0);
		} catch (JSONException e) {
		}
		// Re-encodes with the given video codec at 640x352, 16:9, CRF 24, with AAC audio at 44.1
		// kHz stereo and 96k, writing to compressPath.
		ffmpegCommand = "ffmpeg -i " + orignPath + " -strict -2 -vcodec " + format
				+ " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 " + compressPath;
		UtilityAdapter.FFmpegRun("0", ffmpegCommand);
		// TransProgressThread is started only after FFmpegRun has been called.
		new TransProgressThread(CameraMain.this).start();
	}
	
	// **************************************** 界面及事件相关方法
	/** 初始化顶部标题栏 */
	private void bindTitleViews() {
		titleBack = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		settingButton = (ImageView) findViewById(R.id.setting);
	}

	/** 初始化界面视图 */
	private void bindViews() {
		//*****视频播放窗口的蒙板
		findViewById(R.id.main_surface).setVisibility(View.GONE);
		findViewById(R.id.parentview).setVisibility(View.VISIBLE);
		settingPanel = (RelativeLayout) findViewById(R.id.set_ui);
		resolutionButton = (ImageView) findViewById(R.id.video_resolution_btn);
		resolutionText = (TextView) findViewById(R.id.video_resolution_text);
		delayStatus = (RelativeLayout) findViewById(R.id.delay_status);
		delayButton = (ImageView) findViewById(R.id.delay_btn);
		delayText = (TextView) findViewById(R.id.delay_text);
		wifiLevel = (ImageView) findViewById(R.id.wifi_level);
		imageList = (ImageView) findViewById(R.id.image_list);
		startButton = (ImageView) findViewById(R.id.start);
		modeButton = (ImageView) findViewById(R.id.iv_modle);
		currentModeText = (TextView) findViewById(R.id.current_modle);
		recordTimeText = (TextView) findViewById(R.id.record_time);
		loadingView = findViewById(R.id.video_loading);
		loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		loadingText = (TextView) findViewById(R.id.video_loading_text);
	}
	/**
	 * If the user answers yes, the path is handed to DelayedPathDialogListener; no only goes to
	 * EmptyDialogListener.
	 */
	private void showEditDialog(final String path) {
		new AlertDialog.Builder(activity).setTitle(R.string.hint_edit).setMessage(R.string.msg_start_edit)
				.setPositiveButton(R.string.setting_yes, new DelayedPathDialogListener(this, path))
				.setNegativeButton(R.string.setting_no, new EmptyDialogListener(this)).create().show();
	}
	private void initReceiversAndListeners() {
		// The options list is created here, before any picker can be opened.
		options = new ArrayList();
		connReceiver = new NetworkChangeReceiver(this);
        final IntentFilter filter1 = new IntentFilter();
        filter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(connReceiver, filter1);
        // Calls the receiver once by hand with a null intent, so the current network state is
        // applied immediately instead of waiting for the first broadcast.
        connReceiver.onReceive(this, null);
        IntentFilter filter2 = new IntentFilter("android.net.wifi.RSSI_CHANGED");
        rssiReceiver = new WifiSignalReceiver(this);
        registerReceiver(rssiReceiver, filter2);
        // The title shows the saved SSID with its double quotes removed; for example, "\"MyCam\""
        // becomes "MyCam".
        SharedPreferences pref = getSharedPreferences(AppConfig.cameraInfoKey, Context.MODE_PRIVATE);
        String ssidString = pref.getString("ssid", "");
        // The delay row starts hidden because the default mode 1 has no delay setting;
        // onActivityResult shows it for modes 2, 4, 5, 6 and 10.
        delayStatus.setVisibility(View.GONE);
        if (ssidString.indexOf("\"") != -1) {
        	ssidString = ssidString.replaceAll("\"", "");
        }
        titleText.setText(ssidString);
        titleBack.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        delayButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        imageList.setOnClickListener(this);
        startButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
	}
	private String formatNow() {
		return dateFormat.format(new Date());
	}
	/**
	 * Does nothing until CameraApplication.initialized is set. Otherwise it appends one operation
	 * to the session list, creating the list if it is null.
	 */
	private void recordHistory() {
		if(!CameraApplication.initialized)
			return;
		int operType = 0;
		// Maps mode to an operation code: modes 1 and 3 share 101 and modes 7 and 8 share 204. Any
		// mode without a case records 0.
		switch (mode) {
		case 1:
		case 3:
			operType = 101;
			break;
		case 2:
			operType = 202;
			break;
		case 4:
			operType = 104;
			break;
		case 5:
			operType = 103;
			break;
		case 6:
			operType = 102;
			break;
		case 7:
		case 8:
			operType = 204;
			break;
		case 9:
			operType = 201;
			break;
		case 10:
			operType = 203;
			break;
		default:
			break;
		}
		UploadOperationEntity oper = new UploadOperationEntity();
		oper.setUseTime(formatNow());
		oper.setOperType(operType);
		oper.setPicSize(resolutionText.getText().toString());
		// The current photo path is stored in the positionGPS field of the record.
		oper.setPositionGPS(CameraApplication.currentPhotoPath);
		List operations = ConnectActivity.sessionInfo.getOperationList();
		if (operations == null) {
			operations = new ArrayList();
		}
		operations.add(oper);
		ConnectActivity.sessionInfo.setOperationList(operations);
	}
	/**
	 * First sends the phone's current time to the camera. It then sizes the container from the
	 * display metrics taken at creation time.
	 */
	private void initVideoView() {
		readDateTime();
		sendSetTime(year, month, day, hour, minute, second);
		final DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		videoContainerView = (RelativeLayout) findViewById(R.id.parentview);
		// Landscape uses the creation-time height as its width. For example, a 1080x1920 portrait
		// display gives l_h 1920x1080, centred, and l_v 1080x607, aligned to the top with a 15 px
		// top margin.
		l_h = new RelativeLayout.LayoutParams(height, height * 9 / 16);
		l_h.addRule(RelativeLayout.CENTER_IN_PARENT);
		l_v = new RelativeLayout.LayoutParams(width, width * 9 / 16);
		l_v.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		l_v.addRule(RelativeLayout.CENTER_HORIZONTAL);
		l_v.setMargins(0,15,0,0);
		videoContainerView.setLayoutParams(l_v);
		videoViewHelper = new UNVideoViewHelper(CameraMain.this, videoContainerView);
		videoViewListener = new VideoViewListener(CameraMain.this);
		videoViewHelper.setVideoViewListener(videoViewListener);
	}

	/** 读取当前时间 */
	private void readDateTime() {
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added and January goes out as 1.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		// The activity is also added to the application's list here; initialize later registers it
		// again through registerActivity.
		CameraApplication.getInstance().addActivity(CameraMain.this);
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in initReceiversAndListeners are released here. Cancelling the
		// timer also stops any pending countdown task.
		unregisterReceiver(connReceiver);
		unregisterReceiver(rssiReceiver);
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The stream is stopped whenever the activity leaves the foreground; stopStream runs on
		// its own thread.
		resumed = false;
		isForeground = false;
		stopStream();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		isForeground = true;
		// On every resume the stream is restarted, the camera status is re-read through
		// refreshStatus, and CameraPollThread is started.
		startPolling();
		refreshStatus();
		new CameraPollThread(CameraMain.this).start();
	}

	/**
	 * The dialog's style depends on the title resource. Deleting shows a spinner. Single download
	 * shows a bar with the file size from downloader.prepareDownload as its max, so downloader
	 * must already exist, as startDownload ensures. Video processing shows a 0 to 100 bar with a
	 * cancel button that goes to KillFFmpegDialogListener. Any other title gets the default style
	 * and no button.
	 */
	public void showProgressDialog(int resid) {
		progressDialog = new ProgressDialog(CameraMain.this);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(resid);
		if (resid == R.string.dialog_deleting) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		} else if (resid == R.string.dialog_downloading_single) {
			DownloadProgress p = downloader.prepareDownload();
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(p.getFileSize());
			// Cancelling the download dialog goes to StopRecordDialogListener.
			progressDialog.setButton(getResources().getString(R.string.gallery_cancel), new StopRecordDialogListener(CameraMain.this));
		} else if (resid == R.string.video_deal_processing) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setButton(getResources().getString(R.string.gallery_cancel), new KillFFmpegDialogListener(CameraMain.this));
		}
		progressDialog.show();
	}
	
	public void startDownload(String url) {
		// For example, ".../DCIM/A001.MP4" gives "A001.MP4". A URL with no slash gives the whole
		// URL, because lastIndexOf returns -1.
		fileName = url.substring(url.lastIndexOf("/") + 1);
		downloadPath = "/mnt/sdcard/DCIM/BPRO5/" + fileName;
		Log.e("", "startDownload downloadingFilename = " + downloadPath + ",fileName = " + fileName);
		// A new task replaces any previous one; the activity's handler is passed in along with the
		// literal 3.
		downloader = new DownloadTask(url, downloadPath, 3, CameraMain.this, handler);
		// The progress dialog and the transfer start only if this task reports that it is not
		// already downloading.
		if (!downloader.isDownloading()) {
			showProgressDialog(R.string.dialog_downloading_single);
			downloader.startDownload();
		}
	}
	
	final void startLive() {
		// photoEnabled is cleared before the command goes out, so a ready flag left from an earlier
		// reply isn't taken for this one.
		CameraApplication.photoEnabled = false;
		// Command 40997 with value 1 is queued before StartupThread starts.
		sendCommand(40997, 1);
		new StartupThread(this).start();
	}
	
	/**
	 * Clears photoEnabled, queues 41012 with no argument, then starts ReadyMessageThread.
	 * onResume, refreshSettingText and every mode change all run through here.
	 */
	private void refreshStatus() {
		CameraApplication.photoEnabled = false;
		sendCommand(41012, -1);
		new ReadyMessageThread(CameraMain.this).start();
	}

	/** After a setting reply: the camera's config is read again and message 106 redraws the labels. */
	final void refreshSettingText() {
		hideLoading();
		refreshStatus();
	}

	/**
	 * Runs on a fresh thread, so onPause doesn't block on the stream call.
	 */
	final void stopStream() {
		new Thread(new StopStreamRunnable(this)).start();
	}

	/**
	 * Runs on a fresh thread, like stopStream.
	 */
	final void startPolling() {
		new Thread(new StartStreamRunnable(this)).start();
	}

	final void stopRecording() {
		// Returns to photoQuality 1 (video idle) and restarts live preview after the stop command.
		captureBusy = false;
		CameraApplication.photoQuality = 1;
		if (CameraApplication.videoQuality == 4)
			sendCommand(41030, 0);
		else {
			sendCommand(41018, 0);
		}
		startLive();
		recordTimeText.setVisibility(View.INVISIBLE);
		startButton.setImageResource(R.drawable.iv_video_start);
		// Short notice shown while live preview restarts after the stop command.
		Toast.makeText(activity, "please wait", 100).show();
	}

	/**
	 * Clears photoEnabled, sends 41032 with the first entry's file path, then starts
	 * ReadyNotifyThread.
	 */
	final void sendPendingFile() {
		// Only the head of resolutions is sent; an empty list does nothing.
		if (CameraApplication.resolutions.size() != 0) {
			CameraApplication.photoEnabled = false;
			sendFileCommand(41032, ((DownloadFileEntity) CameraApplication.resolutions.get(0)).getFilePath());
			new ReadyNotifyThread(this).start();
		}
	}

	/**
	 * Splits elapsedSeconds into hours, minutes and seconds, each padded to two digits. For
	 * example, 3725 becomes "01:02:05"; 100 hours or more gives three hour digits.
	 */
	final void updateRecordTime() {
		int hour = (int) (elapsedSeconds / 3600);
		int minute = (int) (elapsedSeconds % 3600 / 60);
		// The second remainder is the same as elapsedSeconds % 60.
		int second = (int) (elapsedSeconds % 3600 % 60);
		String hourString = hour + "";
		String minuteString = minute + "";
		String secondString = second + "";
		if (hour < 10) {
			hourString = "0" + hour;
		}
		if (minute < 10) {
			minuteString = "0" + minute;
		}
		if (second < 10) {
			secondString = "0" + second;
		}
		recordTimeText.setText(hourString + ":" + minuteString + ":" + secondString);
	}

	// **********************界面显示方法
	private void showShooting() {
		// Shows the overlay text without the spinner while a burst capture runs.
		loadingView.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText(ResourceHelper.getString2(this, R.string.shooting));
	}

	@SuppressLint("NewApi")
	final void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}
	/**
	 * OK goes to UploadClickListener and cancel goes to DismissDialogListener2; the back key
	 * reaches this through onKeyDown.
	 */
	private void confirmExit() {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage(ResourceHelper.getString2(activity, R.string.stop_camera_connect))
				.setPositiveButton(ResourceHelper.getString2(activity, R.string.ok), new UploadClickListener(CameraMain.this))
				.setNegativeButton(ResourceHelper.getString2(activity, R.string.cancel), new DismissDialogListener2(CameraMain.this))
				.create();
		dialog.show();
	}

	/**
	 * Clears resumed before tearing down the UNTool connection for this activity.
	 */
	final void exitAll() {
		resumed = false;
		UNLog.debug_print(0, "", "exitall");
		UNTool.getInstance().deInitTool(CameraMain.this);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// intent is used only by the title_back and iv_modle cases; the other cases build their
		// own.
		Intent intent = new Intent();
		String s = "";
		String last = "";
		String[] vals = null;
		switch (v.getId()) {
		case R.id.title_back:
			// Unlike the other buttons, back is refused only while recording (status 3) or during
			// auto-photo (status 4 with previewQuality 2), not while captureBusy alone is set.
			if (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2)) {
				ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
			} else {
				exitAll();
				// After teardown, UploadActivity opens and this activity finishes.
				intent.setClass(activity, UploadActivity.class);
				startActivity(intent);
				finish();
			}
			break;
	
		case R.id.setting:
			// Busy test shared by the buttons below: a capture in progress, recording (status 3),
			// or auto-photo running (status 4 with previewQuality 2).
			if (captureBusy || (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2))) {
				ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
			} else {
				startActivity(new Intent(activity, CameraSetting.class));
			}
			break;
		case R.id.video_resolution_btn:
			if (captureBusy || (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2))) {
				ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
			} else {
				// In video status 1, videoQuality 4 offers the slow-motion list and every other
				// video mode offers the video size list. In photo statuses the photo size list is
				// offered. The current label is looked up by the netConfig index.
				pickerKind = 2;
				String option = "";
				String[] items;
				String current = "";
				if (CameraApplication.photoQuality == 1) {
					option = "video_resolution";
					if (CameraApplication.videoQuality == 4) {
						current = getResources().getStringArray(R.array.setting_video_slow)[CameraApplication.netConfig.getVideo_slow()];
						items = getResources().getStringArray(R.array.setting_video_slow);
					} else {
						current = CameraApplication.videoSizes[CameraApplication.netConfig.getRecord_quality()];
						items = getResources().getStringArray(R.array.setting_video_size);
					}
				} else {
					option = "photo_size";
					current = CameraApplication.photoSizes[CameraApplication.netConfig.getPhoto_quality()];
					items = getResources().getStringArray(R.array.setting_photo_size);
				}
				// The list is refilled with exactly the shown items, so indexOf on the returned
				// string gives the matching config index.
				options.clear();
				for (int i = 0; i < items.length; i++) {
					options.add(items[i]);
				}
				Intent intent2 = new Intent(activity, DialogActivity.class);
				intent2.putExtra(AppConfig.optionNameKey, option);
				intent2.putExtra(AppConfig.optionCurrentKey, current);
				intent2.putExtra(AppConfig.setOptionKey, (Serializable) options);
				// Request code 1; onActivityResult branches on the result code, not on this value.
				startActivityForResult(intent2, 1);
			}
			break;
		case R.id.delay_btn:
			if (captureBusy || (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2))) {
				ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
			} else {
				// Each case shows the delay list for its mode; the cases are the same modes that
				// get a visible delay row in onActivityResult.
				pickerKind = 3;
				switch (mode) {
				case 2:
					s = ResourceHelper.getString2(activity, R.string.time_timelapse_video);
					vals = getResources().getStringArray(R.array.setting_video_time);
					last = vals[CameraApplication.netConfig.video_timelapse];
					break;
				case 4:// auto
					s = ResourceHelper.getString2(activity, R.string.time_precise_cont_time);
					vals = getResources().getStringArray(R.array.setting_photo_auto);
					last = vals[CameraApplication.netConfig.photo_auto];
					break;
				case 5:// self
					s = ResourceHelper.getString2(activity, R.string.time_precise_selftime);
					vals = getResources().getStringArray(R.array.setting_photo_self);
					last = vals[CameraApplication.netConfig.photo_self];
					break;
				case 6:// shot
					s = ResourceHelper.getString2(activity, R.string.time_burst_capture_number);
					vals = getResources().getStringArray(R.array.setting_video_short);
					last = vals[CameraApplication.netConfig.photo_shot];
					break;
				case 10:
					s = ResourceHelper.getString2(activity, R.string.setting_video_loop);
					vals = getResources().getStringArray(R.array.setting_video_loop);
					last = vals[CameraApplication.netConfig.record_duration];
					break;
				default:
					break;
				}
				options.clear();
				for (int i = 0; i < vals.length; i++) {
					options.add(vals[i]);
				}
				Intent intent2 = new Intent(activity, DialogActivity.class);
				intent2.putExtra(AppConfig.optionNameKey, s);
				intent2.putExtra(AppConfig.optionCurrentKey, last);
				intent2.putExtra(AppConfig.setOptionKey, (Serializable) options);
				startActivityForResult(intent2, 1);
			}
			break;
		case R.id.image_list:
			if (captureBusy || (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2))) {
				ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
			} else {
				startActivity(new Intent(activity, MovieListActivity.class));
			}
			break;
		case R.id.start:
			// minStorage is 32 * 16 = 512, in the unit of count, the camera's free storage (MB) from
			// the 41002 poll. At zero or below, both toasts show.
			if (CameraApplication.count < minStorage) {
				showToast(ResourceHelper.getString2(activity, R.string.no_storage));
				if (CameraApplication.count <= 0)
					showToast(ResourceHelper.getString2(activity, R.string.no_sdcard));
				break;
			}
			// A busy start button means stop. Mode 7 is refused outright, and mode 8 is refused
			// during the first 30 seconds, before onCaptureTrigger runs. Otherwise the icon flips
			// back to start.
			if (captureBusy || (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2))) {
				if (mode == 7) {
					Toast.makeText(activity, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
					break;
				}
				if (mode == 8) {
					if (elapsedSeconds < 30) {
						Toast.makeText(activity, R.string.video_free_recording, Toast.LENGTH_LONG).show();
						break;
					}
				}
				startButton.setImageResource(R.drawable.iv_video_start);
			} else {
				// When idle, the icon shows stop before the capture or recording begins.
				startButton.setImageResource(R.drawable.iv_video_stop);
			}
			onCaptureTrigger();
			break;
		case R.id.iv_modle:
			if (captureBusy || (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2))) {
				ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
			} else {
				// The current mode goes along as "selectmode". The result comes back with result
				// code AppConfig.delayShort and is handled below.
				intent = new Intent(this, SelectModeActivity.class);
				intent.putExtra("selectmode", mode);
				startActivityForResult(intent, AppConfig.delayShort);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// delayMedium is the picker's result. It shows loading, clears both enabled flags, maps
		// the chosen string to its index and sends the matching set command, then starts
		// ReadyWaitThread.
		if (resultCode == AppConfig.delayMedium) {
			showLoading();
			selectedItem = data.getStringExtra(AppConfig.optionKey);
			CameraApplication.photoEnabled = false;
			CameraApplication.videoEnabled = false;
			if (pickerKind == 3) {
				switch (mode) {
				case 2:
					// If the chosen string isn't in options, indexOf gives -1, and sendCommand
					// then sends the command with no payload.
					sendCommand(41028, options.indexOf(selectedItem));
					break;
				case 4:
					sendCommand(41038, options.indexOf(selectedItem));
					break;
				case 5:// use self timer
					sendCommand(41036, options.indexOf(selectedItem));
					break;
				case 6:
					sendCommand(41048, options.indexOf(selectedItem));
					break;
				case 10:
					sendCommand(40963, options.indexOf(selectedItem));
					break;
				default:
					break;
				}
			} else {
				// The resolution commands follow the same split as the picker: 41034 for
				// videoQuality 4, 40961 for other video modes, and 40965 for photo sizes.
				if (CameraApplication.photoQuality == 1) {
					if (CameraApplication.videoQuality == 4)
						sendCommand(41034, options.indexOf(selectedItem));
					else
						sendCommand(40961, options.indexOf(selectedItem));
				} else {
					sendCommand(40965, options.indexOf(selectedItem));
				}
			}
			// 更新Camera状态
			new ReadyWaitThread(CameraMain.this).start();
		}
		if (resultCode == AppConfig.delayShort) {
			// A missing mode extra gives 0, which matches no case and falls through to
			// refreshStatus.
			mode = data.getIntExtra(AppConfig.modeKey, 0);
			switch (mode) {
			// Modes 1, 7 and 8 share the same state (status 1, videoQuality 1) and the same commands;
			// only the label differs.
			case 1: // video
			case 7:
			case 8: // free
				// Labels are indexed by mode - 1; for example, mode 8 uses modeKeys[7].
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[mode - 1]));
				pickerKind = 1;
				delayStatus.setVisibility(View.GONE);
				CameraApplication.photoQuality = 1;
				CameraApplication.videoQuality = 1;
				// Sends 0 for 40963 and 41028, which modes 10 and 2 set to 1.
				sendCommand(40963, 0);
				sendCommand(41028, 0);
				break;
			case 2:// timelaspe
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[1]));
				pickerKind = 1;
				delayStatus.setVisibility(View.VISIBLE);
				String[] s = getResources().getStringArray(R.array.setting_video_time);
				delayText.setText(s[CameraApplication.netConfig.video_timelapse]);
				CameraApplication.photoQuality = 1;
				CameraApplication.videoQuality = 2;
				sendCommand(41028, 1);
				break;
			case 3: // photo
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[2]));
				pickerKind = 1;
				delayStatus.setVisibility(View.GONE);
				CameraApplication.photoQuality = 2;
				CameraApplication.previewQuality = 1;
				// Single photo sends 0 for 41036, 41038 and 41048, the settings that modes 5, 4
				// and 6 set to 1. previewQuality 1 then makes onCaptureTrigger take a single shot.
				sendCommand(41036, 0);
				sendCommand(41038, 0);
				sendCommand(41048, 0);
				break;
			case 4: // auto
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[3]));
				pickerKind = 1;
				delayStatus.setVisibility(View.VISIBLE);
				String[] s2 = getResources().getStringArray(R.array.setting_photo_auto);
				delayText.setText(s2[CameraApplication.netConfig.photo_auto]);
				CameraApplication.photoQuality = 2;
				// previewQuality 2 selects the auto-photo branch of onCaptureTrigger.
				CameraApplication.previewQuality = 2;
				sendCommand(41038, 1);
				break;
			case 5: // selftime
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[4]));
				pickerKind = 1;
				delayStatus.setVisibility(View.VISIBLE);
				String[] s3 = getResources().getStringArray(R.array.setting_photo_self);
				delayText.setText(s3[CameraApplication.netConfig.photo_self]);
				CameraApplication.photoQuality = 2;
				// previewQuality 3 selects the self-timer branch.
				CameraApplication.previewQuality = 3;
				sendCommand(41036, 1);
				break;
			case 6:// shot
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[5]));
				pickerKind = 1;
				delayStatus.setVisibility(View.VISIBLE);
				String[] s4 = getResources().getStringArray(R.array.setting_video_short);
				delayText.setText(s4[CameraApplication.netConfig.photo_shot]);
				CameraApplication.photoQuality = 2;
				// previewQuality 4 selects the burst branch, which stops the stream and starts
				// PhotoShotDelayThread.
				CameraApplication.previewQuality = 4;
				sendCommand(41048, 1);
				break;
			// Mode 9 only changes local state to videoQuality 4; no command is sent before
			// refreshStatus.
			case 9:
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[mode - 1]));
				pickerKind = 1;
				delayStatus.setVisibility(View.GONE);
				CameraApplication.photoQuality = 1;
				CameraApplication.videoQuality = 4;
				break;
			case 10:// loop_record
				currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[9]));
				pickerKind = 1;
				delayStatus.setVisibility(View.VISIBLE);
				String[] s5 = getResources().getStringArray(R.array.setting_video_loop);
				delayText.setText(s5[CameraApplication.netConfig.record_duration]);
				CameraApplication.photoQuality = 1;
				// videoQuality 3 marks loop recording; 40963 with 1 turns it on.
				CameraApplication.videoQuality = 3;
				sendCommand(40963, 1);
				break;
			default:
				break;
			}
			// 更新Camera状态
			refreshStatus();
		}
	}

	/**
	 * The history record is written before the state changes, so it reflects the mode and
	 * resolution in use when the button was pressed.
	 */
	private void onCaptureTrigger() {
		Log.e("", "CameraMain onCaptureTrigged curStatus = " + CameraApplication.photoQuality);
		recordHistory();
		// photoQuality runs 1 video idle, 2 photo idle, 3 recording, 4 auto-photo running. Case 1
		// moves to 3, stopRecording returns to 1, previewQuality 2 moves to 4, and case 4 returns to 2.
		switch (CameraApplication.photoQuality) {
		case 1:
			// Start and stop must use the same pair: videoQuality 4 uses 41030 and the others 41018
			// (see stopRecording).
			if (CameraApplication.videoQuality == 4)
				sendCommand(41030, 1);
			else
				sendCommand(41018, 1);
			// Marks recording as started. The timer text resets to 00:00:00, and RecordTimerThread
			// starts once photoEnabled has been cleared.
			CameraApplication.photoQuality = 3;
			elapsedSeconds = 0;
			recordTimeText.setVisibility(View.VISIBLE);
			recordTimeText.setText("00:00:00");
			CameraApplication.photoEnabled = false;
			new RecordTimerThread(this).start();
			break;
		case 2:
			// Every photo sub-mode first clears the overlay, cancels any earlier task and sends
			// 41016 with no argument before branching on previewQuality.
			captureBusy = false;
			loadingView.setVisibility(View.GONE);
			loadingText.setText("");
			startButton.setImageResource(R.drawable.iv_video_stop);
			if (captureTask != null) {
				captureTask.cancel();
			}
			sendCommand(41016, -1);
			if (CameraApplication.previewQuality == 2) {
				captureBusy = true;
				CameraApplication.photoQuality = 4;
				loadingProgress.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				// Maps the auto-photo setting to seconds: 1→3, 2→10, 3→15, 4→20, 5→30, anything
				// else 0. HeartbeatTask then runs every second after a 1.5 s delay.
				switch (CameraApplication.netConfig.getPhoto_auto()) {
				case 1:
					countdownSeconds = 3;
					break;
				case 2:
					countdownSeconds = 10;
					break;
				case 3:
					countdownSeconds = 15;
					break;
				case 4:
					countdownSeconds = 20;
					break;
				case 5:
					countdownSeconds = 30;
					break;
				default:
					countdownSeconds = 0;
					break;
	
				}
				captureTask = new HeartbeatTask(this);
				timer.schedule(captureTask, 1500, 1000);
			} else if (CameraApplication.previewQuality == 3) {
				captureBusy = true;
				loadingProgress.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				// Maps the self-timer setting to seconds: 1→3, 2→5, 3→10, 4→20, anything else 0.
				// KeepAliveTask then runs every second after 0.5 s.
				switch (CameraApplication.netConfig.getPhoto_self()) {
				case 1:
					countdownSeconds = 3;
					break;
				case 2:
					countdownSeconds = 5;
					break;
				case 3:
					countdownSeconds = 10;
					break;
				case 4:
					countdownSeconds = 20;
					break;
				default:
					countdownSeconds = 0;
					break;
				}
				captureTask = new KeepAliveTask(this);
				timer.schedule(captureTask, 500, 1000);
			} else if (CameraApplication.previewQuality == 4) {
				captureBusy = true;
				stopStream();
				showShooting();
				new PhotoShotDelayThread(this).start();
			} else {
				// A single shot or any other previewQuality restarts live preview right away and
				// resets the icon.
				startLive();
				startButton.setImageResource(R.drawable.iv_video_start);
			}
			break;
		case 3:
			// 正在录像中,停止录像并开启实时预览
			if (CameraApplication.photoQuality == 3 || (CameraApplication.photoQuality == 4 && CameraApplication.previewQuality == 2)) {
				// videoQuality 5 can't be stopped by hand, and videoQuality 6 only after 30 seconds.
				if (CameraApplication.videoQuality == 5) {
					Toast.makeText(this, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
					break;
				}
				else if (CameraApplication.videoQuality == 6) {
					if(elapsedSeconds < 30) {
						Toast.makeText(this, R.string.video_free_recording, Toast.LENGTH_LONG).show();
						break;
					}
				}
			}
			stopRecording();
			break;
		case 4:
			// Ends auto-photo: the countdown task is cancelled, the status returns to 2 (photo
			// idle), 41016 is sent and live preview restarts.
			loadingView.setVisibility(View.GONE);
			if (captureTask != null) {
				captureTask.cancel();
			}
			CameraApplication.photoQuality = 2;
			sendCommand(41016, -1);
			startLive();
			startButton.setImageResource(R.drawable.iv_video_start);
			break;
		default:
			break;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			Toast.makeText(this,"横屏", Toast.LENGTH_SHORT).show();
			videoContainerView.setLayoutParams(l_h);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			Toast.makeText(this, "竖屏", Toast.LENGTH_SHORT).show();
			videoContainerView.setLayoutParams(l_v);
			WindowManager.LayoutParams params= getWindow().getAttributes();
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
}
