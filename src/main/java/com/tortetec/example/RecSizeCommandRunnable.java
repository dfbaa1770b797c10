/*
 * Sends the chosen recording size on a worker thread, picking the route from the first
 * shutdownOptions label, then hides progress and posts MenuItemTextUpdater with the index.
 */
package com.tortetec.example;

import com.tortetec.nvtkit.NVTKitModel;
import com.dorderex.brica.cam.entity.ResponseParser;

class RecSizeCommandRunnable implements Runnable
{
	final RecSizeItemListener parent;
	private final int position;

	RecSizeCommandRunnable(RecSizeItemListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		// labels with both "@" and "FPS" are set through the NVT kit API
		if (!((String) parent.parent.activity.shutdownOptions.get(0)).contains("@")
				&& ((String) parent.parent.activity.shutdownOptions.get(0)).contains("FPS"))
		{
			// The first label has "FPS" but no "@", so the sizeOptions entry is parsed as an
			// integer and sent over HTTP.
			ResponseParser
					.toJson("http://192.168.1.254/?custom=1&cmd=2002&par="
							+ Integer.valueOf((String) parent.parent.activity.sizeOptions
									.get(position)),
							2002);
		}
		else if (((String) parent.parent.activity.shutdownOptions.get(0)).contains("@")
				&& ((String) parent.parent.activity.shutdownOptions.get(0)).contains("FPS"))
		{
			NVTKitModel.setMovieRecordSize((String) parent.parent.activity.sizeOptions
					.get(position));
		}
		else
		{
			// Any other first label, such as one without "FPS", uses the same HTTP request, so
			// sizeOptions must then hold integer strings.
			ResponseParser
					.toJson("http://192.168.1.254/?custom=1&cmd=2002&par="
							+ Integer.valueOf((String) parent.parent.activity.sizeOptions
									.get(position)),
							2002);
		}

		parent.parent.activity.showProgress(false);
		parent.parent.activity.runOnUiThread(new MenuItemTextUpdater(
				parent.parent.activity, position));
	}

}
