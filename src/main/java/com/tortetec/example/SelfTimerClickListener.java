/*
 * Opens the self-timer list from the supplied adapter and routes the tapped index to
 * SelfTimerItemListener. The rows must line up with CameraSettings.delayValues and delayLabels,
 * both read at that index later.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class SelfTimerClickListener implements View.OnClickListener
{
	final MenuActivity activity;
	private final ArrayAdapter adapter;

	SelfTimerClickListener(MenuActivity activity, ArrayAdapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		AlertDialog dlg = new AlertDialog.Builder(activity)
				.setTitle(
						StorageUtil.getResourceString(activity.instance,
								R.string.setting_self_timer))
				.setAdapter(adapter, new SelfTimerItemListener(this))
				.create();

		dlg.show();
	}

}
