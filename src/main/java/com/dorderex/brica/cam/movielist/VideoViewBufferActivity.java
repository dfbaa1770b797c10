/*
 * Plays videos with a playlist, transport controls, download, delete and settings actions.
 * onCreate resolves videoPath the same way as the single-video player; for a non-VIEW intent it
 * also reads the "index" and "videolist" extras. initialize then wires the camera client, views,
 * controls, playlist, DownloadManager and both broadcast receivers before it starts playback. A
 * playlist click sets currentIndex and videoPath and calls playVideo again. Download starts
 * DownloadService; delete sends the entry's path to the camera, and a 1281 success response is
 * forwarded to handler. Leaving the screen returns the list with result code 1010, and each
 * onResume starts a RefreshThread.
 */
package com.dorderex.brica.cam.movielist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.VideoBufferAdapter;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.setting.SettingActivity;
import com.dorderex.brica.cam.util.MessageSender;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;

public class VideoViewBufferActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,ResponseListener, OnBufferingUpdateListener, OnInfoListener {

	VideoViewBufferActivity activity;

	/**
	 * Raw list of VideoEntity items, cast at each use; it stays null when the activity was opened
	 * by a VIEW intent.
	 */
	List videoList;
	private ListView playlistView;
	/**
	 * Index into videoList of the entry being played; it comes from the "index" extra and defaults
	 * to 0.
	 */
	int currentIndex;
	TextView timeLapsed, timeDuration;
	SeekBar seekBar;
	ImageButton playButton, stopButton;
	private ImageButton nextButton, prevButton;
	VideoView videoView;
	private Uri videoUri;

	/**
	 * Vitamio缓冲加载
	 */
	private ProgressBar progressBar;
	/**
	 * 下载速度
	 */
	private TextView downloadRate;
	/**
	 * 读取文件百分比
	 */
	private TextView loadRate;
	/**
	 * 视频标题
	 */
	private String videoTitle;
	/**
	 * 视频播放路径
	 */
	String videoPath = "";
	
	/**
	 * 获取全局数据
	 */
	CameraClient connectionManager;
	/**
	 * 自动播放
	 */
	boolean autoPlay = true;
	/**
	 * 视频总时间
	 */
	long durationMs;
	/**
	 * 现在播放时间
	 */
	long positionMs;
	
	/**
	 * True from onCreate and every onResume, false after onPause.
	 */
	boolean isForeground;
	
	VideoBufferAdapter videoAdapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerHandler(this);
	/**
	 * 上一页按钮
	 */
	private ImageView backButton;
	/**
	 * 删除按钮
	 */
	private ImageView deleteView;
	/**
	 * 设定按钮
	 */
	private ImageView settingView;
	/**
	 * 下载按钮
	 */
	private ImageView downloadView;

	/**
	 * UI更新广播器
	 */
	private DownloadReceiver uiReceiver;
	
	/**
	 * UI网络接受广播器
	 */
	private NetworkReceiver networkReceiver;

	/**
	 * 调用DownloadService的API
	 */
	private DownloadManager downloadHelper = null;
	
	/**
	 * Activity创建
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(this.getApplicationContext());
		setContentView(R.layout.activity_videobuffer);
		isForeground = true;
		//获取跳转页面
		if (getIntent().getAction() != null&&getIntent().getAction().equals(Intent.ACTION_VIEW)) {
			if (getIntent().getData() != null
					&& getIntent().getData().getScheme() != null
					&& getIntent().getData().getScheme().equals("content")) {
				if (getIntent().getData().getHost().equals("media")) {
					Cursor cursor = managedQuery(getIntent().getData(),new String[] { MediaStore.Video.Media.DATA }, null, null, null);
					@SuppressWarnings("deprecation")
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
					// If the query finds no row, videoPath stays "" and initialize shows
					// the toast instead of playing.
					if (cursor.moveToFirst()) {
						videoPath = LibVLC.PathToURI(cursor.getString(column_index));
					}
				} else {
					videoPath = getIntent().getData().getPath();
				}
			} else {
				videoPath = getIntent().getDataString();
			}
		} else {
			//跳转未知页面取得时，取得视频数据信息
			Intent intent=getIntent();
			//如果当前为媒体库列表点进来的页面，则加载网站URL视频
			if ("Library".equals(intent.getStringExtra("load"))) {
				//媒体库以URL方件读取文件
				videoPath = intent.getStringExtra("url");
			} else {
				videoPath = intent.getStringExtra("url");
			}
			videoTitle=intent.getStringExtra("titlename");
			//当前页面序列号
			currentIndex = intent.getIntExtra("index", 0);
			//取得传递过来的序列号
			videoList=(List)intent.getSerializableExtra("videolist");
		}
		//初始化
		initialize();
	}

	/**
	 * <p>初始化.</p>
	 * 1. 初始化Title，上一页按钮，下载按钮，删除按钮
	 * 2. 初始化Play页面的Controls
	 * 3. 设定播放的资源路径
	 */
	private void initialize() {
		// The order matters: initViews must come before initPlaylist, which uses playlistView, and
		// before playVideo, which uses videoView. The receivers are registered before the
		// empty-path return, so onDestroy can always unregister both.
		activity = this;
		//获取连接符
		connectionManager = new CameraClient(this);
		//初始化页面
		initViews();
		//初始化Controls
		initControls();
		//初始化播放列表
		initPlaylist();
		//下载疯转实例化
		downloadHelper = new DownloadManager(activity);
		//注册广播
		uiReceiver = new DownloadReceiver(this, activity);
		uiReceiver.registerAction("updateUI");
		//网络状态广播
		networkReceiver = new NetworkReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkReceiver, mFilter);
		//第一次加载
		networkReceiver.onReceive(activity, null);
		if (TextUtils.isEmpty(videoPath)) {
			Toast.makeText(VideoViewBufferActivity.this, "Please edit VideoBuffer Activity, and set path"
					+ " variable to your media file URL/path", Toast.LENGTH_LONG).show();
			return;
		} else {
			//播放视频
			playVideo();
			videoView.setOnInfoListener(this);
			videoView.setOnBufferingUpdateListener(this);
			// These listeners are attached only when there is a path; on the toast path the video
			// view gets none.
			videoView.setOnPreparedListener(new DurationPreparedListener(this));
		}
	}
	/**
	 * Formats time.
	 */
	String formatTime(long millis) {
		// Splits milliseconds into zero-padded hours, minutes and seconds, for example 3725000 ms
		// gives 3725 s, then 1 h with 125 s left, 2 min and 5 s, so "01:02:05"; 100 hours or more
		// print in full, such as "100".
		long seconds = millis / 1000;
		int hours = (int) (seconds / 3600);
		seconds = seconds % 3600;
		int minutes = (int) (seconds / 60);
		seconds = seconds % 60;
		String strHours = hours + "";
		String strMinutes = minutes + "";
		String strSeconds = seconds + "";
		strHours = (hours < 10) ? "0" + hours : strHours;
		strMinutes = (minutes < 10) ? "0" + minutes : strMinutes;
		strSeconds = (seconds < 10) ? "0" + seconds : strSeconds;
		String strTime = strHours + ":" + strMinutes + ":" + strSeconds;
		return strTime;	
	}
	/**
	 * 页面初始化
	 */
	private void initViews() {
		//返回按钮
		backButton = (ImageView) findViewById(R.id.backBtn);
		//下载速度显示
		downloadRate = (TextView) findViewById(R.id.download_rate);
		//读取文件百分比显示
		loadRate = (TextView) findViewById(R.id.load_rate);
		//设置
		settingView = (ImageView) findViewById(R.id.setting);
		//下载按钮
		downloadView = (ImageView) findViewById(R.id.downPhoto);
		//删除按钮
		deleteView = (ImageView) findViewById(R.id.deletePhoto);
		//videoView
		videoView = (VideoView) findViewById(R.id.buffer);
		//　progress显示
		progressBar = (ProgressBar) findViewById(R.id.probar);
		//播放列表Listview
		playlistView = (ListView) findViewById(R.id.file_video_list);
		//设置监听事件
		backButton.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		settingView.setOnClickListener(this);
	}

	/**
	 * <p>播放视频</p>
	 * 1. 播放列表点击，刷新接受播放地址和点击的视频名称。</br>
	 * 2. 跳转到当前Activity可接收相关的Handler播放地址和点击得视频名称 </br>
	 * 3. 视频播放列表点击下一页，上一页，操作还是接受 handler传递的视频地址和视频名称刷新播放 </br>
	 */
	final void playVideo() {
		//定义当前播放地址
		videoUri = Uri.parse(videoPath);
		//设置当前播放地址
		videoView.setVideoURI(videoUri);
		videoView.requestFocus();
	}
	/**
	 * 播放列表初始化
	 */
	private void initPlaylist() {
		//每个Item加上父数据
		videoAdapter = new VideoBufferAdapter(videoList,this);
		//向列表传递数据
		playlistView.setAdapter(videoAdapter);
		//列表点击事件
		playlistView.setOnItemClickListener(this);
	}
	/**
	 * Controls初始化
	 */
	private void initControls() {
		//现在播放地点时间显示
		timeLapsed = (TextView) findViewById(R.id.time_lapsed);
		//总时间显示
		timeDuration = (TextView) findViewById(R.id.time_duration);
		//播放progressBar
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		//播放按钮
		playButton = (ImageButton) findViewById(R.id.video_play);
		//播放结束按钮
		stopButton = (ImageButton) findViewById(R.id.video_stop);
		//上一页按钮
		prevButton = (ImageButton) findViewById(R.id.video_prev);
		//下一页按钮
		nextButton = (ImageButton) findViewById(R.id.video_next);
		//播放线程
		new ProgressThread(this).start();
		//进度条事件
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		//播放按钮点监听事件
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		//停止按钮监听事件
		stopButton.setOnClickListener(new StopClickListener(this));
		//上一页监听事件
		prevButton.setOnClickListener(new PreviousClickListener(this));
		//下一页监听事件
		nextButton.setOnClickListener(new NextClickListener(this));
	}

	@Override
	public void onError(CameraMessage message, JSONObject json) {
}

	/**
	 * 下载按钮
	 * @param videoUrl
	 * @param localName
	 */
	public void startDownload(String videoUrl, String localName) {
		// DownloadService is told the file URL and the "startDownload" flag through extras; the
		// download then runs in the service, not in this activity.
		Intent intent3 = new Intent();
		intent3.setClass(activity, DownloadService.class);
		//set url of the downloading file
		intent3.putExtra("fileUrl", videoUrl);
		//set flag which indicates what the broadcast will do
		intent3.putExtra("flag", "startDownload");
		//start DownloadService
	    activity.startService(intent3);
	}

	@Override
	public void onBroadcast(JSONObject json) {

	}
	/*
	 * (non-Javadoc)返回成功信息
	 */
	@Override
	public void onSuccess(CameraMessage message, JSONObject json) {
		if (json == null) {
			return;
		}
		//删除指令过来时
		if (message.getCommand() == 1281) {
			//向手机页面发送数据
			MessageSender.send(1281, null, handler);
		}
	}
	/**
	 * 视频缓冲百分比
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		//读取的百分比设置
		loadRate.setText(percent + "%");
	}
	/*
	 * (non-Javadoc)点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		Intent intent=null;
		// This entry is read before the switch. It is null when there is no videoList, as for a
		// VIEW intent; otherwise currentIndex must be in range.
		VideoEntity videoEntity = videoList == null ? null : (VideoEntity) videoList.get(currentIndex);
		switch (view.getId())
		{
		case R.id.downPhoto:
			//开始下载
			if (videoEntity != null) {
				startDownload(videoEntity.getUrl(), videoEntity.getName());
			}
			break;
		case R.id.backBtn:
			//上一页按钮点击
			 intent=new Intent();
             // The list is returned with result code 1010 so the calling screen receives it; the
             // hardware back key in onKeyDown does the same.
             intent.putExtra("list_video", (Serializable)videoList);
             this.setResult(1010, intent);
			//返回跳转到当前页面
			finish();
			break;
		case R.id.deletePhoto:
			//删除当前VIDEO
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			// Playback is stopped before the delete request is sent; the camera's reply arrives
			// later in onSuccess.
			videoView.stopPlayback();
			if (videoEntity != null) {
				connectionManager.sendParam(videoEntity.getPath());
			}
			break;
		case R.id.setting:
			//跳转至设定页面
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			videoView.stopPlayback();
			intent=new Intent(activity,SettingActivity.class);
		    startActivity(intent);
		    break;
		default:
			break;
		}
	}
	/*
	 * (non-Javadoc)收到当前点击的信息
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is used directly as the list index, because the adapter was built from
		// videoList.
		currentIndex = position;
		VideoEntity videoEntity = (VideoEntity) videoList.get(currentIndex);
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		videoView.stopPlayback();
		videoPath = videoEntity.getUrl();
		playVideo();
	}
	/*
	 * (non-Javadoc)播放状态事件
	 * @see io.vov.vitamio.MediaPlayer.OnInfoListener#onInfo(io.vov.vitamio.MediaPlayer, int, int)
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			//缓冲超过最大时间
			if (videoView.isPlaying()) {
				videoView.pause();
				//渲染条显示
				progressBar.setVisibility(View.VISIBLE);
				downloadRate.setText("");
				loadRate.setText("");
				downloadRate.setVisibility(View.VISIBLE);
				loadRate.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			//缓冲结束后
			videoView.start();
			//渲染条消失
			progressBar.setVisibility(View.GONE);
			downloadRate.setVisibility(View.GONE);
			loadRate.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			//缓冲大小
			downloadRate.setText("" + extra + "kb/s" + "  ");
			break;
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Intent intent=null;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//上一页按钮点击
			 intent=new Intent();
             intent.putExtra("list_video", (Serializable)videoList);
             this.setResult(1010, intent);
             finish();
		}
		
		// Returns false for every key, including after handling back.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
		new RefreshThread(this).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers registered in initialize are unregistered here.
		hideLoading();
		unregisterReceiver(networkReceiver);
		unregisterReceiver(uiReceiver);
	}
}
