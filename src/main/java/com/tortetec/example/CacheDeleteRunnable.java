/*
 * Runs on a worker thread to delete one item through NVTKitModel.delFileFromUrl, passing the
 * item's path URL-encoded as ISO-8859-1. It then posts AdapterRefreshRunnable to the UI thread so
 * the row at the same position is removed.
 */
package com.tortetec.example;

import com.tortetec.nvtkit.NVTKitModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.dorderex.brica.cam.entity.VideoEntity;

class CacheDeleteRunnable implements Runnable
{
	final MediaItemOptionsListener parent;
	private final VideoEntity item;
	private final int position;

	CacheDeleteRunnable(MediaItemOptionsListener parent, VideoEntity item,
			int position)
	{
		this.parent = parent;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run()
	{
		// If the encoding throws, url stays null and is still passed to the delete call.
		String url = null;
		try
		{
			url = URLEncoder.encode(item
					.getPath().toString(), "ISO-8859-1");
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}

		NVTKitModel.delFileFromUrl(url);

		parent.parent.updater.loader.activity.runOnUiThread(new AdapterRefreshRunnable(this, position));
	}

}
