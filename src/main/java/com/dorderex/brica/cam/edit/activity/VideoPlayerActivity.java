/*
 * Plays the video named by the path extra in a SurfaceVideoView and offers sharing over Wi-Fi.
 * onCreate makes this activity every player and click listener, sizes the view to 16:9 of the
 * screen width and registers a receiver for RSSI changes, which onDestroy unregisters. Playback
 * loops by reopening on completion, pauses while buffering, and is remembered across onPause and
 * onResume. The share button pauses playback, logs an operation and opens dialogs whose listeners
 * call scanWifi and showWifiList and read wifiResults and selectedSsid; VideoPlayerHandler then
 * reacts to the connection result.
 */
package com.dorderex.brica.cam.edit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.WifiListAdapter;
import com.dorderex.brica.cam.edit.util.DeviceUtils;
import com.dorderex.brica.cam.edit.util.StringChecker;
import com.dorderex.brica.cam.edit.views.PlayStateListener;
import com.dorderex.brica.cam.edit.views.SurfaceVideoView;
import com.dorderex.brica.cam.entity.UploadOperationEntity;
import com.dorderex.brica.cam.util.WifiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

// 视频查看
public class VideoPlayerActivity extends com.dorderex.brica.cam.edit.ui.BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener, PlayStateListener
{
	private SurfaceVideoView videoView;
	/** 播放状态显示 */
	private View playStatusView;
	private View loadingView;
	/** 返回、分享 */
	private ImageView backButton, shareButton;

	/**
	 * Set when onPause or the share button pauses playback; onResume clears it and restarts
	 * playback only if it was set.
	 */
	private boolean wasPlayingBeforePause;

	WifiHelper wifiHelper;
	
	private ListView wifiListView;
	private WifiListAdapter wifiAdapter;
	/**
	 * Results from scanWifi; the list adapter and WifiItemClickListener index the same list, so a
	 * row's position maps straight to its ScanResult.
	 */
	List wifiResults;
	private WifiStatusReceiver rssiReceiver;
	/**
	 * Written by WifiItemClickListener and read by WifiPasswordListener when it builds the
	 * configuration.
	 */
	String selectedSsid;
	
	private int connectAttempts = 0;
	/**
	 * Cancelled by VideoPlayerHandler on either connection result when it is not null.
	 */
	Timer retryTimer;
	private Handler uiHandler = new VideoPlayerHandler(this);

	private String videoPath;
	/**
	 * Static, so the SSID recorded by the most recent scanWifi call is shared across instances.
	 */
	public static String currentSsid;

	/**
	 * Alias of this, used by the listener classes to build dialogs and read strings.
	 */
	VideoPlayerActivity self;
	/**
	 * Dismissed by VideoPlayerHandler; nothing in this class assigns it.
	 */
	ProgressDialog connectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		videoPath = getIntent().getStringExtra("path");

		// An empty path finishes the screen before the layout is set; returning here leaves
		// videoView and rssiReceiver null, which is why onDestroy checks both.
		if (StringChecker.isEmpty(videoPath))
		{
			finish();
			return;
		}

		setContentView(R.layout.activity_video_player);

		self = this;
		wifiHelper = new WifiHelper(self);
		IntentFilter rssi = new IntentFilter("android.net.wifi.RSSI_CHANGED");
		rssiReceiver = new WifiStatusReceiver(this);
		registerReceiver(rssiReceiver, rssi);  

		videoView = (SurfaceVideoView) findViewById(R.id.videoview);
		playStatusView = findViewById(R.id.play_status);
		loadingView = findViewById(R.id.loading);
		backButton = (ImageView) findViewById(R.id.back);
		shareButton = (ImageView) findViewById(R.id.share);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnPlayStateListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnClickListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnCompletionListener(this);
		
		// Integer arithmetic: a 1080 px wide screen gives 1080 × 9 / 16 = 607 px.
		videoView.getLayoutParams().height = DeviceUtils.getScreenWidth(this) * 9 / 16;

		// The path is set after every listener is attached, so onPrepared and the others are in
		// place before loading begins.
		videoView.setVideoPath(videoPath);
		
	}

	@Override
	protected void onDestroy()
	{
		if (videoView != null)
		{
			videoView.release();
			videoView = null;
		}
		if (rssiReceiver != null)
		{
			unregisterReceiver(rssiReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Returning false makes MediaPlayer also call the completion listener; because finish()
		// has already run, onCompletion sees isFinishing() as true and does not reopen.
		isFinishing();
		
		finish();

		return false;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		switch (what)
		{
			// The view's background covers the surface until the first frame renders;
			// setBackground exists from Jelly Bean on, and older versions use
			// setBackgroundDrawable.
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				if (DeviceUtils.isAtLeastJellyBean())
				{
					videoView.setBackground(null);
				}
				else
				{
					videoView.setBackgroundDrawable(null);
				}
				break;
			// Playback pauses while buffering and resumes when buffering ends, unless the activity
			// is closing.
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				if (!isFinishing())
				{
					videoView.pause();
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (!isFinishing())
				{
					videoView.start();
				}
				break;
		}

		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (videoView != null)
		{
			// Only a playing video sets the flag, so a video the user paused stays paused after
			// resume.
			if (videoView.isPlaying())
			{
				wasPlayingBeforePause = true;
				videoView.pause();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		videoView.setVolume(SurfaceVideoView.getSystemVolume(this));
		videoView.start();

		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (videoView != null)
		{
			if (wasPlayingBeforePause)
			{
				wasPlayingBeforePause = false;
				// A released player has to be reopened rather than started.
				if (videoView.isReleased())
				{
					videoView.reOpen();
				}
				else
				{
					videoView.start();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.videoview:
				if (videoView.isPlaying())
				{
					videoView.pause();
				}
				else
				{
					videoView.start();
				}
				break;

			case R.id.back:
				finish();
				break;

			case R.id.share:
			{
				// The share event is logged before the dialog opens, whichever button the user
				// then picks.
				logShareEvent();
				if (videoView != null)
				{
					if (videoView.isPlaying())
					{
						wasPlayingBeforePause = true;
						videoView.pause();
					}
				}
				String cancelText = self.getString(R.string.cancel);
				String ssid = wifiHelper.getSsid();
				// The title uses the name from wifiHelper without its first and last characters.
				new AlertDialog.Builder(self)
						.setTitle(self.getString(R.string.share_current_wifi_hint) + ssid.substring(1, ssid.length() -1))
						.setMessage(self.getString(R.string.share_change_hint))
						.setPositiveButton(self.getString(R.string.ok), new ShareConfirmListener(this))
						.setNegativeButton(cancelText, new ShareCancelListener(this)).create().show();
			}
				break;
		}
	}

	@Override
	public void setPlayStatusVisible(boolean isPlaying)
	{
		playStatusView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        case KeyEvent.KEYCODE_VOLUME_UP:
				// Volume keys go to the video view and are still passed to super afterwards, so
				// default handling also runs.
				videoView.handleVolumeKey(this, event);
	            break;
		}
		return super.dispatchKeyEvent(event);
		
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Reopening on completion loops the video; it is skipped once the activity is finishing,
		// as after onError.
		if (!isFinishing())
		{
			videoView.reOpen();
		}
	}
	
	private void logShareEvent() {
		// Records only when CameraApplication.initialized is true. Operation type 301 is stored
		// with the current time, the photo size when camera settings exist, and
		// CameraApplication.currentPhotoPath as the GPS field; the entity is appended to the
		// session's operation list, which is created when missing.
		if (CameraApplication.initialized) {
			UploadOperationEntity entity = new UploadOperationEntity();
			entity.setUseTime(formatNow());
			entity.setOperType(301);
			if(null!=ConnectActivity.cameraSettings){
				entity.setPicSize(ConnectActivity.cameraSettings.getPhotoSize());
			}
			entity.setPositionGPS(CameraApplication.currentPhotoPath);
			List list = ConnectActivity.sessionInfo.getOperationList();
			if (null == list) {
				list = new ArrayList();
			}
			list.add(entity);
			ConnectActivity.sessionInfo.setOperationList(list);
		}
	}
	
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String formatNow() {
	     Date date = new Date();
	    return timeFormat.format(date);
	}
	
	/**
	 * Creates a fresh WifiHelper and records the current SSID in currentSsid before touching
	 * Wi-Fi, turns Wi-Fi on if it is off, requests a scan and reads the results right away.
	 * notifyDataSetChanged runs only when showWifiList has already built the adapter; on the first
	 * share it has not.
	 */
	final void scanWifi() {
		showProgress(self.getString(R.string.share_wait), self.getString(R.string.share_search_wifi));
		wifiHelper = new WifiHelper(self);
		currentSsid = wifiHelper.getSsid();
		if (!wifiHelper.isWifiEnabled()) {
			wifiHelper.enableWifi();
		}
		wifiHelper.startScan();
		wifiResults = wifiHelper.getScanResults();
		if (null != wifiAdapter)
			wifiAdapter.notifyDataSetChanged();
		hideProgress();
	}
	
	@SuppressLint("NewApi")
	final void showWifiList() {
		final View wifiListLayout = LayoutInflater.from(self).inflate(R.layout.activity_connect, null);
		wifiListView = (ListView) wifiListLayout.findViewById(R.id.list_wifi);
		wifiAdapter = new WifiListAdapter(self, wifiResults);
		wifiListView.setAdapter(wifiAdapter);
		wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
		
		AlertDialog wifiListDialog = new AlertDialog.Builder(self).setTitle(self.getString(R.string.share_select)).setView(wifiListLayout)
				.setPositiveButton(self.getString(R.string.ok), new ExitDialogListener(this))
				.setNegativeButton(self.getString(R.string.share_change_flow), new RetryDialogListener(this)).create();
		wifiListDialog.show();
	}
	
	final void showChangeDataDialog() {
		// The ConnectivityManager is fetched here and handed to NetworkCheckDialogListener for the
		// positive button.
		ConnectivityManager networkInfo = (ConnectivityManager) self.getSystemService(self.CONNECTIVITY_SERVICE);
		new AlertDialog.Builder(self).setMessage(self.getString(R.string.share_change_flow_hint))
				.setPositiveButton(self.getString(R.string.ok), new NetworkCheckDialogListener(this, networkInfo)).setNegativeButton(self.getString(R.string.cancel), new CancelDialogListener(this))
				.create().show();
	}
	
	public void shareVideo()
	{
		Uri uri = Uri.parse("file:///" + videoPath);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("video/*");
		startActivity(Intent.createChooser(shareIntent, self.getString(R.string.edit_share_text)));
	}
}
