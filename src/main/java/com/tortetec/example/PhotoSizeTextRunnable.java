/*
 * Runs on the UI thread after the size command and sets MenuActivity.photoSizeView to the
 * CameraSettings.sizeLabels entry at the chosen index.
 */
package com.tortetec.example;

import com.tortetec.data.CameraSettings;

class PhotoSizeTextRunnable implements Runnable
{
	final PhotoSizeCommandRunnable parent;
	private final int position;

	PhotoSizeTextRunnable(PhotoSizeCommandRunnable parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		parent.parent.parent.activity.photoSizeView.setText((CharSequence) CameraSettings.sizeLabels.get(position));
	}

}
