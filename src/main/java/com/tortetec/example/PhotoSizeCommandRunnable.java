/*
 * Sends the chosen photo size over HTTP on a worker thread, then hides progress and posts
 * PhotoSizeTextRunnable to update the shown label.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.CameraSettings;
import com.dorderex.brica.cam.entity.ResponseParser;

class PhotoSizeCommandRunnable implements Runnable
{
	final PhotoSizeItemListener parent;
	private final int position;

	PhotoSizeCommandRunnable(PhotoSizeItemListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		// The sizeValues entry at position must be a decimal integer string. Otherwise
		// Integer.valueOf throws NumberFormatException and the thread ends before progress is
		// hidden.
		Log.e("", "aaa which = " + position);
		Log.e("", "aaa ProfileItem.list_capturesize = "
				+ CameraSettings.sizeLabels);

		// send cmd & change the size label
		String rtnStr = ResponseParser.requestStatus(
				"http://192.168.1.254/?custom=1&cmd=1002&par="
						+ Integer.valueOf((String) CameraSettings.sizeValues.get(position)),
				1002);

		// A null reply is only logged; the label is still set to the chosen size.
		if (rtnStr == null)
		{
			Log.e("MenuActivity", "cyclic_rec fail");
		}

		if (rtnStr == null)
		{
			Log.e("MenuActivity", "capturesize fail");
		}

		parent.parent.activity.showProgress(false);
		parent.parent.activity.runOnUiThread(new PhotoSizeTextRunnable(this,
				position));
	}

}
