/*
 * Opens a list dialog built from the supplied adapter and titled with the cyclic record string. A
 * tapped entry's index goes to CyclicRecordItemListener.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class CyclicRecordClickListener implements View.OnClickListener
{
	final MenuActivity activity;
	/**
	 * The rows must line up with CameraSettings.timerLabels and timerValues, because the tapped
	 * index is later used to read both lists.
	 */
	private final ArrayAdapter adapter;

	CyclicRecordClickListener(MenuActivity activity, ArrayAdapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		AlertDialog dlg = new AlertDialog.Builder(
				activity)
				.setTitle(
						StorageUtil.getResourceString(activity.instance,
								R.string.cyclic_record))
				.setAdapter(adapter, new CyclicRecordItemListener(this))
				.create();

		dlg.show();
	}

}
