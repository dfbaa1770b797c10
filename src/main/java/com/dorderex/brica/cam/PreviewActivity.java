/*
 * Shows the camera's live video through LibVLC on a SurfaceView and drives the camera's mode,
 * resolution, delay options and recording through a CameraClient. Buttons go through onClick,
 * which sends commands or opens picker activities; their results come back in onActivityResult,
 * and camera replies arrive in onSuccess. onSuccess stores each reply value in a field and posts
 * the command number to mainHandler for handling on the UI thread. Recording state is kept in
 * static flags that outlive any one instance, and onResume rebuilds the screen from them. onCreate
 * binds views, registers receivers and creates the player, onResume starts playback and worker
 * threads, onPause stops playback, and onDestroy unregisters everything. Downloads and FFmpeg
 * transcoding report progress through a shared ProgressDialog.
 */
package com.dorderex.brica.cam;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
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

import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadProgress;
import com.dorderex.brica.cam.download.DownloadTask;
import com.dorderex.brica.cam.entity.UploadOperationEntity;
import com.dorderex.brica.cam.movielist.MovieListActivity;
import com.dorderex.brica.cam.setting.SettingActivity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * The activity is its own click listener, surface callback, camera response listener and LibVLC
 * video player, so those callbacks all share these fields.
 */
public class PreviewActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, ResponseListener, IVideoPlayer {
  CameraClient cameraController;
  String settingKey;
  LibVLC libVlc;
  TextView recordTimeText;
  /**
   * Local time to the second; used only to stamp operation log entries.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  PreviewActivity activity;
  private RelativeLayout videoRoot;
  private String resolutionKey;
  private View loadingView;
  private ProgressBar loadingProgress;
  private TextView loadingText;
  private ImageView backButton;
  private TextView titleText;
  private ImageView settingButton;
  RelativeLayout setRoot;
  private ImageView resolutionButton;
  private TextView resolutionText;
  private RelativeLayout delayStatus;
  private ImageView delayButton;
  TextView delayText;
  ImageView wifiLevelIcon;
  ImageView powerIcon;
  private ImageView imageListButton;
  ImageView startButton;
  private ImageView modeButton;
  private TextView currentModeText;
  private SurfaceView mainSurface;
  private SurfaceHolder surfaceHolder;
  /**
   * Default video buffer size, replaced once setSurfaceSize or surfaceChanged reports a real size.
   */
  private int surfaceHeight = 258;
  private int surfaceWidth = 448;
  private int visibleWidth;
  private int visibleHeight;
  private int sarNum;
  private int sarDen;

  private boolean videoMode;
  //录像模式设置
  int modeIndex;
  int delayParam;
  boolean adapterMode;
  String modeTitle;
  String timeValue = "";
  String resolutionValue;
  /**
   * 1 after a mode change or record toggle, 2 while a resolution choice is pending, 3 while a
   * delay choice is pending; onActivityResult reads 3 to pick which setting key to send.
   */
  int pendingAction;
  boolean storageReady;
  DownloadTask downloader;
  public String downloadPath;
  String fileName = null;
  long recordSeconds;
  long freeSpace;
  /**
   * Compared with freeSpace from reply 5 to choose between the no-storage and no-sdcard toasts.
   */
  long minFreeSpace = 524288L;
  ProgressDialog progressDialog;
  @SuppressLint("HandlerLeak")
  Handler mainHandler = new PreviewMessageHandler(this);

  /**
   * Static, so every instance shares them and they survive the activity being recreated; onResume
   * uses them to restore the recording UI.
   */
  static boolean recording;
  static boolean photoing;
  static boolean timedRecording;
  static boolean recordFromSchedule;
  String ffmpegCommand;
  /**
   * Built once when the instance is created, so every convertVideo call on this instance writes to
   * the same output file.
   */
  String compressPath = CameraApplication.compressionDir + "/compress" + System.currentTimeMillis() + CameraApplication.mp4Extension;
  private PreviewNetworkReceiver connectivityReceiver;
  private WifiSignalReceiver wifiReceiver;
  boolean resumed;
  /**
   * Only the initializer sets this here, so adjustSurfaceSize uses the best-fit case.
   */
  private int aspectMode = 0;
  /**
   * Layout scale factors; resizeVideoLayout enlarges by them, and adjustSurfaceSize shrinks the
   * view by their inverse in portrait.
   */
  private static float scaleX = 1.037037f;
  private static float scaleY = 1.075f;
  int durationMs;
  boolean converting;
  /**
   * Added to LibVLC's shared EventHandler in setupPlayer and removed in onDestroy.
   */
  private Handler eventHandler = new PreviewEventHandler(this);
  String resolutionKeyAlt;
  /**
   * Holds resolution labels from reply 9, after filtering, and is passed as-is to mainHandler.
   */
  List resolutionOptions;
  boolean compressed;

  /**
   * Sets converting and clears compressed, reads the input's duration, starts FFmpeg on the
   * command and then starts a thread that watches the job; durationMs keeps its old value if the
   * info JSON cannot be parsed.
   */
  void convertVideo(String inputPath, String videoCodec) {
    converting = true;
    compressed = false;
    String tempOutputPath = compressPath;
    String json = UtilityAdapter.FFmpegVideoGetInfo(inputPath);
    try {
      JSONObject result = (JSONObject) new JSONTokener(json).nextValue();
      // The duration arrives in seconds as a string; for example "12.5" becomes 12500 ms, which
      // serves as the basis for progress.
      durationMs = (int) (Float.valueOf(result.getString("duration")) * 1000.0);
    } catch (JSONException e) {
    }
    // Re-encodes video with the given codec and AAC stereo audio at 44.1 kHz, scaled to 640x352
    // with a 16:9 aspect, into compressPath.
    ffmpegCommand = "ffmpeg -i " + inputPath + " -strict -2 -vcodec " + videoCodec + " -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 " + tempOutputPath;
    UtilityAdapter.FFmpegRun("0", ffmpegCommand);
    PreviewTranscodeThread thread = new PreviewTranscodeThread(this);
    thread.start();
  }

  /**
   * Computes the on-screen size of the video view from the screen size and the video buffer ratio,
   * keeps the buffer itself at the video size, and applies the result as layout params.
   */
  final void adjustSurfaceSize() {
    int width = getWindowManager().getDefaultDisplay().getWidth();
    int height = getWindowManager().getDefaultDisplay().getHeight();
    double aspectRatio = (double) surfaceWidth / surfaceHeight;
    double screenRatio = (double) width / height;

    // 0: best fit, 1: fit width, 2: fit height, 4: 16:9, 5: 4:3, 6: video size
    switch (aspectMode) {
      case 0:
        // Best fit: the side that would overflow is shrunk; for example a 448x258 buffer (ratio
        // 1.736) on a 1080x1920 portrait screen (ratio 0.5625) gives height 1080 / 1.736 = 621 and
        // width stays 1080.
        if (screenRatio < aspectRatio)
          height = (int) (width / aspectRatio);
        else
          width = (int) (aspectRatio * height);
        break;
      case 1:
        height = (int) (width / aspectRatio);
        break;
      case 2:
        width = (int) (aspectRatio * height);
        break;
      case 4:
        if (screenRatio < 1.7777777777777777)
          height = (int) (width / 1.7777777777777777);
        else
          width = (int) (1.7777777777777777 * height);
        break;
      case 5:
        if (screenRatio < 1.3333333333333333)
          height = (int) (width / 1.3333333333333333);
        else
          width = (int) (1.3333333333333333 * height);
        break;
      case 6:
        // Shows the video at its own pixel size, ignoring the screen.
        height = surfaceHeight;
        width = surfaceWidth;
        break;
      default:
        break;
    }
    // Portrait undoes the enlargement by scaleX and scaleY applied in resizeVideoLayout.
    boolean flag = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    if (flag) {
      mainSurface.setScaleX(1 / scaleX);
      mainSurface.setScaleY(1 / scaleY);
    }
    // The surface buffer stays at the video size while the view size below decides how large it is
    // drawn.
    surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
    ViewGroup.LayoutParams layoutParams = mainSurface.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    mainSurface.setLayoutParams(layoutParams);
    mainSurface.invalidate();
  }

  /**
   * Sizes the video container to the screen width at the given width:height ratio, widened by
   * scaleX; for 16:9 on a 1080-wide screen the height is 1080*9/16 = 607, the container is 1120
   * wide, and in portrait the surface is 607*1.075 = 652 high.
   */
  private void resizeVideoLayout(int width, int height) {
    int screenWidth = ScreenUtils.getScreenWidth(activity);
    int surfaceHeight = screenWidth * height / width;
    float layoutWidth = screenWidth * scaleX;
    float layoutHeight = surfaceHeight * scaleY;
    int scaleHeight = ScreenUtils.getScreenHeight(activity);
    float screenHeight = scaleHeight * scaleY;
    boolean flag = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    // In portrait the surface is taller than its container by scaleY; in landscape the container
    // takes the full screen height and the surface fills it.
    if (flag) {
      videoRoot.setLayoutParams(new LinearLayout.LayoutParams((int) layoutWidth, surfaceHeight));
      mainSurface.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) layoutHeight));
    } else {
      videoRoot.setLayoutParams(new LinearLayout.LayoutParams((int) layoutWidth, scaleHeight));
      mainSurface.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Unlike showLoadingView, this hides the spinner and blacks out the preview behind the message.
   */
  @SuppressLint("NewApi")
  private void showLoadingMessage(int resId) {
    // The black background stays until hideLoadingView clears it.
    mainSurface.setBackground(ResourceHelper.getDrawable2(activity, R.color.black));
    loadingView.setVisibility(View.VISIBLE);
    loadingProgress.setVisibility(View.GONE);
    loadingText.setText(ResourceHelper.getString2(activity, resId));
  }

  /**
   * Asks whether to start editing; yes hands the path to PreviewDelayedActionListener and no does
   * nothing further.
   */
  private void confirmEditDialog(final String path) {
    AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.hint_edit)
      .setMessage(R.string.msg_start_edit)
      .setPositiveButton(R.string.setting_yes, new PreviewDelayedActionListener(this, path))
      .setNegativeButton(R.string.setting_no, new PreviewNoopClickListener(this))
      .create();
    dialog.show();
  }

  /**
   * Order matters: views must be bound before setupListeners, setupPlayer and loadModeSettings
   * read them.
   */
  private void initViews() {
    this.activity = this;
    CameraApplication.registerActivity(this.activity);
    setAppBackground();
    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.app_title_bg);
    //设置顶部标题栏背景色
    int titleBgColor = activity.getResources().getColor(CameraApplication.colorRes);
    relativeLayout.setBackgroundColor(titleBgColor);
    bindTitleViews();
    bindControlViews();
    setupListeners();
    setupPlayer();
    loadModeSettings();
  }

  private void bindTitleViews() {
    this.backButton = (ImageView) findViewById(R.id.title_back);
    this.titleText = (TextView) findViewById(R.id.title_text);
    this.settingButton = (ImageView) findViewById(R.id.setting);
  }

  private void bindControlViews() {
    this.setRoot = (RelativeLayout) findViewById(R.id.set_ui);
    this.resolutionButton = (ImageView) findViewById(R.id.video_resolution_btn);
    this.resolutionText = (TextView) findViewById(R.id.video_resolution_text);
    this.delayStatus = (RelativeLayout) findViewById(R.id.delay_status);
    this.delayButton = (ImageView) findViewById(R.id.delay_btn);
    this.delayText = (TextView) findViewById(R.id.delay_text);
    this.wifiLevelIcon = (ImageView) findViewById(R.id.wifi_level);
    this.powerIcon = (ImageView) findViewById(R.id.power);
    this.imageListButton = (ImageView) findViewById(R.id.image_list);
    this.startButton = (ImageView) findViewById(R.id.start);
    this.modeButton = (ImageView) findViewById(R.id.iv_modle);
    this.currentModeText = (TextView) findViewById(R.id.current_modle);
    this.recordTimeText = (TextView) findViewById(R.id.record_time);
    this.videoRoot = (RelativeLayout) findViewById(R.id.video_root);
    this.mainSurface = (SurfaceView) findViewById(R.id.main_surface);
    this.loadingView = findViewById(R.id.video_loading);
    this.loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
    this.loadingText = (TextView) findViewById(R.id.video_loading_text);
  }

  private void setupListeners() {
    // A value of "record" marks this start as a scheduled recording, which also stops onResume
    // from starting the status thread and token requests.
    String openType = getIntent().getStringExtra("app_status");
    if (openType.equals("record")) {
      recordFromSchedule = true;
      MessageSender.sendMessage(111112, "", mainHandler);
    }
    this.resolutionOptions = new ArrayList();
    this.cameraController = new CameraClient(this);
    // Syncs the camera clock to the phone's time as soon as the client exists.
    activity.cameraController.sendTypedCommand("camera_clock", TimeUtil.getCurrentTime());
    connectivityReceiver = new PreviewNetworkReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(connectivityReceiver, intentFilter);
    // Called once directly with a null intent so the current network state is applied without
    // waiting for the first broadcast.
    connectivityReceiver.onReceive(this, null);
    IntentFilter wifiFilter = new IntentFilter("android.net.wifi.RSSI_CHANGED");
    wifiReceiver = new WifiSignalReceiver(this);
    registerReceiver(wifiReceiver, wifiFilter);
    //WIFI显示
    SharedPreferences sp = this.getSharedPreferences(AppConfig.cameraInfoKey, MODE_PRIVATE);
    String value = sp.getString("ssid", "");
    this.delayStatus.setVisibility(View.GONE);
    // Stored SSIDs may be wrapped in double quotes; for example "\"Cam\"" is shown as Cam.
    value = value.replaceAll("\"", "");
    titleText.setText(value);
    backButton.setOnClickListener(this);
    resolutionButton.setOnClickListener(this);
    delayButton.setOnClickListener(this);
    settingButton.setOnClickListener(this);
    imageListButton.setOnClickListener(this);
    startButton.setOnClickListener(this);
    modeButton.setOnClickListener(this);
  }

  /**
   * Creates the player, attaches this activity as the surface callback and sets playback options;
   * if creating the player throws LibVlcException the activity finishes before any of this is
   * wired.
   */
  private void setupPlayer() {
    try {
      libVlc = org.videolan.a.a.b.a();
    } catch (LibVlcException e) {
      e.printStackTrace();
      finish();
      return;
    }
    surfaceHolder = mainSurface.getHolder();
    surfaceHolder.setFormat(PixelFormat.RGBX_8888);
    surfaceHolder.addCallback(PreviewActivity.this);
    libVlc.setNetworkCaching(500);
    libVlc.closeAout();
    libVlc.setRate(2.4f);
    libVlc.setHardwareAcceleration(0);
    libVlc.eventVideoPlayerActivityCreated(true);
    EventHandler em = EventHandler.getInstance();
    em.addHandler(eventHandler);
  }

  /**
   * Logs the action, then runs the record or photo path for the current mode; recording has
   * already been flipped by onClick before this runs.
   */
  private void onRecordToggled() {
    logRecordEntry();
    switch (modeIndex) {
    //录制模式
      case 1: {}
      case 7: {
      }
      case 8:
        //120帧时，处理如下
        if (resolutionText.getText().toString().contains("120P")) {
          if (recording) {
            showLoadingMessage(R.string.hight_resolution_recording);
          } else {
            stopRecording();
          }
        }
        startRecording();
        break;
      //延时录影	
      case 2:
        // Timelapse recording blacks out the preview with a message while it runs.
        if (recording) {
          timedRecording = true;
          showLoadingMessage(R.string.recording_time);
        }
        startRecording();
        break;
      //单张拍摄	
      case 3:
        startPhotoCapture();
        this.cameraController.sendCancel();
        break;
      //连续拍摄	
      case 4:
        startPhotoCapture();
        this.cameraController.sendCancel();
        break;
      //定时器	
      case 5:
        startPhotoCapture();
        this.cameraController.sendCancel();
        break;
      //连拍摄	
      case 6:
        startPhotoCapture();
        this.cameraController.sendCancel();
        break;
    }
  }

  private String currentTimeText() {
    return dateFormat.format(new Date());
  }

  /**
   * Appends a timestamped operation record to the session list, but only once the application is
   * initialized; modes 1 and 3 both log 101, modes 7 and 8 log 204, and any other mode logs 0.
   */
  private void logRecordEntry() {
    if (CameraApplication.initialized) {
      int type = 0;
      switch (modeIndex) {
        case 1:
          type = 101;
          break;
        case 2:
          type = 202;
          break;
        case 3:
          type = 101;
          break;
        case 4:
          type = 104;
          break;
        case 5:
          type = 103;
          break;
        case 6:
          type = 102;
          break;
        case 7:
        case 8: {
          type = 204;
          break;
        }
      }
      UploadOperationEntity operationEntity = new UploadOperationEntity();
      operationEntity.setUseTime(currentTimeText());
      operationEntity.setOperType(type);
      operationEntity.setPicSize(ConnectActivity.cameraSettings.getVideoResolution());
      operationEntity.setPositionGPS(CameraApplication.currentPhotoPath);
      List<UploadOperationEntity> list = ConnectActivity.sessionInfo.getOperationList();
      // A session with no list yet gets a new one, so the first entry is never lost.
      if (list == null) {
        list = new ArrayList<UploadOperationEntity>();
      }
      list.add(operationEntity);
      ConnectActivity.sessionInfo.setOperationList(list);
    }

  }

  /**
   * Photo modes only flag photoing and show the message; the capture itself is left to the command
   * sent after this in onRecordToggled.
   */
  private void startPhotoCapture() {
    pendingAction = 1;
    if (recording) {
      photoing = true;
      showLoadingMessage(R.string.photoing);
    }
  }

  /**
   * Sends startPhoto and resets the timer text to 00:00:00 when recording has just been turned on,
   * and sends stopPhoto and hides the timer when it has been turned off.
   */
  private void startRecording() {
    pendingAction = 1;
    if (recording) {
      this.cameraController.startPhoto();
      recordTimeText.setVisibility(View.VISIBLE);
      recordTimeText.setText("00:00:00");
    } else {
      this.cameraController.stopPhoto();
      recordTimeText.setVisibility(View.GONE);
    }
  }

  /**
   * Each call sends startCapture and starts a new refresh thread, so each resume while recording
   * adds one.
   */
  final void startElapsedTimer() {
    cameraController.startCapture();
    PreviewRefreshThread watchThread = new PreviewRefreshThread(this);
    watchThread.start();
  }

  /**
   * Splits recordSeconds into zero-padded hours, minutes and seconds; for example 3725 gives 1, 2
   * and 5 and shows "01:02:05". Hours of 100 or more show three digits.
   */
  final void updateRecordTimeText() {
    int hour = (int) (recordSeconds / 3600);
    int minute = (int) (recordSeconds % 3600 / 60);
    int sec = (int) (recordSeconds % 3600 % 60);
    String h = "" + hour;
    String m = "" + minute;
    String s = "" + sec;
    if (hour < 10) {
      h = "0" + hour;
    }
    if (minute < 10) {
      m = "0" + minute;
    }
    if (sec < 10) {
      s = "0" + sec;
    }
    recordTimeText.setText(h + ":" + m + ":" + s);
  }

  //分辨率设置状态

  final void refreshModeStatus() {
    // Shows the current video resolution or photo size, warns that preview closes at 120 or 240
    // frames, and resizes the video layout to the aspect ratio parsed from the label.
    if (videoMode) {
      try {
        //视频分辨率
        String val = ConnectActivity.cameraSettings.getVideoResolution();
        if (val != null) {
          resolutionText.setText(val);
          int resolutionValue = val.indexOf("P");
          int mark = val.indexOf(":");
          // Takes the three characters before the first "P" as the frame rate; for "1920x1080 30P
          // 16:9" that is " 30", so 30.
          int realResolution = Integer.parseInt(val.substring(resolutionValue - 3, resolutionValue).trim());
          if (realResolution == 120 || realResolution == 240) {
            Toast.makeText(activity, R.string.close_preview, Toast.LENGTH_LONG).show();
          }
          // The ratio is read only when a colon follows; in the example above "16" and "9" give
          // resizeVideoLayout(16, 9).
          if (mark > 0) {
            int val1 = Integer.valueOf(val.substring(resolutionValue + 1, mark).trim());
            int val2 = Integer.valueOf(val.substring(mark + 1).trim());
            resizeVideoLayout(val1, val2);
          }
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    } else {
      try {
        String val = ConnectActivity.cameraSettings.getPhotoSize();
        if (val != null) {
          resolutionText.setText(val);
          int mark1 = val.indexOf(":");
          int mark2 = val.indexOf(")");
          if (mark1 > 0) {
            // Photo labels use the two characters before the colon and the text up to ")"; for
            // "12M (4000x3000, 4:3)" that gives 4 and 3.
            int val1 = Integer.valueOf(val.substring(mark1 - 2, mark1).trim());
            int val2 = Integer.valueOf(val.substring(mark1 + 1, mark2).trim());
            resizeVideoLayout(val1, val2);
          }
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 停止录像
   */
  @SuppressLint("NewApi")
  final void stopRecording() {
    // Clears the photo, timelapse and schedule flags; recording itself is left to the caller.
    photoing = false;
    timedRecording = false;
    recordFromSchedule = false;
    recordTimeText.setVisibility(View.GONE);
    hideLoadingView();
    startStatusThread();
  }

  /**
   * Shows the spinner with the loading text, without the black background that showLoadingMessage
   * sets.
   */
  final void showLoadingView() {
    loadingView.setVisibility(View.VISIBLE);
    loadingProgress.setVisibility(View.VISIBLE);
    loadingText.setText(ResourceHelper.getString2(activity, R.string.video_layout_loading));
  }

  @SuppressLint("NewApi")
  final void hideLoadingView() {
    // Removes the black background set by showLoadingMessage so the video shows again.
    mainSurface.setBackground(null);
    loadingView.setVisibility(View.GONE);
  }

  /*
   * 设置模式的标题
   */

  private void loadModeSettings() {
    // Reads the camera's system mode and its capture or record submode, maps the submode onto
    // modeIndex 1 to 6, and for modes with a delay option sets the setting key, picker title and
    // delay label.
    String modeKey = "";
    try {
      //检查当前模式
      String stateType = ConnectActivity.cameraSettings.getSystemMode();
      // videoMode chooses between video resolution and photo size everywhere else, including the
      // resolution picker and refreshModeStatus.
      if (stateType.equals("capture")) {
        videoMode = false;
        modeKey = ConnectActivity.cameraSettings.getCaptureMode();
      } else if (stateType.equals("record")) {
        videoMode = true;
        modeKey = ConnectActivity.cameraSettings.getRecMode();
      } else {
        // An unknown mode leaves videoMode unchanged and matches no submode, so modeIndex keeps
        // its previous value.
        modeKey = "";
      }
      //检测录影模式	
      if (modeKey.equals(OptionLabels.modeKeys[0])) {
        modeIndex = 1;
      } else if (modeKey.equals(OptionLabels.modeKeys[1])) {
        modeIndex = 2;
        settingKey = "record_timelapse";
        modeTitle = ResourceHelper.getString2(activity, R.string.time_timelapse_video);
        timeValue = ConnectActivity.cameraSettings.getTimelapseVideo();
        delayStatus.setVisibility(View.VISIBLE);
        String tstr = OptionLabels.localize(activity, timeValue);
        // The localizer returns an empty string for unknown values; then the raw camera value is
        // shown.
        if (tstr.equals("")) {
          delayText.setText(timeValue);
        } else {
          delayText.setText(tstr);
        }
        ConnectActivity.cameraSettings.setDelayText(delayText.getText().toString());
      } else if (modeKey.equals(OptionLabels.modeKeys[2])) {
        modeIndex = 3;
      } else if (modeKey.equals(OptionLabels.modeKeys[3])) {
        modeIndex = 4;
        settingKey = "precise_cont_time";
        modeTitle = ResourceHelper.getString2(activity, R.string.time_precise_cont_time);
        timeValue = ConnectActivity.cameraSettings.getPreciseContTime();
        delayStatus.setVisibility(View.VISIBLE);
        String tstr = OptionLabels.localize(activity, timeValue);
        if (tstr.equals("")) {
          delayText.setText(timeValue);
        } else {
          delayText.setText(tstr);
        }
        ConnectActivity.cameraSettings.setDelayText(delayText.getText().toString());
      } else if (modeKey.equals(OptionLabels.modeKeys[4])) {
        modeIndex = 5;
        settingKey = "precise_selftime";
        modeTitle = ResourceHelper.getString2(activity, R.string.time_precise_selftime);
        timeValue = ConnectActivity.cameraSettings.getPreciseSelftime();
        delayStatus.setVisibility(View.VISIBLE);
        String tstr = OptionLabels.localize(activity, timeValue);
        if (tstr.equals("")) {
          delayText.setText(timeValue);
        } else {
          delayText.setText(tstr);
        }
        ConnectActivity.cameraSettings.setDelayText(delayText.getText().toString());
      } else if (modeKey.equals(OptionLabels.modeKeys[5])) {
        modeIndex = 6;
        settingKey = "burst_capture_number";
        modeTitle = ResourceHelper.getString2(activity, R.string.time_burst_capture_number);
        timeValue = ConnectActivity.cameraSettings.getBurstCaptureNumber();
        delayStatus.setVisibility(View.VISIBLE);
        String tstr = OptionLabels.localize(activity, timeValue);
        if (tstr.equals("")) {
          delayText.setText(timeValue);
        } else {
          delayText.setText(tstr);
        }
        ConnectActivity.cameraSettings.setDelayText(delayText.getText().toString());
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("", "Exception " + e.getMessage());
    }

    currentModeText.setText(OptionLabels.localize(activity, modeKey));
    refreshModeStatus();
  }

  /**
   * Each call starts a new delayed-start thread; onResume and stopRecording both call it.
   */
  final void startStatusThread() {
    PreviewDelayedStartThread delayedStartThread = new PreviewDelayedStartThread(this);
    delayedStartThread.start();
  }

  /**
   * Asks before leaving the camera connection; OK goes through PreviewUploadClickListener and
   * Cancel through PreviewDismissClickListener.
   */
  private void confirmExit() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(ResourceHelper.getString2(activity, R.string.stop_camera_connect))
      .setPositiveButton(ResourceHelper.getString2(activity, R.string.ok), new PreviewUploadClickListener(this))
      .setNegativeButton(ResourceHelper.getString2(activity, R.string.cancel), new PreviewDismissClickListener(this));
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Replaces progressDialog with a new non-cancelable dialog; deleting shows a spinner, a single
   * download shows a bar sized to the download with a cancel button, video processing shows a 0 to
   * 100 bar whose cancel stops FFmpeg, and any other resource gets a titled dialog without a
   * button.
   */
  public void showProgressDialog(int resId) {
    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.setTitle(resId);

    if (resId == R.string.dialog_deleting) {
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    } else if (resId == R.string.dialog_downloading_single) {
      // downloader must already be set, which is why startDownload creates it before calling here.
      DownloadProgress downloadProgress = downloader.prepareDownload();
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setProgress(0);
      progressDialog.setMax(downloadProgress.getTotalSize());
      progressDialog.setButton(getResources().getString(R.string.gallery_cancel), new PreviewCancelClickListener(this));
    } else if (resId == R.string.video_deal_processing) {
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setProgress(0);
      progressDialog.setMax(100);
      progressDialog.setButton(getResources().getString(R.string.gallery_cancel), new PreviewFfmpegKillListener(this));
    }
    progressDialog.show();
  }

  @Override
  public void onSuccess(CameraMessage cameraMessage, JSONObject jsonObject) {

    // Null replies are dropped; each handled command stores its value in a field and posts the
    // same number to mainHandler.
    if (jsonObject != null) {

      switch (cameraMessage.getCommand()) {
        case 1: {
          timeValue = jsonObject.optString("param");
          MessageSender.sendMessage(1, null, mainHandler);
          break;
        }
        case 2: {
          MessageSender.sendMessage(2, null, mainHandler);
          break;
        }
        case 5: {
          freeSpace = jsonObject.optLong("param");
          MessageSender.sendMessage(5, null, mainHandler);
          break;
        }
        case 9: {
          try {
            JSONArray options = jsonObject.optJSONArray("options");
            if (options != null) {
              this.resolutionOptions.clear();
              // Labels containing "240P" or "480 120P" are left out of the list offered to the
              // user.
              for (int i = 0; i < options.length(); i++) {
                Object obj = options.opt(i);
                String sting = obj.toString();
                if (sting.contains("240P")) {

                } else {
                  if (sting.contains("480 120P")) {

                  } else {
                    this.resolutionOptions.add(obj.toString());
                  }
                }

              }
            }
            // The message is posted even when options is missing, carrying the list as it was
            // cleared or left.
            MessageSender.sendMessage(9, resolutionOptions, mainHandler);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          break;
        }
        case 515: {
          // The camera reports elapsed recording time in seconds, which updateRecordTimeText
          // formats.
          recordSeconds = jsonObject.optLong("param");
          MessageSender.sendMessage(515, null, mainHandler);
          break;
        }
        case 13: {
          delayParam = jsonObject.optInt("param");
          String delayTypeString = jsonObject.optString("type");
          // Any type other than "adapter", including a missing one, clears adapterMode.
          if (delayTypeString.equals("adapter")) {
            adapterMode = true;
          } else {
            adapterMode = false;
          }
          MessageSender.sendMessage(13, "", mainHandler);
          break;
        }

        case 513: {
          MessageSender.sendMessage(513, null, mainHandler);
          break;
        }
        case 514: {
          MessageSender.sendMessage(514, jsonObject.optString("param"), mainHandler);
          break;
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A delay or resolution picker returned a value: pendingAction 3 sends it under the delay
    // setting key; otherwise it updates the cached resolution or photo size and sends it under
    // resolutionKey.
    if (resultCode == AppConfig.delayMedium) {
      timeValue = data.getStringExtra(AppConfig.optionKey);
      if (pendingAction == 3) {
        cameraController.sendTypedCommand(settingKey, timeValue);
      } else {
        if (videoMode) {
          ConnectActivity.cameraSettings.setVideoResolution(timeValue);
        } else {
          ConnectActivity.cameraSettings.setPhotoSize(timeValue);
        }
        cameraController.sendTypedCommand(resolutionKey, timeValue);
      }
    }
    if (resultCode == AppConfig.delayShort) {
      // A missing extra gives 0, which matches no case and changes nothing but modeIndex.
      modeIndex = data.getIntExtra(AppConfig.modeKey, 0);
      switch (modeIndex) {
        //选择录影模式
        case 1:{
        }
        // Modes 1, 7 and 8 share this branch.
        case 7: {}
        case 8:
          // The label follows the chosen index (mode 7 shows modeKeys[6]), but the camera is
          // always sent modeKeys[0].
          currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[modeIndex - 1]));
          pendingAction = 1;
          videoMode = true;
          delayStatus.setVisibility(View.GONE);
          cameraController.sendTypedCommand("system_mode", "record");
          cameraController.sendTypedCommand("rec_mode", OptionLabels.modeKeys[0]);
          break;
        case 2:
          currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[1]));
          pendingAction = 1;
          videoMode = true;
          settingKey = "record_timelapse";
          modeTitle = ResourceHelper.getString2(activity, R.string.time_timelapse_video);
          delayStatus.setVisibility(View.VISIBLE);
          cameraController.sendTypedCommand("system_mode", "record");
          cameraController.sendTypedCommand("rec_mode", OptionLabels.modeKeys[1]);
          break;
        case 3:
          currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[2]));
          pendingAction = 1;
          videoMode = false;
          delayStatus.setVisibility(View.GONE);
          cameraController.sendTypedCommand("system_mode", "capture");
          cameraController.sendTypedCommand("capture_mode", OptionLabels.modeKeys[2]);
          break;
        case 4:
          currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[3]));
          pendingAction = 1;
          videoMode = false;
          settingKey = "precise_cont_time";
          modeTitle = ResourceHelper.getString2(activity, R.string.time_precise_cont_time);
          delayStatus.setVisibility(View.VISIBLE);
          cameraController.sendTypedCommand("system_mode", "capture");
          cameraController.sendTypedCommand("capture_mode", OptionLabels.modeKeys[3]);
          break;
        case 5:
          currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[4]));
          pendingAction = 1;
          videoMode = false;
          settingKey = "precise_selftime";
          modeTitle = ResourceHelper.getString2(activity, R.string.time_precise_selftime);
          delayStatus.setVisibility(View.VISIBLE);
          cameraController.sendTypedCommand("system_mode", "capture");
          cameraController.sendTypedCommand("capture_mode", OptionLabels.modeKeys[4]);
          break;
        case 6:
          currentModeText.setText(OptionLabels.localize(activity, OptionLabels.modeKeys[5]));
          pendingAction = 1;
          videoMode = false;
          settingKey = "burst_capture_number";
          modeTitle = ResourceHelper.getString2(activity, R.string.time_burst_capture_number);
          delayStatus.setVisibility(View.VISIBLE);
          cameraController.sendTypedCommand("system_mode", "capture");
          cameraController.sendTypedCommand("capture_mode", OptionLabels.modeKeys[5]);
          break;
      }
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void onClick(View view) {
    // Every button except start and back is refused with a toast while recording.
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.title_back: {
        // Back keeps the connection alive, opens UploadActivity and finishes this one.
        if (recording) {
          ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
        } else {
          cameraController.sendKeepAlive();
          intent.setClass(activity, UploadActivity.class);
          startActivity(intent);
          finish();
        }
        break;
      }
      //系统设置
      case R.id.setting:
        if (recording) {
          ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
        } else {
          startActivity(new Intent(activity, SettingActivity.class));
        }
        break;
      case R.id.video_resolution_btn:
        if (recording) {
          ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
        } else {
          if (videoMode) {
            this.resolutionKey = "video_resolution";
            this.resolutionKeyAlt = "video_resolution";
            this.resolutionValue = ConnectActivity.cameraSettings.getVideoResolution();
          } else {
            this.resolutionKey = "photo_size";
            this.resolutionKeyAlt = "photo_size";
            this.resolutionValue = ConnectActivity.cameraSettings.getPhotoSize();
          }
          // Marks a resolution choice as pending; the camera's options come back as reply 9.
          this.pendingAction = 2;
          cameraController.sendSetting(this.resolutionKey);
        }
        break;
      case R.id.delay_btn:
        if (recording) {
          ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
        } else {
          // Marks a delay choice so onActivityResult sends the result under settingKey.
          pendingAction = 3;
          cameraController.sendSetting(settingKey);
        }
        break;
      case R.id.image_list:
        if (recording) {
          ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
        } else {
          Intent intent2 = new Intent(activity, MovieListActivity.class);
          startActivity(intent2);
        }
        break;
      //开始录制
      case R.id.start:
        // Recording can be toggled only once storage is reported ready; otherwise the toast
        // depends on whether free space is below minFreeSpace.
        if (storageReady) {
          if (recording) {
            if (modeIndex == 7) {
              Toast.makeText(activity, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
              break;
            }
            // Mode 7 cannot be stopped by hand, and mode 8 only after 30 seconds of recording.
            if (modeIndex == 8 && recordSeconds < 30) {
              Toast.makeText(activity, R.string.video_free_recording, Toast.LENGTH_LONG).show();
              break;
            }
            // The flag is flipped before onRecordToggled, which reads it to decide between
            // starting and stopping.
            recording = false;
            startButton.setImageResource(R.drawable.iv_video_start);
            stopRecording();
          } else {
            recording = true;
            startButton.setImageResource(R.drawable.iv_video_stop);
          }
          onRecordToggled();
        } else if (freeSpace < minFreeSpace) {
          showToast(ResourceHelper.getString2(activity, R.string.no_storage));
        } else {
          showToast(ResourceHelper.getString2(activity, R.string.no_sdcard));
        }
        break;
      // System Mode
      case R.id.iv_modle:
        if (recording) {
          ToastHelper.showToast(activity, ResourceHelper.getString2(activity, R.string.recording));
        } else {
          Intent selectModeIntent = new Intent(this, SelectModeActivity.class);
          selectModeIntent.putExtra("selectmode", modeIndex);
          // The mode picker's result returns through onActivityResult with resultCode
          // AppConfig.delayShort.
          startActivityForResult(selectModeIntent, AppConfig.delayShort);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Replays the last known video size so mainHandler re-lays out the view for the new
    // orientation.
    setSurfaceSize(surfaceWidth, surfaceHeight, visibleWidth, visibleHeight, sarNum, sarDen);
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The receivers are registered before the player is created, so they are unregistered even
    // when the player was never made.
    if (libVlc != null) {
      libVlc.eventVideoPlayerActivityCreated(false);
      EventHandler em = EventHandler.getInstance();
      em.removeHandler(eventHandler);
    }
    unregisterReceiver(connectivityReceiver);
    unregisterReceiver(wifiReceiver);

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 4 is the back key code; it opens the exit dialog, and no key is reported as handled.
    int key_back = 4;
    if (keyCode == key_back) {
      this.confirmExit();
    }
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
    if (libVlc != null) {
      libVlc.stop();
    }
    mainSurface.setKeepScreenOn(false);
    // The camera session is kept while recording so recording continues while the activity is
    // paused.
    if (!recording) {
      cameraController.resetSession();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
    mainSurface.setKeepScreenOn(true);
    // Starts a storage check on every resume; storageReady and freeSpace gate the start button.
    PreviewStorageCheckThread storageCheckThread = new PreviewStorageCheckThread(this);
    storageCheckThread.start();
    // Restores the recording UI from the static flags: photo mode hides the timer, timelapse keeps
    // the message with the timer, and plain recording also restarts the status thread.
    if (recording) {
      if (photoing) {
        showLoadingMessage(R.string.photoing);
        recordTimeText.setVisibility(View.GONE);
      } else if (timedRecording) {
        showLoadingMessage(R.string.recording_time);
        recordTimeText.setVisibility(View.VISIBLE);
        startElapsedTimer();
      } else {
        recordTimeText.setVisibility(View.VISIBLE);
        startElapsedTimer();
        startStatusThread();
      }
      startButton.setImageResource(R.drawable.iv_video_stop);
    } else {
      // A scheduled start skips the status thread and token requests.
      if (!recordFromSchedule) {
        startStatusThread();
        this.cameraController.requestForceToken();
        this.cameraController.requestToken();
      }
    }
    // Starts the camera's live RTSP stream and seeks to 1 ms.
    libVlc.playMRL("rtsp://192.168.42.1/live");
    libVlc.setTime((long) 1);

    // Applies a value picked in SettingActivity once: a label containing "P" is taken as a video
    // resolution, one containing "M" as a photo size, and "P" is checked first.
    if (ConnectActivity.cameraSettings != null && SettingActivity.selectedOption != null) {
      if (SettingActivity.selectedOption.contains("P")) {
        ConnectActivity.cameraSettings.setVideoResolution(SettingActivity.selectedOption);
      } else if (SettingActivity.selectedOption.contains("M")) {
        ConnectActivity.cameraSettings.setPhotoSize(SettingActivity.selectedOption);
      }
      refreshModeStatus();
      // Cleared so the same choice is not applied again on the next resume.
      SettingActivity.selectedOption = null;
    }
    // Both threads are started anew on every resume.
    PreviewHeartbeatThread heartbeatThread = new PreviewHeartbeatThread(this);
    heartbeatThread.start();
    PreviewFlagPollThread flagAndTokenThread = new PreviewFlagPollThread(this);
    flagAndTokenThread.start();
  }

  @Override
  public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
    Log.e("", "setSurfaceSize width = " + width + ",height = " + height + ",visible_width = " + visible_width + ",visible_height = " + visible_height);
    // LibVLC reports video size changes here; the values are stored and layout is left to message
    // 10.
    surfaceHeight = height;
    surfaceWidth = width;
    visibleHeight = visible_height;
    visibleWidth = visible_width;
    sarNum = sar_num;
    sarDen = sar_den;
    // Removing a queued 10 first leaves at most one pending, so a burst of size changes causes one
    // re-layout.
    mainHandler.removeMessages(10);
    mainHandler.sendEmptyMessage(10);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    this.surfaceHolder = holder;
    // Each surface change re-attaches the surface to the player.
    if (libVlc != null) {
      libVlc.attachSurface(holder.getSurface(), this);
    }
    // A zero width keeps the last known size.
    if (width > 0) {
      surfaceHeight = height;
      surfaceWidth = width;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Detaching stops the player from drawing to a destroyed surface.
    if (libVlc != null) {
      libVlc.detachSurface();
    }
  }

  /**
   * Camera errors are ignored here; nothing is shown or retried.
   */
  @Override
  public void onError(CameraMessage cameraMessage, JSONObject resulObject) {


  }

  /**
   * Unsolicited camera broadcasts are ignored here.
   */
  @Override
  public void onBroadcast(JSONObject object) {


  }

  public void startDownload(String savePath) {
    // The file name is the text after the last "/", and the whole path when there is none; the
    // copy is saved under a fixed DCIM folder.
    fileName = savePath.substring(savePath.lastIndexOf("/") + 1);
    downloadPath = "/mnt/sdcard/DCIM/BPRO5/" + fileName;
    Log.e("", "startDownload downloadingFilename = " + downloadPath + ",fileName = " + fileName);
    // A new task is created on every call, replacing any earlier downloader reference.
    downloader = new DownloadTask(savePath, downloadPath, 3, this, mainHandler);
    // The dialog is shown before the download starts so it exists when progress arrives.
    if (!downloader.isDownloading()) {
      showProgressDialog(R.string.dialog_downloading_single);
      downloader.startDownload();
    }
  }

}
