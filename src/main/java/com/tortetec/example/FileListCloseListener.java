/*
 * Closes the file list screen by finishing its activity when the bound view is clicked.
 */
package com.tortetec.example;

import android.view.View;

class FileListCloseListener implements View.OnClickListener {
	final FileListActivity activity;
	
	FileListCloseListener(FileListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
