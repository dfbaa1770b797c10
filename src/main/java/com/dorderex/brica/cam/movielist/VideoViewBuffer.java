/*
 * Plays a single video with Vitamio's VideoView. onCreate works out the path from the intent: for
 * a VIEW intent with a content URI whose host is "media", it reads the file path from the
 * MediaStore DATA column and converts it with LibVLC.PathToURI; for other content URIs it uses the
 * URI path; for other VIEW intents it uses the data string. Any other intent supplies the "url"
 * and "titlename" extras. An empty path shows a toast and stops. Otherwise the view gets the URI,
 * a controller and listeners. onInfo pauses playback and shows the progress and rate views while
 * buffering, then restarts playback when buffering ends.
 */
package com.dorderex.brica.cam.movielist;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import org.videolan.libvlc.LibVLC;

/**
 * Viedo Buffer显示Activity
 */
public class VideoViewBuffer extends BaseActivity implements OnBufferingUpdateListener, OnInfoListener {

	private String path = "";
	private Uri uri;
	private VideoView videoView;
	private ProgressBar progressBar;
	private TextView titleView;
	private String titleName;
	/**
	 * 下载速度
	 */
	private TextView downloadRateView;
	/**
	 * 读取文件百分比
	 */
	private TextView loadRateView;
	/**
	 * 初始化
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the Vitamio check happens before the layout holding the
		// VideoView is inflated.
		Vitamio.isInitialized(this.getApplicationContext());
		setContentView(R.layout.videobuffer);
		setAppBackground();
		//获取跳转页面
		if (getIntent().getAction() != null&&getIntent().getAction().equals(Intent.ACTION_VIEW)) {
			if (getIntent().getData() != null
					&& getIntent().getData().getScheme() != null
					&& getIntent().getData().getScheme().equals("content")) {
				if (getIntent().getData().getHost().equals("media")) {
					Cursor cursor = managedQuery(getIntent().getData(),
							new String[] { MediaStore.Video.Media.DATA }, null,
							null, null);
					@SuppressWarnings("deprecation")
					int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
					// If the query returns no row, path stays "" and the empty-path branch below
					// shows the toast.
					if (cursor.moveToFirst()) {
						path = LibVLC.PathToURI(cursor.getString(column_index));
					}
				} else {
					path = getIntent().getData().getPath();
				}
			} else {
				path = getIntent().getDataString();
			}
		} else {
			//跳转未知页面取得时，取得视频数据信息
			Intent intent=getIntent();
			//如果当前为媒体库列表点进来的页面，则加载网站URL视频
			if ("Library".equals(intent.getStringExtra("load"))) {
				//媒体库以URL方件读取文件
				path = intent.getStringExtra("url");
			}else {
				path = intent.getStringExtra("url");
			}
			//取得视频标题
			titleName=intent.getStringExtra("titlename");
		}
		DebugLog.debug("", "VideoViewBuffer path = " + path);
		titleView = (TextView)findViewById(R.id.tv_);
		titleView.setText(titleName);
		videoView = (VideoView) findViewById(R.id.buffer);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);

		// isEmpty covers both null and "", so a missing "url" extra also ends here.
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(VideoViewBuffer.this, "Please edit VideoBuffer Activity, and set path"
					+ " variable to your media file URL/path", Toast.LENGTH_LONG).show();
			return;
		} else {
			//播放视频
			uri = Uri.parse(path);
			// setIsT5(true) is applied only when CameraApplication.debugMode is false.
			if (!CameraApplication.debugMode) {
				//播放流程设置
				videoView.setIsT5(true);
		    }
			videoView.setVideoURI(uri);
			videoView.setMediaController(new MediaController(this));
			videoView.requestFocus();
			videoView.setOnInfoListener(this);
			videoView.setOnBufferingUpdateListener(this);
			videoView.setOnErrorListener(new PlayerErrorListener(this));
			videoView.setOnPreparedListener(new PlaybackSpeedListener(this));
		}
	}
	/**
	 * 播放状态事件
	 * @param mp
	 * @param what
	 * @param extra
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Pauses and shows the indicators only if playback is running, while BUFFERING_END always
		// calls start.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			//缓冲超过最大时间
			if (videoView.isPlaying()) {
				videoView.pause();
				//渲染条显示
				progressBar.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			//缓冲结束后
			videoView.start();
			//渲染条消失
			progressBar.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			//缓冲大小
			downloadRateView.setText("" + extra + "kb/s" + "  ");
			break;
		}
		// Returns true for every info code, including those not handled by the switch.
		return true;
	}
	/**
	 * 更新缓冲读取百分比
	 * @param mp
	 * @param percent
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		//读取的百分比设置
		loadRateView.setText(percent + "%");
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
