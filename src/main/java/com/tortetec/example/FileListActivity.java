/*
 * Grid screen of VideoEntity items with multi-select. onCreate builds empty lists, then initViews
 * wires the grid and buttons to listener objects. Every onResume starts a FileListLoader2 thread
 * with the loading panel shown. The selection methods keep selected, the cell overlays and the
 * count text in step. confirmDelete routes the yes answer to DeleteConfirmListener, and
 * onCreateDialog supplies the progress dialog for id 0.
 */
package com.tortetec.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends Activity {
	
	GridView gridView;
	ImageView selectAllButton;
	private ImageView downloadButton;
	List tempItems;
	int counter = 0;
	Resources resources;
	/**
	 * Entries of files currently marked; it is handed to FileGridAdapter and matched by equals in
	 * toggleSelection and cancelMarkView.
	 */
	List selected;
	
	private ImageView editToggleButton;	
	List tempFiles;
	TextView totalText;
	
	public static boolean resumed = false;
	List files;
	FileListActivity activity;
	
	FileGridAdapter adapter;
	ProgressDialog progressDialog;
	
	/**
	 * Flips the item at position between marked and unmarked and sets that cell's confirm icon and
	 * overlay to match. It then rewrites the count text, so view must be the grid cell for that
	 * position.
	 */
	final void toggleSelection(View view, int position){
		VideoEntity videoEntity = (VideoEntity) files.get(position);
		if(selected.contains(videoEntity)){
			view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
			
			view.findViewById(R.id.photo_bg).setVisibility(View.GONE);
			selected.remove(files.get(position));
		} else {
			
			view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
			view.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
			view.findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
			selected.add((VideoEntity) files.get(position));
		}
		
		String all = files.size() + "";
		String sel = selected.size() + "";
		// The string's $1$ and $2$ placeholders take the selected and total counts; with 3 of 10
		// marked, the text shows 3 where $1$ was and 10 where $2$ was.
		String txt = resources.getString(R.string.gallery_selection_count);
		txt = txt.replace("$1$", sel);
		txt = txt.replace("$2$", all);
		totalText.setText(txt);
		totalText.setVisibility(View.VISIBLE);
		// The count line hides again once the last selection is removed.
		if(selected.size() == 0)
			totalText.setVisibility(View.GONE);
	}
	
	final void showLoading(boolean isShow) {
		if (isShow) {
			findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
		}
	}

	final void confirmDelete() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(activity);
		alt_bld.setTitle(R.string.hint_edit)
				.setMessage(R.string.msg_delete_file)
				.setPositiveButton(R.string.setting_yes,
						new DeleteConfirmListener(this))
				.setNegativeButton(R.string.setting_no,
						new NoOpClickListener2(this)).create().show();

	}

	/**
	 * Hides the marking overlays of the selected items but leaves selected itself unchanged. Each
	 * cell is found through a child view tagged with its Integer position. Cells not currently in
	 * the grid return null and are skipped.
	 */
	final void cancelMarkView() {
		for (int i = 0; i < selected.size(); i++) {

			int pos = files.indexOf(selected.get(i));
			Log.e("", "cancelMarkView pos = " + pos);

			ImageView marksSign = (ImageView) gridView.findViewWithTag(pos);
			if (marksSign != null) {
				View view = (View) marksSign.getParent();
				if (view != null) {
					view.findViewById(R.id.edit_icon).setVisibility(View.GONE);
					view.findViewById(R.id.photo_bg).setVisibility(View.GONE);
				}
			}
		}
	}

	private void initViews() {
		showLoading(false);

		gridView = (GridView) findViewById(R.id.photo_wall);
		
		// The adapter is constructed with files and selected, so initViews must run after onCreate
		// has created those lists.
		adapter = new FileGridAdapter(activity, files, selected);

		gridView.setAdapter(adapter);

		// set click event
		FileItemClickListener2 clickListener = new FileItemClickListener2(this);
		gridView.setOnItemClickListener(clickListener);

		gridView.setOnItemLongClickListener(new FileListLongClickListener(this));

		// add click listener
		selectAllButton.setOnClickListener(new SelectModeClickListener(this));

		downloadButton.setOnClickListener(new SelectionActionClickListener(this));
		
		editToggleButton.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * Reset to 1 on every onPause; because it is static, its value is shared by all instances.
	 */
	public static int currentMode = 1;
	
	int index = 0;

	/**
	 * Loading runs off the UI thread, and the panel shown here is hidden only by a call to
	 * showLoading(false).
	 */
	private void loadFiles() {

		showLoading(true);

		FileListLoader2 work = new FileListLoader2(this);
		new Thread(work).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_list1);
		// activity must be set before initViews passes it to FileGridAdapter and before
		// confirmDelete builds its dialog.
		activity = this;
		CameraApplication.getInstance().addActivity(this);

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.app_bg);
		mainLayout.setBackgroundDrawable(getResources().getDrawable(CameraApplication.backgroundRes));

		ImageView topBack = (ImageView) findViewById(R.id.title_back);
		topBack.setOnClickListener(new FileListCloseListener(this));

		// All four lists exist before initViews, so the adapter and the listeners never see null
		// collections.
		files = new ArrayList<VideoEntity>();
		tempFiles = new ArrayList<VideoEntity>();
		tempItems = new ArrayList<VideoEntity>();
		selected = new ArrayList<VideoEntity>();
		resources = getResources();
		
		totalText = (TextView) findViewById(R.id.totalNumText);
		downloadButton = (ImageView) findViewById(R.id.downPhoto);
		editToggleButton = (ImageView) findViewById(R.id.editToggle);
		selectAllButton = (ImageView) findViewById(R.id.select_all);
		initViews();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Id 0 gives a non-cancelable horizontal progress dialog on a 0 to 100 scale; any other id
		// returns null.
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
	protected void onPause() {
		super.onPause();
		currentMode = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		// Each resume starts a fresh loader thread, so the grid reloads whenever the screen comes
		// back.
		loadFiles();
	}
}
