/*
 * Shows one photo named by the intent extras name, url and position. For a url containing the word
 * http, a thumbnail file with that name is decoded if present, otherwise ImageDownloadTask fetches
 * it; swipes go to GallerySwipeListener with the listData entries. Any other url is decoded as a
 * file path, and LocalPhotoPager pages through the photo directory listing.
 */
package com.tortetec.example;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.tortetec.data.StorageUtil;
import com.tortetec.ui.ImageDownloadTask;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends Activity {

	String name, url;
	int position;

	float scale = 0;

	GalleryActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		activity = this;

		CameraApplication.getInstance().addActivity(this);

		Bundle extras = getIntent().getExtras();

		name = extras.getString("name");
		url = extras.getString("url");
		position = extras.getInt("position");

		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		// matchesWord needs a word boundary after http, so an https url takes the local branch.
		if (StorageUtil.matchesWord(url, "http")) {
			File savedFile = new File(
					(new StringBuilder(StorageUtil.thumbnailDir)).append("/")
							.append(name).toString());
			if (!savedFile.exists()) {

				new ImageDownloadTask(imageView).execute(new String[] { url, name, 4002 + "" });
			} else {

				imageView.setImageBitmap(BitmapFactory.decodeFile(savedFile
						.getAbsolutePath()));
			}

			ArrayList<VideoEntity> names = (ArrayList<VideoEntity>) extras
					.getSerializable("listData");

			imageView.setOnTouchListener(new GallerySwipeListener(this, names,
					imageView));
		} else {

			final File saveFile = new File(StorageUtil.photoDir);
			// list() returns null when photoDir is missing or is not a directory, and that value
			// is passed to LocalPhotoPager as is.
			String[] localList = saveFile.list();

			imageView.setImageBitmap(BitmapFactory.decodeFile(url));
			imageView.setLongClickable(true);
			imageView.setOnTouchListener(new LocalPhotoPager(this, this,
					localList, imageView, saveFile));
		}
	}
}
