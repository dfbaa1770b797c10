/*
 * Handles the confirm button of the dialog that FileOptionsClickListener shows when sharing while
 * the hotspot is disabled. It turns on the progress indicator, then starts HotspotStationRunnable
 * for the chosen file on a new thread.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.dorderex.brica.cam.entity.VideoEntity;

class ApplyHotspotConfirmListener implements DialogInterface.OnClickListener
{
	final FileOptionsClickListener parent;
	private final VideoEntity item;

	ApplyHotspotConfirmListener(FileOptionsClickListener parent,
			VideoEntity item)
	{
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.parent.activity.showProgress(true);

		new Thread(new HotspotStationRunnable(this, item)).start();
	}

}
