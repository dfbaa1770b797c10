/*
 * Builds a fresh list dialog from CameraSettings.sizeLabels on each click, so it shows the labels
 * held at that moment. The tapped index goes through PhotoSizeItemListener to
 * PhotoSizeCommandRunnable, which reads sizeValues at the same index.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.data.CameraSettings;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class PhotoSizeClickListener implements View.OnClickListener
{
	final MenuActivity activity;

	PhotoSizeClickListener(MenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ArrayAdapter adapter = new ArrayAdapter(
				activity,
				android.R.layout.simple_spinner_item,
				CameraSettings.sizeLabels);

		AlertDialog dlg = new AlertDialog.Builder(
				activity)
				.setTitle(
						StorageUtil.getResourceString(activity.instance,
								R.string.photo_size)).setAdapter(adapter,
						new PhotoSizeItemListener(this)).create();

		dlg.show();
	}
}
