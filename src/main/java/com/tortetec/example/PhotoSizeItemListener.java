/*
 * Handles a tap in the photo size list. It shows progress, starts PhotoSizeCommandRunnable with
 * the tapped index on a new thread and closes the dialog.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class PhotoSizeItemListener implements DialogInterface.OnClickListener
{
	final PhotoSizeClickListener parent;

	PhotoSizeItemListener(PhotoSizeClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.showProgress(true);
		new Thread(new PhotoSizeCommandRunnable(this, which)).start();
		dialog.dismiss();
	}

}
