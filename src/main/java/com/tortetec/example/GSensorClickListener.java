/*
 * Opens the g-sensor option list from the supplied adapter and sends taps to GsensorSensListener.
 * The dialog is shown only while MenuActivity.audioOn is true; otherwise a click does nothing.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class GSensorClickListener implements View.OnClickListener
{
	final MenuActivity activity;
	private final ArrayAdapter adapter;

	GSensorClickListener(MenuActivity activity, ArrayAdapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.audioOn == true)
		{
			AlertDialog dlg = new AlertDialog.Builder(
					activity)
					.setTitle(
							StorageUtil.getResourceString(
									activity.instance,
									R.string.g_sensor))
					.setAdapter(adapter,
							new GsensorSensListener(this)).create();

			dlg.show();
		}
	}

}
