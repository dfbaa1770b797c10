/*
 * Shows the camera's live stream through libVLC on a SurfaceView and drives the camera from
 * on-screen controls: recording, mode switching, resolution and loop-recording choices, album and
 * menu. onCreate binds views, registers network receivers, creates the player and then calls
 * connectCamera. onResume and onActivityResult either restart the stream or reconnect, depending
 * on currentMode and on flags set by other screens. Camera commands run on worker threads built
 * from this activity, and those workers report back through helpers such as setVideoBusy,
 * refreshRecordingState and updateUi, which post to the UI thread. Size changes arrive through
 * setSurfaceSize and surfaceChanged, and adjustSurfaceSize turns them into layout sizes.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.data.CameraSettings;
import com.tortetec.data.StorageUtil;
import com.tortetec.data.WifiApManager;
import com.tortetec.data.WifiApState;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.UploadActivity;
import com.dorderex.brica.cam.entity.UploadOperationEntity;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.OptionLabels;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ToastHelper;
import com.dorderex.brica.cam.util.ui.BaseActivity;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener, IVideoPlayer{
	private static Handler videoHandler = new VideoMessageHandler();
	private static float mAdjustSurfaceWidthBase = (float) 1.037037, mAdjustSurfaceHeightBase = (float) 1.075;
	SeekBar sb_ev_adjust;
	private ImageView m_menu_btn;
	TextView top_resolution;
	TextView maxRecord_Time;
	ImageView iv_battery;
	TextView recording_Time;
	RelativeLayout delay_status_layout;
	private ImageView delay_Btn;
	TextView delayText;
	TextView current_modle;
	LibVLC libVLC;
	private SurfaceHolder surfaceHolder;
	private int mVideoHeight;
	private int mVideoWidth;
	private int mSurfaceYDisplayRange;
	private int mSurfaceXDisplayRange;
	private int mVideoVisibleHeight;
	private int mVideoVisibleWidth;
	private RelativeLayout rl_video;
	private SurfaceView surfaceView;
	private boolean activity;
	private NetworkStateReceiver receiver;
	private WifiSignalReceiver signalReceiver;
	WifiApManager wifiApManager;
	ProgressDialog progressDialog;
	VideoEntity entry;
	/**
	 * Says which option dialog is open: 1 for resolution and 2 for loop recording, both set in
	 * onClick. onActivityResult uses it to pick the worker task.
	 */
	private int pendingAction;
	/**
	 * Elapsed recording time in whole seconds, formatted by showRecordTime.
	 */
	long recordTime;
	ProgressDialog loadingDialog2;
	String deviceInfo;
	boolean connected, connectionFailShown, controlsHidden = true;
	public String downloadingFilename;
	String cmd1;
	int durationMs;
	boolean encoding;
	boolean encodeFinished;
	VideoActivity _this;
	String curSize;
	String curSize2;
	private ImageView m_back_btn;
	ImageView imageView_wifi_level;
	ImageView btn_record;
	private ImageView m_photo_btn;
	private ImageView m_mode_change_btn;
	LinearLayout ev_ll;
	Map extras = new HashMap();
	ArrayList fileList = new ArrayList();
	ArrayList sizeList = new ArrayList();
	boolean open = false;
	/**
	 * 0 is the capture mode, which uses photo sizes and CaptureSizeTask, and 1 is the video mode.
	 * onResume also treats 2 as a mode that falls back to 1 on reconnect.
	 */
	int currentMode = 1;
	boolean recording = false;
	boolean first = true;
	boolean isReconnection = false;
	/**
	 * Shooting mode chosen in SelectModeActivity: 1, 7 and 8 are video modes, 2 comes from choice
	 * 10 and 3 is the capture mode. saveEntry and the mode label read it.
	 */
	int modeType = 1;
	/**
	 * Current loop-recording label shown in the option dialog. onActivityResult counts both "OFF"
	 * and "off" as off.
	 */
	String loopRecDefaultValue  = "OFF";
	/**
	 * Registered in onCreate as the NVTKit Wi-Fi event listener. setSurfaceSize also sends it
	 * message 3.
	 */
	Handler wifiNetworkEventManager = new VideoEventHandler(this);
	private int currentSize = 0;
	/**
	 * Added to libVLC's EventHandler in initVideoLayer and removed in onDestroy.
	 */
	private Handler playerEventHandler = new PlayerEventHandler(this);
	/**
	 * "HH" is the 24-hour clock, so 13:05 is written as 13:05.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String fileName = null;
	/**
	 * Built once at construction from the current time. encodeVideo writes its output to this
	 * path.
	 */
	String compressPath = CameraApplication.compressionDir+"/compress"+System.currentTimeMillis()+CameraApplication.mp4Extension;

	/**
	 * Disabled hotspot (the phone on the camera's Wi-Fi) starts the mode change on a worker thread;
	 * enabled hotspot finds the device by its stored MAC, or shows the disconnect dialog when none
	 * is stored. Any
	 * other hotspot state starts neither task, and the busy state set here stays in place.
	 */
	final void connectCamera() {
		wifiApManager = new WifiApManager(this);
		Log.e("VideoActivity", "onResumeTask mode = " + currentMode);
		this.setVideoBusy(true);
		if (wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_DISABLED)) {
			new Thread(new ModeChangeTask(this)).start();
		} else if (wifiApManager.getWifiApState().equals(WifiApState.WIFI_AP_STATE_ENABLED)) {
			SharedPreferences sharedPreferences = this.getSharedPreferences("device_info", Context.MODE_PRIVATE);
			String wlanmac = sharedPreferences.getString("device_mac", null);
			if (wlanmac == null) {
				runOnUiThread(new DisconnectDialogTask(this));
			} else {
				wifiApManager.startArpScan(wlanmac, true, new DeviceIpCallback(this));
			}
		}
	}

	/**
	 * Probes the source with FFmpegVideoGetInfo and converts the JSON duration from seconds to
	 * durationMs, so "12.5" gives 12500. It then runs an ffmpeg command that re-encodes to 640x352
	 * at 16:9, using the given video codec and AAC stereo audio, into compressPath. If the info
	 * does not parse as JSON, durationMs keeps its previous value and encoding still starts. The
	 * two encoding flags are reset before the run, and DownloadProgressThread starts only after
	 * the FFmpegRun call.
	 */
	void encodeVideo(String streamPath, String levelString) {
		encoding = true;
		encodeFinished = false;
		String videoInfoString = UtilityAdapter.FFmpegVideoGetInfo(streamPath);
		try {
			JSONObject json = (JSONObject) new JSONTokener(videoInfoString).nextValue();
			durationMs = (int) (Float.valueOf(json.getString("duration")).floatValue() * 1000.0);
		} catch (JSONException e) {
		}
		cmd1 = "ffmpeg -i " + streamPath + " -strict -2 -vcodec " + levelString
				+ " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 " + compressPath;
		UtilityAdapter.FFmpegRun("0", cmd1);
		new DownloadProgressThread(this).start();
	}

	/**
	 * Callable from worker threads because LoadingIndicatorTask is posted to the UI thread
	 * together with the flag.
	 */
	void setVideoBusy(boolean flag) {
		runOnUiThread(new LoadingIndicatorTask(this,flag));
	}

	/**
	 * Uses the same UI-thread posting as setVideoBusy, here with ConnectionFailTask.
	 */
	final void showStatus(boolean show) {
		runOnUiThread(new ConnectionFailTask(this, show));
	}

	/**
	 * Starts VideoHeartbeatTask on a new thread. onResume calls it after a return from the menu
	 * screen.
	 */
	final void refreshState(){
		new Thread(new VideoHeartbeatTask(this)).start();
	}

	/**
	 * Yes hands the entry to StopPlayerClickListener and No goes to ModeResetClickListener. The
	 * dialog is built on _this, so onCreate must already have run.
	 */
	private void showEditDialog(VideoEntity entry)
	{
		new AlertDialog.Builder(_this).setTitle(R.string.hint_edit).setMessage(R.string.msg_start_edit).setPositiveButton(R.string.setting_yes, new StopPlayerClickListener(this, entry)).setNegativeButton(R.string.setting_no, new ModeResetClickListener(this)).create().show();
	}

	/**
	 * Changes clickability only; the views stay visible and keep their listeners.
	 */
	void enableControls(boolean flag) {
		btn_record.setClickable(flag);
		m_photo_btn.setClickable(flag);
		m_mode_change_btn.setClickable(flag);
		sb_ev_adjust.setClickable(flag);
		m_menu_btn.setClickable(flag);
	}

	/**
	 * Finds the controls, hides the EV bar, sets the mode label to the first mode key and routes
	 * clicks to onClick. It reads _this, so onCreate must assign _this first.
	 */
	private void setupViews() {
		m_back_btn = (ImageView) this.findViewById(R.id.title_back);
		imageView_wifi_level = (ImageView) findViewById(R.id.wifi_level);
		m_mode_change_btn = (ImageView) findViewById(R.id.button_mode_switch);
		ev_ll = (LinearLayout) findViewById(R.id.ev_ll);
		sb_ev_adjust = (SeekBar) findViewById(R.id.seekBar_MovieEV);
		ev_ll.setVisibility(View.INVISIBLE);
		m_menu_btn = (ImageView) findViewById(R.id.button_menu);
		top_resolution = (TextView) findViewById(R.id.textView_top_resolution);
		maxRecord_Time = (TextView) findViewById(R.id.textView_top_max_record_time);
		iv_battery = (ImageView) findViewById(R.id.imageView_battery);
		btn_record = (ImageView) findViewById(R.id.button_record);
		m_photo_btn = (ImageView) findViewById(R.id.button_album);
		recording_Time = (TextView) findViewById(R.id.record_time);
		delay_status_layout = (RelativeLayout) findViewById(R.id.delay_status);
		delay_Btn = (ImageView) findViewById(R.id.delay_btn);
		delayText = (TextView) findViewById(R.id.delay_text);
		current_modle = (TextView) findViewById(R.id.current_modle);
		current_modle.setText(OptionLabels.localize(_this,OptionLabels.modeKeys[0]));
		m_back_btn.setOnClickListener(this);
		m_mode_change_btn.setOnClickListener(this);
		m_menu_btn.setOnClickListener(this);
		m_photo_btn.setOnClickListener(this);
		btn_record.setOnClickListener(this);
		delay_Btn.setOnClickListener(this);
		top_resolution.setOnClickListener(this);
		sb_ev_adjust.setOnSeekBarChangeListener(new MovieEvSeekListener(this));
	}

	/**
	 * currentMode changes at once on the calling thread, before VideoModeChangeTask runs. Code
	 * that reads the mode right afterwards sees the new value even before the camera has switched.
	 */
	private void setMode(int mode){
		this.currentMode = mode;
		new Thread(new VideoModeChangeTask(this,mode)).start();
	}

	final void refreshRecordingState(boolean isRecording){
		runOnUiThread(new RecordingStateRunnable(this, isRecording));
	}

	/**
	 * onReceive is called once directly with a null intent so the receiver runs immediately
	 * instead of waiting for the next connectivity broadcast. onDestroy unregisters both
	 * receivers.
	 */
	private void setupNetworkReceivers() {
		receiver = new NetworkStateReceiver(this);
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, netFilter);
		receiver.onReceive(this, null);
		IntentFilter wifiFilter = new IntentFilter(
		WifiManager.RSSI_CHANGED_ACTION);
		signalReceiver = new WifiSignalReceiver(this);
		registerReceiver(signalReceiver, wifiFilter);
	}

	final void updateUi() {
		runOnUiThread(new RecordingStateTask(this));
	}

	/**
	 * If the player cannot be created, the activity finishes and libVLC stays null, which is why
	 * the lifecycle and surface callbacks check it for null. The surface callback is added here.
	 */
	private void initVideoLayer() {
		rl_video = (RelativeLayout) findViewById(R.id.video_root);
		surfaceView = (SurfaceView) findViewById(R.id.main_surface);
		try {
			libVLC = org.videolan.a.a.b.a();
		} catch (LibVlcException e) {
			e.printStackTrace();
			finish();
			return;
		}
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		surfaceHolder.addCallback(this);
		libVLC.setNetworkCaching(500);
		libVLC.closeAout();
		libVLC.setRate(2.4f);
		libVLC.setHardwareAcceleration(-1);
		libVLC.eventVideoPlayerActivityCreated(true);
		EventHandler.getInstance().addHandler(playerEventHandler);
		surfaceView.setOnTouchListener(new VideoTouchListener(this));
	}

	/**
	 * Sizes the surface by currentSize. 0 keeps the video ratio inside the screen, 1 fills the
	 * width, 2 fills the height, 4 and 5 force 16:9 and 4:3, and 6 uses the video's own size. Any
	 * other value, 3 included, keeps the full screen size. Example for case 0 with a 1920x1080
	 * screen and 640x480 video: the ratio 1.333 is below 1.778, so the width becomes 1.333*1080 =
	 * 1440, giving 1440x1080. The buffer stays at video size, and the drawn height is then scaled
	 * by 1/1.075.
	 */
	final void adjustSurfaceSize() {
		int i = getWindowManager().getDefaultDisplay().getWidth();
		int j = getWindowManager().getDefaultDisplay().getHeight();
		double videoRatio = (double) mVideoWidth / mVideoHeight;
		double d5 = (double) i / j;
		switch (currentSize) {
		case 0:
			// best fit inside the screen, keeping the video ratio
			if (d5 < videoRatio) {
				j = (int) (i / videoRatio);
				break;
			}
			i = (int) (videoRatio * j);
			break;
		case 1:
			j = (int) (i / videoRatio);
			break;
		case 2:
			i = (int) (videoRatio * j);
			break;
		case 4:
			// 16:9
			if (d5 < 1.7777777777777777) {
				j = (int) (i / 1.7777777777777777);
				break;
			}
			i = (int) (1.7777777777777777 * j);
			break;
		case 5:
			// 4:3
			if (d5 < 1.3333333333333333) {
				j = (int) (i / 1.3333333333333333);
				break;
			}
			i = (int) (1.3333333333333333 * j);
			break;
		case 6:
			j = mVideoHeight;
			i = mVideoWidth;
			break;
		default:
			break;
		}

		surfaceView.setScaleY(1.0F / mAdjustSurfaceHeightBase);
		surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		ViewGroup.LayoutParams localLayoutParams = surfaceView.getLayoutParams();
		localLayoutParams.width = i;
		localLayoutParams.height = j;
		surfaceView.setLayoutParams(localLayoutParams);
		surfaceView.invalidate();
	}

	private String getCurrentDateTime() {
		return dateFormat.format(new Date());
	}

	/**
	 * Runs only when CameraApplication.initialized is set. It appends an entry with the time,
	 * operation code, shown resolution and current photo path to the session's operation list, and
	 * creates the list when it is null. A modeType with no case, such as 3, is stored with code 0.
	 * Exceptions are printed and dropped, so a failed entry does not stop the record click that
	 * calls this method.
	 */
	private void saveEntry() {
		if (CameraApplication.initialized) {
			int i = 0;
			try {
				// operation type codes per shooting mode
				switch (modeType) {
				case 1:
					i = 101;
					break;
				case 2:
					i = 203;
					break;
				case 7:
				case 8:
					i = 204;
					break;
				default:
					break;
				}
				UploadOperationEntity currentEntry = new UploadOperationEntity();
				currentEntry.setUseTime(getCurrentDateTime());
				currentEntry.setOperType(i);
				currentEntry.setPicSize(top_resolution.getText().toString());
				currentEntry.setPositionGPS(CameraApplication.currentPhotoPath);
				List list = ConnectActivity.sessionInfo.getOperationList();
				if (list == null){
					list = new ArrayList();
				}
				list.add(currentEntry);
				ConnectActivity.sessionInfo.setOperationList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * recordTime 3725 gives 01:02:05. Each part is padded to two digits, but hours of 100 or more
	 * print in full.
	 */
	final void showRecordTime() {
		int hours = (int) (recordTime / 3600L);
		int minutes = (int) (recordTime % 3600L / 60L);
		int seconds = (int) (recordTime % 3600L % 60L);
		String str1 = hours < 10 ? "0" + hours : "" + hours;
		String str2 = minutes < 10 ? "0" + minutes : "" + minutes;
		String str3 = seconds < 10 ? "0" + seconds : "" + seconds;
		recording_Time.setText(str1 + ":" + str2 + ":" + str3);
	}

	/**
	 * Confirmation for the back key: OK goes to UploadClickListener and Cancel to
	 * NoOpClickListener.
	 */
	private void confirmStopConnect() {
		new AlertDialog.Builder(_this)
				.setMessage(ResourceHelper.getString2(_this, R.string.stop_camera_connect))
				.setPositiveButton(ResourceHelper.getString2(_this, R.string.ok),
						new UploadClickListener(this))
				.setNegativeButton(ResourceHelper.getString2(_this, R.string.cancel),
						new NoOpClickListener(this))
				.create().show();
	}

	/**
	 * status is a string resource id used both as the title and to pick the style. Deleting gets a
	 * spinner, while single download and video processing get a 0-100 bar, and processing also
	 * gets a cancel button. Any other id keeps the default style with no range set. Each call
	 * builds a new dialog in loadingDialog2.
	 */
	public void showProgressDialog(int status) {
		this.loadingDialog2 = new ProgressDialog(this);
		this.loadingDialog2.setCancelable(false);
		this.loadingDialog2.setTitle(status);
		if (status == R.string.dialog_deleting) {
			this.loadingDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		} else if (status == R.string.dialog_downloading_single) {
			this.loadingDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.loadingDialog2.setProgress(0);
			this.loadingDialog2.setMax(100);
		}
		else if (status == R.string.video_deal_processing) {
			this.loadingDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.loadingDialog2.setProgress(0);
			this.loadingDialog2.setMax(100);
			this.loadingDialog2.setButton(getResources().getString(
					R.string.gallery_cancel),
					new CancelDownloadClickListener(this));
		}
		this.loadingDialog2.show();
	}

	/**
	 * The local target is movieDir plus the entry's name. DownloadTask receives the url and the
	 * name as its two arguments, and downloadingFilename is set before the task starts.
	 */
	public void startDownload(VideoEntity p1) {
		this.fileName = p1.getName();
		this.downloadingFilename = StorageUtil.movieDir + "/" + this.fileName;
		Log.e("", "startDownload downloadingFilename = "+this.downloadingFilename+",fileName = "+this.fileName);
		new DownloadTask(this).execute(new String[] { p1.getUrl(), p1.getName() });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the result of the option dialog opened from onClick. pendingAction tells loop
		// results from resolution results, since both dialogs use request code 1, and currentMode
		// picks the photo-size or movie-size task.
		if(resultCode == AppConfig.delayMedium){
			String value = data.getStringExtra(AppConfig.optionKey);
			int id = data.getIntExtra(AppConfig.optionIndexKey, 0);
			this.setVideoBusy(true);
			if(this.pendingAction == 1){
				if(this.currentMode == 0){
					new Thread(new CaptureSizeTask(this,id,value)).start();
				}else{
					new Thread(new MovieRecordSizeTask(this,value,id)).start();
				}
			}else if(this.pendingAction == 2){
				// The label is stored before CyclicRecTask starts, so the next dialog shows it as
				// current.
				this.loopRecDefaultValue = value;
				new Thread(new CyclicRecTask(this,id)).start();
			}
		}
		// Handles the result of SelectModeActivity. Modes 1, 7 and 8 hide the loop control and,
		// when loop recording was on, set it to timerLabels[0]. Mode 10 shows the control and,
		// when loop recording was off, sets timerLabels[1]. Each of those reset paths marks the
		// view busy and starts a worker.
		if(resultCode == AppConfig.delayShort){
			int modeID = data.getIntExtra(AppConfig.modeKey, 0);
			switch(modeID){
			case 1:
			case 7:
			case 8:
				this.modeType = modeID;
				// The label index is modeType minus one, so mode 7 shows modeKeys[6].
				current_modle.setText(OptionLabels.localize(_this,OptionLabels.modeKeys[this.modeType - 1]));
				delay_status_layout.setVisibility(View.GONE);
				if(!(this.loopRecDefaultValue.equals("OFF") || this.loopRecDefaultValue.equals("off"))){
					this.setVideoBusy(true);
					loopRecDefaultValue = (String) CameraSettings.timerLabels.get(0);
					new Thread(new CyclicRecInitTask(this)).start();
				}
				break;
			case 3:
				this.modeType = 3;
				current_modle.setText(OptionLabels.localize(_this,OptionLabels.modeKeys[2]));
				delay_status_layout.setVisibility(View.GONE);
				break;
			case 10:
				// Choice 10 is stored as modeType 2 but labelled from modeKeys[9].
				this.modeType = 2;
				current_modle.setText(OptionLabels.localize(_this,OptionLabels.modeKeys[9]));
				delay_status_layout.setVisibility(View.VISIBLE);
				if((this.loopRecDefaultValue.equals("OFF") || this.loopRecDefaultValue.equals("off"))){
					this.setVideoBusy(true);
					loopRecDefaultValue = (String) CameraSettings.timerLabels.get(1);
					new Thread(new CyclicRecNextTask(this)).start();
				}
				break;
			default:
				break;
			}
			Log.e("", "changeMode modeType = "+this.modeType);
			// Switches the camera only when the chosen mode and currentMode disagree: mode 3 while
			// in 1 goes to capture, and a video mode while in 0 goes to video. Otherwise the live
			// stream is restarted if it has stopped.
			if(this.modeType == 3 && currentMode == 1){
				this.setVideoBusy(true);
				this.setMode(0);
			}else if((this.modeType == 1 || this.modeType == 2 || this.modeType == 7 || this.modeType == 8)
					&& currentMode == 0){
				this.setVideoBusy(true);
				this.setMode(1);
			}else{
				if(!libVLC.isPlaying()){
					libVLC.playMRL("rtsp://192.168.1.254/xxx.mov");
				}
			}
		}
	}

	@Override
	public void onClick(View v){
		Intent intent = new Intent();
		switch (v.getId()){
		case R.id.title_back:
			// Leaving the screen and switching modes are refused with a toast while recording.
			if(this.recording){
				ToastHelper.showToast(_this, ResourceHelper.getString2(_this, R.string.recording));
			}else{
				intent.setClass(_this, UploadActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.delay_btn:
			this.pendingAction = 2;
			intent = new Intent(_this,DialogActivity.class);
			intent.putExtra(AppConfig.optionNameKey,ResourceHelper.getString2(_this,R.string.setting_video_loop));
			intent.putExtra(AppConfig.optionCurrentKey, loopRecDefaultValue);
			intent.putExtra(AppConfig.setOptionKey, CameraSettings.timerLabels);
			startActivityForResult(intent, 1);
			break;
		case R.id.button_menu:
			if (!this.recording) {
				Intent menuIntent  = new Intent();
				menuIntent.setClass(this, MenuActivity.class);
				// The menu receives the player's current network-caching value as an extra.
				menuIntent.putExtra("networkCaching", libVLC.getNetworkCaching());
				startActivity(menuIntent);
			} else {
				Toast.makeText(this, StorageUtil.getResourceString(_this, R.string.recording_msg2), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.textView_top_resolution:
			this.pendingAction = 1;
			intent = new Intent(_this,DialogActivity.class);
			// Capture mode offers CameraSettings.sizeLabels, and video mode offers sizeList.
			if(this.currentMode == 0){
				intent.putExtra(AppConfig.optionNameKey,ResourceHelper.getString2(_this,R.string.photo_size));
				intent.putExtra(AppConfig.optionCurrentKey, top_resolution.getText().toString());
				intent.putExtra(AppConfig.setOptionKey, CameraSettings.sizeLabels);
			}else{
				intent.putExtra(AppConfig.optionNameKey,ResourceHelper.getString2(_this,R.string.video_resolution));
				intent.putExtra(AppConfig.optionCurrentKey, top_resolution.getText().toString());
				intent.putExtra(AppConfig.setOptionKey, this.sizeList);
			}
			startActivityForResult(intent, 1);
			break;
		case R.id.button_album:
			if (!this.recording) {
				Intent albumIntent = new Intent(this,FileListActivity.class);
				startActivity(albumIntent);
			} else {
				Toast.makeText(this, StorageUtil.getResourceString(_this, R.string.recording_msg3), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_record:
			// Logs the operation before sending the camera command. currentMode 1 starts
			// VideoPlayTask; any other mode starts FetchCameraInfoTask.
			this.setVideoBusy(true);
			saveEntry();
			if (this.currentMode == 1){
				new Thread(new VideoPlayTask(this)).start();
			} else{
				new Thread(new FetchCameraInfoTask(this)).start();
			}
			break;
		case R.id.button_mode_switch:
			if(this.recording){
				ToastHelper.showToast(_this, ResourceHelper.getString2(_this, R.string.recording));
			}else{
				// In capture mode, modeType is forced to 3 before it is passed to the mode picker.
				if (this.currentMode == 0){
					this.modeType = 3;
				}
				intent = new Intent(this,SelectModeActivity.class);
				intent.putExtra("selectmode", modeType);
				startActivityForResult(intent, AppConfig.delayShort);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Replays the stored sizes through setSurfaceSize, which queues a fresh message 3 for the
		// new screen shape.
		setSurfaceSize(mVideoWidth, mVideoHeight, mSurfaceXDisplayRange, mSurfaceYDisplayRange, mVideoVisibleHeight, mVideoVisibleWidth);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// _this must be set before setupViews reads it, and the player is created before
		// connectCamera starts camera work. Exceptions from connectCamera are logged instead of
		// ending onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		_this = this;
		CameraApplication.getInstance().addActivity(this);

		progressDialog = new ProgressDialog(this);
		setAppBackground();
		setupViews();
		setupNetworkReceivers();
		initVideoLayer();
		StorageUtil.ensureDirectories();

		new CameraSettings();
		NVTKitModel.setWifiEventListener(wifiNetworkEventManager);

		try {
			connectCamera();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", "======1"+e.getMessage());
		}
	}

	@Override
	protected void onDestroy()
	{
		// Undoes setupNetworkReceivers and, when the player exists, the event registration made in
		// initVideoLayer.
		super.onDestroy();
		unregisterReceiver(receiver);
		unregisterReceiver(signalReceiver);
		if (libVLC != null) {
			libVLC.eventVideoPlayerActivityCreated(false);
			EventHandler.getInstance().removeHandler(playerEventHandler);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmStopConnect();
		}
		return false;
	}

	@Override
	protected void onPause()
	{
		// Stops the stream and lets the screen sleep; onResume starts playback again.
		super.onPause();
		activity = false;
		this.surfaceView.setKeepScreenOn(false);
		if (libVLC != null) {
			libVLC.stop();
		}
	}

	@Override
	protected void onResume()
	{
		// Has three paths. First, a pending menuFlag is consumed and nothing else happens. Second,
		// a normal return in any mode but 2 restarts the stream (RTSP in mode 1, HTTP otherwise)
		// and, after the menu screen, refreshes state. Third, a return from the file list or in
		// mode 2 resets to video mode and reconnects.
		super.onResume();
		activity = true;
		this.surfaceView.setKeepScreenOn(true);
		if (ConnectActivity.menuFlag)
		{
			ConnectActivity.menuFlag = false;
		}
		else if (!FileListActivity.resumed && this.currentMode != 2)
		{
			if(this.currentMode == 1){
				if (this.libVLC != null && !this.libVLC.isPlaying()){
					this.libVLC.playMRL("rtsp://192.168.1.254/xxx.mov");
				}
			}else if (this.libVLC != null){
				libVLC.playMRL("http://192.168.1.254:8192");
			}
			if(MenuActivity.active){
				MenuActivity.active = false;
				refreshState();
			}
		}
		else
		{
			// Only a capture-mode return from the file list resets modeType and the label; a
			// mode-2 return only moves currentMode to 1.
			if ((FileListActivity.resumed) && (this.currentMode == 0))
			{
				this.currentMode = 1;
				this.modeType = 1;
				current_modle.setText(OptionLabels.localize(_this,OptionLabels.modeKeys[0]));
			}
			if (this.currentMode == 2) {
				this.currentMode = 1;
			}
			// Cleared here so the next resume without a file-list visit takes the normal path.
			FileListActivity.resumed = false;
			try {
				connectCamera();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("", "======1"+e.getMessage());
			}
		}
	}

	@Override
	public void setSurfaceSize(int width, int height, int j, int k, int m, int n) {
		// Player callback from IVideoPlayer, also replayed by onConfigurationChanged. Removing
		// queued message 3 before sending it keeps at most one resize request pending, so a burst
		// of size changes is handled once.
		mVideoHeight = height;
		mVideoWidth = width;
		mSurfaceYDisplayRange = k;
		mSurfaceXDisplayRange = j;
		mVideoVisibleHeight = m;
		mVideoVisibleWidth = n;
		wifiNetworkEventManager.removeMessages(3);
		wifiNetworkEventManager.sendEmptyMessage(3);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int surfaceFormat, int width, int height) {
		// Attaches the player to each new surface. A zero width is ignored; otherwise the surface
		// size overwrites mVideoWidth and mVideoHeight until the next setSurfaceSize.
		surfaceHolder = holder;
		if (libVLC != null){
			libVLC.attachSurface(holder.getSurface(), this);
		}
		if (width > 0) {
			mVideoHeight = height;
			mVideoWidth = width;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pairs with attachSurface in surfaceChanged.
		if (libVLC != null) {
			libVLC.detachSurface();
		}
	}
}
