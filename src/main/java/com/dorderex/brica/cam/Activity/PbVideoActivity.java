package com.dorderex.brica.cam.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.c;
import com.icatch.wificam.a.g;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Plays a video of the camera ("curIndex" in the device list): its frames, its sound, its progress and end;
 * the play button starts it again or stops it.
 */
public class PbVideoActivity extends Activity implements View.OnClickListener {
	/** 2 a frame is ready, 7 playback status (arg1 1 playing), 8 progress (arg2 percent), 17 the end. */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				frameView.setImageBitmap(videoFrameBitmap);
				frameView.invalidate();
				timeView.setText(String.format("%.1f", currentTime));
				break;
			case 7:
				setPlayState(msg.arg1 == 1);
				break;
			case 8:
				progressBar.setProgress(msg.arg2);
				break;
			case 17:
				stopPlayback();
				progressBar.setProgress(100);
				break;
			default:
				break;
			}
		}
	};
	g videoPlayback;
	g videoPbControl;
	Future audioTask;
	Future videoTask;
	AudioTrack audioTrack;
	Bitmap videoFrameBitmap;
	boolean isVideoStreaming;
	double currentTime;
	private d file;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final c[] listeners = { new PbProgressListener(this), new PbStatusListener(this), new VideoEndListener(this) };
	private ImageView frameView;
	private ImageView playButton;
	private ProgressBar progressBar;
	private TextView timeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pb_video);
		frameView = (ImageView) findViewById(R.id.video_frame);
		playButton = (ImageView) findViewById(R.id.play);
		progressBar = (ProgressBar) findViewById(R.id.video_progress);
		timeView = (TextView) findViewById(R.id.video_time);
		playButton.setOnClickListener(this);
		videoPlayback = videoPbControl = CameraConnection.getCurrentSession().playback();
		for (int i = 0; i < listeners.length; i++)
			CameraConnection.getCurrentSession().addEventListener(g.EVENT_PROGRESS + i, listeners[i]);
		file = (d) CameraApplication.getInstance().getDeviceList().get(getIntent().getIntExtra("curIndex", 0));
		play();
	}

	@Override
	protected void onDestroy() {
		stopPlayback();
		for (int i = 0; i < listeners.length; i++)
			CameraConnection.getCurrentSession().removeEventListener(g.EVENT_PROGRESS + i, listeners[i]);
		executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (isVideoStreaming)
			stopPlayback();
		else
			play();
	}

	private void play() {
		if (!videoPbControl.play(file))
			return;
		progressBar.setProgress(0);
		videoTask = new FutureTask<Object>(new VideoFrameThread(this), null);
		audioTask = new FutureTask<Object>(new AudioPlaybackThread(this), null);
		executor.execute((Runnable) videoTask);
		executor.execute((Runnable) audioTask);
	}

	private void stopPlayback() {
		if (videoTask != null) {
			videoTask.cancel(true);
			audioTask.cancel(true);
		}
		videoPbControl.stop();
		isVideoStreaming = false;
	}

	/** The play button shows pause while playing; callable from any thread. */
	void setPlayState(final boolean playing) {
		runOnUiThread(new Runnable() {
			public void run() {
				playButton.setImageResource(playing ? R.drawable.pause : R.drawable.play);
			}
		});
	}
}
