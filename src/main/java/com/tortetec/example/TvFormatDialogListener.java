/*
 * Opens a list dialog of TV formats from the given adapter and passes each pick to
 * TvFormatItemListener.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class TvFormatDialogListener implements View.OnClickListener {
	final MenuActivity activity;
	private final ArrayAdapter adapter;
	
	TvFormatDialogListener(MenuActivity activity, ArrayAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// While motionOn is false the click does nothing, which matches the not_support label set
		// by MenuRefreshTask.
		if (activity.motionOn) {
			new AlertDialog.Builder(activity)
			.setTitle(StorageUtil.getResourceString(activity.instance, R.string.tv_format))
			.setAdapter(adapter, new TvFormatItemListener(this))
			.create()
			.show();
		}
	}	
}
