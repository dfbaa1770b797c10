package com.dorderex.brica.cam.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.common.BitmapHolder;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.icatch.wificam.a.b.f;
import com.icatch.wificam.a.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera's files as a grid of thumbnails, images before videos: a tap opens a photo or plays a video;
 * a long press or select-all selects; download the selection (or all files) and delete the selection.
 */
public class PbMainActivity extends Activity {
	/** 1 browse, 2 select. */
	static int mode = 1;
	/** 2 delete, 4 download. */
	static int pendingAction;
	List<d> fileList = new ArrayList<d>();
	LinkedList<d> downloadList = new LinkedList<d>();
	List<d> selectedFiles = new ArrayList<d>();
	Map<Integer, Boolean> selectedHandles = new HashMap<Integer, Boolean>();
	List<d> failedFiles;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	ProgressDialog progressDialog;
	Resources resources;
	GridView photoWall;
	ImageView selectAllButton;
	TextView selectionCountView;
	boolean allSelected;
	CameraController cameraInfo = CameraController.getInstance();
	g playback = CameraConnection.getCurrentSession().playback();
	StorageCommand fileOperator = new StorageCommand();
	private final BitmapLruCache thumbnails = new BitmapLruCache(this, 8192);
	private final ExecutorService thumbnailLoader = Executors.newSingleThreadExecutor();
	/** The files the grid shows, as of the last list loaded. */
	private List<d> shown = new ArrayList<d>();

	/** 1: the list is loaded; 4: the selection is deleted (the failures in failedFiles). */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				shown = new ArrayList<d>(fileList);
				adapter.notifyDataSetChanged();
				showSelectionCount();
			} else if (msg.what == 4) {
				progressDialog.dismiss();
				if (!failedFiles.isEmpty()) {
					new AlertDialog.Builder(PbMainActivity.this).setMessage(R.string.dialog_delete_failed_single)
							.setPositiveButton(R.string.ok, new DismissDialogListener(PbMainActivity.this)).create().show();
				}
				mode = 1;
				selectedFiles.clear();
				selectedHandles.clear();
				executor.submit(new FileListRunnable(PbMainActivity.this), null);
			}
		}
	};

	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return shown.size();
		}

		public Object getItem(int position) {
			return shown.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null)
				view = getLayoutInflater().inflate(R.layout.item_pb_grid, parent, false);
			d file = shown.get(position);
			boolean selected = selectedHandles.containsKey(file.a());
			view.findViewById(R.id.edit_icon).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.edit_icon).setBackgroundResource(selected ? R.drawable.image_confirm : R.drawable.image_unconfirm);
			view.findViewById(R.id.photo_bg).setVisibility(selected ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.video_icon).setVisibility(file.e() == e.ICH_TYPE_VIDEO ? View.VISIBLE : View.GONE);
			ImageView thumbnail = (ImageView) view.findViewById(R.id.photo_pb);
			thumbnail.setTag(file.a());
			BitmapHolder cached = thumbnails.get(file.a());
			if (cached != null) {
				thumbnail.setImageBitmap(cached.bitmap);
			} else {
				thumbnail.setImageResource(R.drawable.nopic);
				loadThumbnail(file, thumbnail);
			}
			return view;
		}
	};

	private void loadThumbnail(final d file, final ImageView view) {
		thumbnailLoader.submit(new Runnable() {
			public void run() {
				f jpeg = playback.c(file);
				final BitmapHolder holder = new BitmapHolder();
				holder.bitmap = BitmapFactory.decodeByteArray(jpeg.a(), 0, jpeg.b());
				if (holder.bitmap == null)
					return;
				thumbnails.put(file.a(), holder);
				runOnUiThread(new Runnable() {
					public void run() {
						if (Integer.valueOf(file.a()).equals(view.getTag()))
							view.setImageBitmap(holder.bitmap);
					}
				});
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pb_main);
		mode = 1;
		resources = getResources();
		photoWall = (GridView) findViewById(R.id.photo_wall);
		selectAllButton = (ImageView) findViewById(R.id.select_all);
		selectionCountView = (TextView) findViewById(R.id.selection_count);
		photoWall.setAdapter(adapter);
		photoWall.setOnItemClickListener(new PhotoWallItemClickListener(this));
		photoWall.setOnItemLongClickListener(new PhotoWallItemLongClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllListener(this));
		selectionCountView.setOnClickListener(new NoOpClickListener(this));
		findViewById(R.id.title_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.down).setOnClickListener(new DownloadButtonListener(this));
		findViewById(R.id.delete).setOnClickListener(new DeleteButtonListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		setListEnabled(true);
		executor.submit(new FileListRunnable(this), null);
	}

	@Override
	protected void onDestroy() {
		executor.shutdown();
		thumbnailLoader.shutdownNow();
		super.onDestroy();
	}

	void setListEnabled(boolean enabled) {
		photoWall.setEnabled(enabled);
	}

	/** Selects or unselects the file at position i. */
	void updateSelectStatus(View view, int i) {
		d file = shown.get(i);
		if (selectedHandles.remove(file.a()) != null) {
			selectedFiles.remove(file);
		} else {
			selectedHandles.put(file.a(), true);
			selectedFiles.add(file);
		}
		adapter.notifyDataSetChanged();
		showSelectionCount();
	}

	private void showSelectionCount() {
		selectionCountView.setText(mode == 1 ? "" : resources.getString(R.string.gallery_selection_count)
				.replace("$1$", String.valueOf(selectedFiles.size())).replace("$2$", String.valueOf(fileList.size())));
	}

	void sendMessage(int what, int arg1, int arg2, Object obj) {
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}
}
