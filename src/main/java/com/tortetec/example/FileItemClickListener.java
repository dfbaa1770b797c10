/*
 * When a row in the local file list is tapped, opens an options dialog offering play and delete.
 * The chosen index goes to FileOptionsClickListener along with the tapped VideoEntity and its
 * position.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final LocalFileActivity activity;
	private final ListView listView;

	FileItemClickListener(LocalFileActivity activity, ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		VideoEntity item = (VideoEntity) listView
				.getItemAtPosition(position);
		// 显示单项选取
		final CharSequence[] items =
		{ StorageUtil.getResourceString(activity.activity, R.string.play),
				StorageUtil.getResourceString(activity.activity, R.string.delete) };
		// Only two entries are listed, so FileOptionsClickListener receives index 0 or 1 from this
		// dialog and its share branch at index 2 is not reached from here.
		ArrayAdapter optionsAdapter = new ArrayAdapter<CharSequence>(
				activity, android.R.layout.simple_spinner_item,
				items);
		AlertDialog dlg = new AlertDialog.Builder(
				activity)
				.setTitle(
						StorageUtil.getResourceString(activity.activity, R.string.options))
				.setAdapter(optionsAdapter,
						new FileOptionsClickListener(this, item, position)).create();

		dlg.show();

	}

}
