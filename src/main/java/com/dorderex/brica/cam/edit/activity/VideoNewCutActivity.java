/*
 * Screen for selecting time spans of a video over a horizontal thumbnail strip. afterInit reads
 * the source path and duration from the launching intent, derives the output name, picks the
 * longest allowed span from the duration, and starts thumbnail extraction on background threads.
 * Pixel positions of the crop handles become milliseconds through secondsScale whenever the player
 * seeks. The helper listeners, threads and handler read and write this activity's package-private
 * fields directly. initParams has to run before afterInit and initViews, since both use the
 * adapter and views it creates.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.util.DebugLog;
import com.dorderex.brica.cam.edit.util.DensityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoNewCutActivity extends BaseActivity {

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ImageView backView; // 返回
	private ImageView trimView; // 剪切
	private ImageView loadView; // 加载
	private TextView loadTextView;

	private MyRecyclerView thumbRecycler;
	ThumbAdapter thumbAdapter;
	/**
	 * Backing list handed to thumbAdapter in initParams, so adding to or clearing it changes what
	 * the adapter holds; deleteTempFiles empties it.
	 */
	ArrayList thumbList;
	VideoSelectItem player;
	VideoView videoView;
	ImageView cutImageView,bgImage, leftImage;
	private ImageView rightImage;

	private RelativeLayout cropRelative;
	RelativeLayout cropRelative1;
	int sumFrames;
	TextView timeText;

	LinearLayout progressLayout;
	ProgressBar progressBar;
	TextView resultText;
	TextView resultHint;
	RelativeLayout cropLayout;
	/**
	 * Layout params of the left crop handle; this class never assigns them, and moveLeftHandle
	 * does nothing until both are set.
	 */
	RelativeLayout.LayoutParams leftParams, leftHParams;
	int leftMarginPx = 0;
	int leftParamPx = 0;
	int rightParamPx = 0;
	private int rightMarginPx = 0;
	int screenWidth;
	/**
	 * secondsScale is milliseconds of video per pixel of screen width; second_Z is seconds per
	 * 60dp thumbnail cell; both are set in computeScale.
	 */
	float second_Z, touchOffset, secondsScale = 0;
	VideoNewCutActivity activity;
	int timeDivision = 3;

	// 视頻路徑
	private String inputFilePath, inputPath = "";
	private long durationMs;
	private int quarterDuration;

	/**
	 * Longest selectable span in milliseconds. It is static, so every instance shares it, and it
	 * holds 10000 only until setTimeDivision first overwrites it.
	 */
	public static int MAX_TIME = 10000;
	/**
	 * Selection start and width in pixels; seekToEnd turns their sum into a time through
	 * secondsScale.
	 */
	int selectedWidth = 0;
	int selectedStart = 0;

	String outputPath = "";

	boolean prepared;
	boolean thumbsReady;
	/**
	 * volatile so a write on one thread is seen by others without locking.
	 */
	volatile boolean processing;
	int progressValue, maxProgress;
	int processedFrames, startUnit, endUnit;
	boolean destroyed = false;
	int frameCount = 13;

	/**
	 * cropViews holds the thumbnail RelativeLayouts walked by bindThumbClicks and
	 * setItemsClickable; cropRanges holds one HashMap per span mapping a Long start to a Long end,
	 * as startProcessing reads it.
	 */
	List cropViews = new ArrayList();
	List cropBounds = new ArrayList();
	List cropRanges = new ArrayList(); // 裁剪起始时间集合
	List frameKeyList = new ArrayList();
	List progressParts = new ArrayList();
	/**
	 * String paths of files removed in onDestroy.
	 */
	ArrayList tempFilePaths;

	Bitmap previewBitmap;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_new_cut;
	}

	/**
	 * 压缩bitmao
	 * 
	 * @param bmp
	 * @return
	 */
	Bitmap compressBitmap(final Bitmap bmp) {
		// Encodes at JPEG quality 100 and, when the result exceeds 1024 KiB, re-encodes at 50. It
		// then decodes the bytes twice: first for bounds only, then with a sample size of the
		// longer side divided by 120. Example: 1920x1080 gives 1920 / 120 = 16, decoding to about
		// 120x67. A square image keeps sample size 1 because neither branch matches. On an
		// exception the last bitmap assigned is returned, which is the input when the failure
		// comes before the final decode.
		int options = 100;
		Bitmap bmpTemp = bmp;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmpTemp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			if (baos.toByteArray().length / 1024 > 1024) {
				baos.reset(); // 重置baos即清空baos
				options = 50;
				bmpTemp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			}
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(isBm, null, newOpts);
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;

			float hh = 120f;// 目标高度
			float ww = 120f;// 目标宽度

			int be = 1;// be=1表示不缩放
			if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / hh);
			}
			if (be <= 0) {
				be = 1;
			}

			newOpts.inSampleSize = be;// 设置缩放比例
			// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha, which JPEG data does
			// not carry.
			newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			isBm = new ByteArrayInputStream(baos.toByteArray());
			bmpTemp = BitmapFactory.decodeStream(isBm, null, newOpts);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmpTemp;
	}

	/**
	 * Runs ThumbLoadThread on a new thread so the work stays off the UI thread; the call returns
	 * at once.
	 */
	public void extractThumbnails(final String srcPath) {
		new Thread(new ThumbLoadThread(this, srcPath)).start();
	}

	/**
	 * Same pattern with ThumbExtractThread, which also gets a position; computeScale passes the
	 * whole duration in milliseconds.
	 */
	public void extractThumbnailsAt(final String srcPath, final int position) {
		new Thread(new ThumbExtractThread(this, srcPath, position)).start();
	}

	@Override
	protected void initParams() {
		activity = this;
		prefs = getSharedPreferences("thieyefirstrun", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		backView = (ImageView) findViewById(R.id.edit_back);
		trimView = (ImageView) findViewById(R.id.edit_trim);
		loadView = (ImageView) findViewById(R.id.edit_load);
		loadTextView = (TextView) findViewById(R.id.edit_load_text);

		thumbRecycler = (MyRecyclerView) findViewById(R.id.recyclerview_horizontal);
		videoView = (VideoView) findViewById(R.id.video_new_cut_videoview);
		cutImageView = (ImageView) findViewById(R.id.video_new_cut_imageview);
		bgImage = (ImageView) findViewById(R.id.video_new_cut_img_bg);
		leftImage = (ImageView) findViewById(R.id.video_new_cut_img_left);
		rightImage = (ImageView) findViewById(R.id.video_new_cut_img_right);
		cropRelative = (RelativeLayout) findViewById(R.id.video_new_cut_relative);
		timeText = (TextView) findViewById(R.id.video_new_cut_txt_time);
		cropRelative1 = (RelativeLayout) findViewById(R.id.video_new_cut_relative1);

		progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
		progressBar = (ProgressBar) findViewById(R.id.uploadbar);
		resultText = (TextView) findViewById(R.id.result);
		resultHint = (TextView) findViewById(R.id.result_hint);
		cropLayout = (RelativeLayout) findViewById(R.id.relativeLayout8);

		Display dp = getWindowManager().getDefaultDisplay(); // 获取屏幕大小
		// Screen width in pixels, the denominator of both scales in computeScale.
		screenWidth = dp.getWidth();

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				VideoNewCutActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		thumbRecycler.setLayoutManager(layoutManager);

		thumbList = new ArrayList();
		thumbAdapter = new ThumbAdapter(thumbList);
		tempFilePaths = new ArrayList();
		trimView.setOnClickListener(new TrimClickListener(this));
	}

	@Override
	protected void afterInit() {
		super.afterInit();
		Intent intent = getIntent();
		// A missing file_path becomes empty so toUpperCase below cannot fail on null.
		inputFilePath = intent.getStringExtra("file_path");
		if (inputFilePath == null)
			inputFilePath = "";
		// inputPath, not inputFilePath, is what gets played and scanned for thumbnails;
		// inputFilePath only shapes the output name.
		inputPath = intent.getStringExtra("path");
		durationMs = intent.getLongExtra("file_duration", 0);
		quarterDuration = (int) (durationMs / 4L);

		// The output name is the input name without its .mov/.mp4 extension, in either case. With
		// neither extension segName stays empty and the file is just "_out.MP4".
		String segName = "";
		String upperPath = inputFilePath.toUpperCase();
		if (upperPath.endsWith(CameraApplication.movExtension)) {
			int idx = upperPath
					.lastIndexOf(CameraApplication.movExtension);
			segName = inputFilePath.substring(0, idx);
		} else if (upperPath.endsWith(CameraApplication.mp4Extension)) {
			int idx = upperPath
					.lastIndexOf(CameraApplication.mp4Extension);
			segName = inputFilePath.substring(0, idx);
		}

		// Example: an input named clip with the MP4 extension yields clip_out.MP4 in DCIM/BPRO5 on
		// external storage.
		outputPath = Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/BPRO5/" + segName + "_out.MP4";

		DebugLog.log("", "-------getBitmapFromVideo inputFile = " + inputPath);
		extractThumbnails(inputPath);
		// setTimeDivision must come before initVideo, because computeScale, reached from
		// initVideo, divides MAX_TIME by the screen width.
		setTimeDivision();
		initVideo();
	}

	@Override
	protected void initViews() {
		thumbAdapter.setOnItemClickListener(new ThumbAdapterListener(this));
		backView.setOnClickListener(new BackClickListener(this));
		loadView.setOnClickListener(new LoadClickListener(this));
		cropRelative.setOnTouchListener(new CutPlayTouchListener(this));
		cropRelative1.setOnTouchListener(new CutDragTouchListener(this));
		videoView.setOnCompletionListener(new CutPlaybackCompletionListener(this));
		thumbRecycler.setOnItemScrollChangeListener(new CutScrollListener(this));
	}

	/**
	 * Created with the instance, so it exists before any lifecycle callback; every seek removes
	 * progressTicker from it.
	 */
	public Handler uiHandler = new VideoCutHandler(this);

	/**
	 * Duration bands in milliseconds: up to 120000 allows 30 s spans in 3 divisions, up to 160000
	 * allows 40 s, up to 200000 allows 50 s, and anything longer allows 60 s with 6 divisions.
	 * Example: a 150000 ms video falls in the second band, so timeDivision is 4 and MAX_TIME is
	 * 40000.
	 */
	private void setTimeDivision() {
		// 根据视频总时间 设置时间分割点
		if (durationMs <= 120000) {
			timeDivision = 3;
			MAX_TIME = 30000;
		} else if (durationMs <= 160000) {
			timeDivision = 4;
			MAX_TIME = 40000;
		} else if (durationMs <= 200000) {
			timeDivision = 5;
			MAX_TIME = 50000;
		} else if (durationMs <= 240000) {
			timeDivision = 6;
			MAX_TIME = 60000;
		} else {
			timeDivision = 6;
			MAX_TIME = 60000;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initVideo() {
		player = new VideoSelectItem();
		player.setPath(inputPath);
		player.setDuration(durationMs);
		thumbRecycler.setAdapter(thumbAdapter);
		videoView.setVideoPath(player.getPath());
		videoView.requestFocus();
		computeScale();
	}

	private void computeScale() {
		DebugLog.log("", "init MAX_TIME = " + MAX_TIME + ",timeDivid = "
				+ timeDivision);
		// Example: MAX_TIME 30000 on a 1080 px screen gives about 27.78 ms per pixel.
		secondsScale = ((float) MAX_TIME / (float) screenWidth); // 视频长度与控件的比例
		// With 60dp equal to 180 px, a 1080 px screen holds 6 cells, so 30 s over 6 cells gives 5
		// s per cell; the float cast keeps a fractional cell count.
		second_Z = ((float) MAX_TIME / 1000) / (screenWidth / (float) DensityUtils.dipToPx(this, 60.0F)); // 1秒长度换算为控件宽度长度

		DebugLog.log("", "second_Z = " + second_Z);
		// The duration is narrowed to int milliseconds for the extraction thread.
		extractThumbnailsAt(player.getPath(), (int) player.getDuration());
	}

	/**
	 * Resets the bar, then sums end minus start over every span in cropRanges. Only the entry the
	 * iterator reaches last in each map is counted, so each map contributes one span; an empty map
	 * contributes 0.
	 */
	final void startProcessing() {
		progressValue = 0;
		maxProgress = 0;
		resultHint.setText(activity.getString(R.string.edit_dealing));
		resultText.setText(activity.getString(R.string.edit_wait));
		progressBar.setProgress(progressValue);
		processing = true;
		long dealLen = 0, dealLen1 = 0;
		for (int i = 0; i < cropRanges.size(); i++) {
			HashMap cMap = (HashMap) cropRanges.get(i);
			long key = 0, value = 0;
			for (Iterator it = cMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				key = (Long) entry.getKey();
				value = (Long) entry.getValue();
			}
			dealLen1 = value - key;
			dealLen += dealLen1;
		}
		// Example: spans 0 to 5000 and 10000 to 12000 total 7000, so the maximum is 7000 × 3 +
		// 3000 = 24000.
		maxProgress = (int) (dealLen * 3) + 3000;
		progressBar.setMax(maxProgress);
		DebugLog.log("", "=====dealLenMax=====" + maxProgress);
		// Both threads start only after processing is true and the bar's maximum is fixed.
		new TransTimeThread(this).start();
		new VideoConcatThread(this).start();
	}

	/** 播放器是否在播放状态 */
	/** 播放状态下 修改起始时间后 退回起始位置 */
	final void seekToTime(int time) {
		// Pausing, showing bgImage and removing any pending progressTicker all happen before the
		// seek, so a queued tick cannot act on the new position; the other two seek methods follow
		// the same steps.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		if (!bgImage.isShown()) {
			bgImage.setVisibility(View.VISIBLE);
		}
		uiHandler.removeCallbacks(progressTicker);

		videoView.seekTo(time);
	}

	/** 播放状态下 修改结束时间后 退回起始位置 */
	final void seekToEnd() {
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		if (!bgImage.isShown()) {
			bgImage.setVisibility(View.VISIBLE);
		}
		uiHandler.removeCallbacks(progressTicker);
		// Example: start 100 px plus width 300 px at about 27.78 ms per pixel seeks to roughly
		// 11111 ms.
		videoView.seekTo((int) ((selectedStart + selectedWidth)
				* secondsScale));
	}

	/** 播放状态下 拖动时播放相应位置 */
	void seekToPosition(int posit) {
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		if (!bgImage.isShown()) {
			bgImage.setVisibility(View.VISIBLE);
		}
		uiHandler.removeCallbacks(progressTicker);
		// posit is a pixel offset, converted to milliseconds the same way.
		videoView.seekTo((int) (posit * secondsScale));
	}

	/** 视频片段定时 停止播放并设置起始播放位置 */
	int leftBasePx = 0, rightBasePx = 0;
	/**
	 * The runnable that every seek method cancels through uiHandler.
	 */
	Runnable progressTicker = new CutResetRunnable(this);
	
	/**
	 * 设置缩略图点击
	 * @param isClick
	 */
	void setItemsClickable(boolean isClick) {
		for (int i = 0; i < cropViews.size(); i++) {
			RelativeLayout thumbLayout = (RelativeLayout) cropViews.get(i);
			thumbLayout.setClickable(isClick);
		}
	}

	/**
	 * Shifts both params from their base values by dx; dy is ignored. The move is skipped when the
	 * new margin would not be positive: base 40 with dx -50 gives -10, and nothing changes. Only
	 * leftHParams is reapplied to leftImage here, and selectedWidth follows its new width.
	 */
	void moveLeftHandle(float dx, float dy) {
		if (leftParams != null && leftHParams != null
				&& leftBasePx + (int) dx > 0) {
			leftParams.leftMargin = leftBasePx + (int) dx;
			leftHParams.width = rightBasePx + (int) dx;
			leftImage.setLayoutParams(leftHParams);
			selectedWidth = leftHParams.width;
		}
	}

	final void bindThumbClicks() {
		for (int i = 0; i < cropViews.size(); i++) {
			RelativeLayout thumbLayout = (RelativeLayout) cropViews.get(i);
			// Each listener captures its index i, tying the click to that position in cropViews.
			thumbLayout.setOnClickListener(new ThumbClickListener(this, i));
		}
	}

	private void deleteTempFiles() {
		// The list is cleared before the files go; a missing file is skipped, and the result of
		// delete is not checked.
		thumbList.clear();
		for (int i = 0; i < tempFilePaths.size(); i++) {
			File f = new File((String) tempFilePaths.get(i));
			if (f.exists())
				f.delete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		deleteTempFiles();
		finish();
	}
}
