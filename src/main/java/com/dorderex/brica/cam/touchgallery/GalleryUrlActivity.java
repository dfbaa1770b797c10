/*
 * Pages through camera files whose VideoEntity list arrives serialized in the intent, and offers
 * download and delete for the current one. entities, paths and position are shared with this
 * package's listener and runnable classes. paths holds one display path per entity at the same
 * index, position follows page swipes, and the delete flow removes an item from both lists
 * together. Dialog id 0 is the download progress dialog that DownloadTask opens and updates.
 */
package com.dorderex.brica.cam.touchgallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.touchgallery.GalleryWidget.GalleryViewPager;
import com.dorderex.brica.cam.util.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryUrlActivity extends BaseActivity {
	GalleryViewPager viewPager;
	ProgressDialog progressDialog;
	private TextView counterView;
	private ImageView downloadButton, deleteButton;
	String name;
	String url;
	int position;
	ArrayList entities;
	List paths;
	com.dorderex.brica.cam.touchgallery.GalleryWidget.GalleryPagerAdapter adapter;
	GalleryUrlActivity activity;
	/**
	 * Static, so every instance shares it; it holds the current entity count and sets the pager's
	 * offscreen page limit.
	 */
	static int itemCount;

	void updatePage() {
		viewPager.setCurrentItem(position);
		// When position equals the size, the counter shows position instead of position + 1; for
		// example, position 3 with 3 entities shows 3/3 rather than 4/3.
		if (position + 1 <= entities.size())
			counterView.setText((position + 1) + "/" + entities.size());
		else
			counterView.setText(position + "/" + entities.size());
	}

	void showDeleteConfirm() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_delete_file)
				.setPositiveButton(R.string.setting_yes,
						new DeleteConfirmListener(this))
				.setNegativeButton(R.string.setting_no,
						new CancelDeleteListener(this)).create().show();
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery_url);
		activity = this;
		CameraApplication.getInstance().addActivity(this);
		final Bundle bundle = getIntent().getExtras();
		name = bundle.getString("name");
		url = bundle.getString("url");
		position = bundle.getInt("position");
		entities = (ArrayList) bundle.getSerializable("listData");
		itemCount = entities.size();
		paths = new ArrayList();
		for (int i = 0; i < entities.size(); i++) {
			// use the local thumbnail if present, otherwise the remote url
			File file = new File(StorageUtil.thumbnailDir + "/"
					+ ((VideoEntity) entities.get(i)).getName());
			if (!file.exists())
				paths.add(((VideoEntity) entities.get(i)).getUrl());
			else
				paths.add(file.getAbsolutePath());

		}
		adapter = new com.dorderex.brica.cam.touchgallery.GalleryWidget.GalleryPagerAdapter(
				this, paths);
		adapter.setPageChangeListener(new UrlPageListener(this));
		counterView = (TextView) findViewById(R.id.advert_view_text);
		downloadButton = (ImageView) findViewById(R.id.down);
		deleteButton = (ImageView) findViewById(R.id.delete);

		viewPager = (GalleryViewPager) findViewById(R.id.advert_view_pager);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		// An offscreen limit equal to the item count keeps every page loaded; RemoveItemRunnable
		// resets it after each delete.
		viewPager.setOffscreenPageLimit(itemCount);
		updatePage();

		downloadButton.setOnClickListener(new DownloadClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {

		// onCreateDialog runs only on the first showDialog(0); later calls reuse the same
		// ProgressDialog, which stays in progressDialog for DownloadTask's updateProgress.
		case 0: // we set this to 0

			progressDialog = new ProgressDialog(this);

			progressDialog.setMessage(StorageUtil.getResourceString(activity,
					R.string.down_wait));

			progressDialog.setIndeterminate(false);

			progressDialog.setMax(100);

			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			progressDialog.setCancelable(false);

			progressDialog.show();

			dialog = progressDialog;

			break;

		default:

			dialog = null;

		}

		return dialog;

	}
}
