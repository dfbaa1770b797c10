/*
 * Shows every file in the photo folder in a swipeable pager, starting at the position passed in
 * the intent extras. Each entry is the thumbnail-folder file of the same name when it exists, and
 * otherwise the photo itself. The path list goes to GalleryPagerAdapter, with a FilePageListener
 * for end-of-list toasts.
 */
package com.dorderex.brica.cam.touchgallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.touchgallery.GalleryWidget.GalleryPagerAdapter;
import com.dorderex.brica.cam.touchgallery.GalleryWidget.GalleryViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFileActivity extends Activity {
	private GalleryViewPager viewPager;
	String name;
	String url;
	int position;
	GalleryFileActivity activity;
	List files;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		activity = this;
		CameraApplication.getInstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		name = bundle.getString("name");
		url = bundle.getString("url");
		position = bundle.getInt("position");

		File file = new File(StorageUtil.photoDir);
		// File.list() returns names in no guaranteed order, so position indexes whatever order the
		// file system gives.
		String[] fileName = file.list();
		files = new ArrayList();
		for (int i = 0; i < fileName.length; i++) {
			// prefer the thumbnail copy when one exists
			File file2 = new File(StorageUtil.thumbnailDir + "/" + fileName[i]);
			if (file2.exists())
				files.add(file2.toString());
			else
				files.add(file.toString() + "/" + fileName[i]);
		}

		GalleryPagerAdapter mAdapter = new GalleryPagerAdapter(this, files);
		mAdapter.setPageChangeListener(new FilePageListener(this));

		viewPager = (GalleryViewPager) findViewById(R.id.advert_view_pager);
		// Keeps up to three pages on each side of the current one loaded.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(position);
	}

}
