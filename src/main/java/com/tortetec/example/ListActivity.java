/*
 * Photo and movie list screen. onCreate wires photoButton to ToggleOnClickListener and movieButton
 * to ToggleOffClickListener. Every onResume starts a ModeFileListLoader thread for the mode in
 * loadMovies with the loading panel shown. onCreateDialog supplies a non-cancelable horizontal
 * progress dialog for id 0.
 */
package com.tortetec.example;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tortetec.data.StorageUtil;
import com.tortetec.ui.ItemListAdapter;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;

public class ListActivity extends Activity {

	ItemListAdapter adapter;
	ListActivity activity;
	Button photoButton;
	Button movieButton;

	/**
	 * Each call starts a new thread, so the UI thread never waits on loading, and the panel stays
	 * up until showLoading(false) is called.
	 */
	final void loadList(boolean movies) {

		showLoading(true);
		new Thread(new ModeFileListLoader(this, movies)).start();
	}

	final void showLoading(boolean show) {
		if (show) {
			findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		activity = this;
		CameraApplication.getInstance().addActivity(this);
		photoButton = (Button) findViewById(R.id.button_photo);

		photoButton.setOnClickListener(new ToggleOnClickListener(this));

		movieButton = (Button) findViewById(R.id.button_movie);

		movieButton.setOnClickListener(new ToggleOffClickListener(this));
	}

	ProgressDialog progressDialog;

	/**
	 * Starts false, so the first resume calls loadList with movies false; onResume reads only this
	 * field.
	 */
	boolean loadMovies = false;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Id 0 builds and shows a 0 to 100 horizontal progress dialog that the user cannot cancel;
		// other ids give null.
		case 0: // we set this to 0

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(StorageUtil.getResourceString(activity,
					R.string.down_wait));
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();
			return progressDialog;
		default:
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadList(loadMovies);
	}
}
