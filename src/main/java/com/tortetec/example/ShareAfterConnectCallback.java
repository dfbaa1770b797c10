/*
 * Receives the result of the setApModeWithCallback call made by HotspotStationRunnable. It stores
 * the result with StorageUtil.setRouterAddress, hides LocalFileActivity's progress and opens a
 * share chooser for the file.
 */
package com.tortetec.example;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tortetec.data.ResultCallback;
import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.entity.VideoEntity;

class ShareAfterConnectCallback implements ResultCallback
{
	final HotspotStationRunnable parent;
	private final VideoEntity item;

	ShareAfterConnectCallback(HotspotStationRunnable parent, VideoEntity item)
	{
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onResultReceived(String results)
	{
		StorageUtil.setRouterAddress(results);
		Log.e("ListActivity", results);

		// Progress is hidden before the name checks, so it also clears for names matching neither
		// "JPG" nor "MP4", which share nothing.
		parent.parent.parent.parent.activity.showProgress(false);

		if (StorageUtil.matchesWord(item
				.getName(), "JPG"))
		{
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("image/*");
			in.putExtra(Intent.EXTRA_STREAM, Uri
					.parse("file://" + StorageUtil.photoDir
							+ "/" + item
									.getName()));
			parent.parent.parent.parent.activity.startActivity(Intent
					.createChooser(in, "Share image"));
		}
		else if (StorageUtil.matchesWord(item
				.getName(), "MP4"))
		{
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("video/*");
			in.putExtra(Intent.EXTRA_STREAM, Uri
					.parse("file://" + StorageUtil.movieDir
							+ "/" + item
									.getName()));
			parent.parent.parent.parent.activity.startActivity(Intent
					.createChooser(in, "Share video"));
		}
	}

}
