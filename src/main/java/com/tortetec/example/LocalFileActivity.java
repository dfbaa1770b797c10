/*
 * Lists files saved on the device. loadLocalFiles reads the names in the photo or movie directory
 * and wraps each in a VideoEntity with empty url, path and time. It shows them through
 * ItemListAdapter and dims the inactive mode button. onResume reloads with photoMode. The buttons
 * go to EnableEditClickListener and DisableEditClickListener, and showProgress opens or dismisses
 * a progress dialog.
 */
package com.tortetec.example;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.tortetec.data.StorageUtil;
import com.tortetec.data.WifiApManager;
import com.tortetec.ui.ItemListAdapter;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileActivity extends Activity {

	Button photoButton;
	Button movieButton;

	WifiApManager wifiApManager;
	WifiConfiguration savedState;
	String currentPath;
	LocalFileActivity activity;
	ItemListAdapter adapter;

	ProgressDialog progressDialog;
	/**
	 * Starts false, so the first resume lists movieDir.
	 */
	boolean photoMode = false;

	final void loadLocalFiles(boolean photo) {

		String dir = photo ? StorageUtil.photoDir : StorageUtil.movieDir;

		File saveFile = new File(dir);
		// list() gives null when the directory is missing, which leaves datas empty instead of
		// failing.
		String[] localList = saveFile.list();

		List<VideoEntity> datas = new ArrayList<VideoEntity>();
		if (localList != null) {
			for (int i = 0; i < localList.length; i++) {

				VideoEntity entity = new VideoEntity();
				entity.setUrl("");
				entity.setName(localList[i]);
				entity.setPath("");
				entity.setTime("");
				datas.add(entity);
			}
		}
		ListView listView = (ListView) findViewById(R.id.custom_list);
		// Each call builds a new adapter and click listener, so switching modes replaces the whole
		// list.
		adapter = new ItemListAdapter(this, (ArrayList) datas);
		listView.setAdapter(adapter);
		FileItemClickListener clickListener = new FileItemClickListener(this,
				listView);
		listView.setOnItemClickListener(clickListener);

		// Alpha 255 marks the shown mode and 100 dims the other; for example, photo true gives
		// photoButton 255 and movieButton 100.
		if (photo) {
			photoButton.getBackground().setAlpha(255);
			movieButton.getBackground().setAlpha(100);
		} else {
			photoButton.getBackground().setAlpha(100);
			movieButton.getBackground().setAlpha(255);
		}
	}

	final void showProgress(boolean progressShow) {

		// Showing creates the dialog on the calling thread, while dismissal goes through
		// runOnUiThread, so a background thread can request it.
		if (progressShow)
			progressDialog = ProgressDialog.show(LocalFileActivity.this,
					StorageUtil.getResourceString(activity,
							R.string.processing), StorageUtil
							.getResourceString(activity,
									R.string.please_wait), true);
		else {
			runOnUiThread(new DismissProgressRunnable(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		activity = this;
		CameraApplication.getInstance().addActivity(this);

		wifiApManager = new WifiApManager(this);

		photoButton = (Button) findViewById(R.id.button_photo);
		photoButton.setOnClickListener(new EnableEditClickListener(this));

		movieButton = (Button) findViewById(R.id.button_movie);
		movieButton.setOnClickListener(new DisableEditClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadLocalFiles(photoMode);
	}
}
