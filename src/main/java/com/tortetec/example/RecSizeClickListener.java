/*
 * Shows the recording size list built from MenuActivity.shutdownOptions and passes the tapped
 * index to RecSizeItemListener. That index is later used to read sizeOptions, so both lists must
 * keep the same order and length.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class RecSizeClickListener implements View.OnClickListener
{
	final MenuActivity activity;

	RecSizeClickListener(MenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ArrayAdapter adapter = new ArrayAdapter(
				activity,
				android.R.layout.simple_spinner_item,
				activity.shutdownOptions);

		AlertDialog dlg = new AlertDialog.Builder(
				activity)
				.setTitle(
						StorageUtil.getResourceString(activity.instance,
								R.string.rec_size)).setAdapter(adapter,
						new RecSizeItemListener(this)).create();

		dlg.show();
	}
}
