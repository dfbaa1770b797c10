package com.dorderex.brica.cam.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The camera's photos one at a time in a pager, from the one tapped in the gallery ("curIdx"): previous and
 * next, download with progress, delete, and the EXIF dialog.
 */
public class PbPhotoActivity extends CameraFileActivity {
	/** 1 browse, 2 delete, 3 download. */
	static int mode = 1;
	int currentIndex;
	int lastIndex;
	ViewPager viewPager;
	/** The images, which lead the device list, so a pager position is also a position in fileList. */
	List photoList = new ArrayList();
	List<d> fileList;
	d currentFile;
	AsyncTask downloadTask;
	Collection deleteQueue = new LinkedList();
	ExecutorService executor = Executors.newSingleThreadExecutor();
	Future future;
	Timer progressTimer;
	ProgressDialog progressDialog;
	StorageCommand fileOperator = downloader;

	private final PagerAdapter pagerAdapter = new PagerAdapter() {
		public int getCount() {
			return photoList.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = new ImageView(PbPhotoActivity.this);
			page.setTag(position);
			page.setImageResource(R.drawable.nopic_big);
			container.addView(page);
			return page;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};

	/** 4 deleted, 6 cancel the download, 7 delete failed. */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			mode = 1;
			progressDialog.dismiss();
			if (msg.what == 4) {
				fileList.remove(currentFile);
				photoList.remove(currentFile);
				Toast.makeText(PbPhotoActivity.this, R.string.deleted, Toast.LENGTH_SHORT).show();
				if (photoList.isEmpty()) {
					finish();
					return;
				}
				currentIndex = Math.min(viewPager.getCurrentItem(), photoList.size() - 1);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(currentIndex);
				loadPhoto(currentIndex);
			} else if (msg.what == 6) {
				fileOperator.cancelDownload();
				progressTimer.cancel();
				Toast.makeText(PbPhotoActivity.this, R.string.dialog_cancel_downloading_succeeded, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 7) {
				Toast.makeText(PbPhotoActivity.this, R.string.dialog_delete_failed_single, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pb_photo);
		mode = 1;
		messageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 9) {
					progressDialog.setProgress(msg.arg1);
					return;
				}
				mode = 1;
				progressTimer.cancel();
				progressDialog.dismiss();
				Toast.makeText(PbPhotoActivity.this, msg.what == 3 ? R.string.downloadover : R.string.dialog_failed,
						Toast.LENGTH_SHORT).show();
			}
		};
		fileList = CameraApplication.getInstance().getDeviceList();
		for (d file : fileList)
			if (file.e() == e.ICH_TYPE_IMAGE)
				photoList.add(file);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				lastIndex = currentIndex;
				currentIndex = position;
				loadPhoto(position);
			}
		});
		findViewById(R.id.prev).setOnClickListener(new PreviousPhotoClickListener(this));
		findViewById(R.id.next).setOnClickListener(new NextPhotoClickListener(this));
		findViewById(R.id.photo_download).setOnClickListener(new PhotoDownloadClickListener(this));
		findViewById(R.id.delete).setOnClickListener(new PhotoDeleteClickListener(this));
		findViewById(R.id.exif).setOnClickListener(new ExifInfoClickListener(this));
		findViewById(R.id.share).setOnClickListener(new NotImplementedClickListener(this));
		currentIndex = getIntent().getExtras().getInt("curIdx");
		viewPager.setCurrentItem(currentIndex);
		loadPhoto(currentIndex);
	}

	@Override
	protected void onDestroy() {
		if (downloadTask != null)
			downloadTask.cancel(true);
		executor.shutdown();
		super.onDestroy();
	}

	/** Shows photo i, fetched from the camera into the cache once. */
	void loadPhoto(final int i) {
		final d file = (d) photoList.get(i);
		currentFile = file;
		fileName = file.c();
		downloadTask = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... none) {
				File cached = new File(getCacheDir(), file.c());
				if (!cached.exists() && !fileOperator.downloadFile(file, cached.getPath()))
					return null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				return BitmapFactory.decodeFile(cached.getPath(), options);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				View page = viewPager.findViewWithTag(i);
				if (bitmap != null && page != null)
					((ImageView) page).setImageBitmap(bitmap);
			}
		}.execute();
	}

	void sendMessage(int what, int arg1, int arg2, Object obj) {
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	void showProgressDialog(int title) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(false);
		if (title == R.string.dialog_downloading_single) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.gallery_cancel),
					new CancelDownloadListener(this));
		}
		progressDialog.show();
	}

	void showDeleteDialog() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.gallery_delete_des).replace("$1$", "1"))
				.setPositiveButton(R.string.gallery_delete, new PhotoDeleteConfirmListener(this))
				.setNegativeButton(R.string.gallery_cancel, new ModeResetDialogListener(this)).create().show();
	}

	/** Offers the photo on screen for download. */
	void showDownloadDialog() {
		videoFile = fileList.get(viewPager.getCurrentItem());
		new AlertDialog.Builder(this).setMessage(videoFile.c())
				.setPositiveButton(R.string.gallery_download, new DownloadStartDialogListener(this))
				.setNegativeButton(R.string.gallery_cancel, new PhotoModeResetListener(this)).create().show();
	}
}
