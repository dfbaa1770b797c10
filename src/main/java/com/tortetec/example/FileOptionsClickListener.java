/*
 * Acts on the option picked for a local file: index 0 opens it in GalleryFileActivity or
 * VideoViewBuffer, 1 deletes it from disk and removes its row, and 2 shares it. Paths are built
 * from StorageUtil.photoDir for names matching "JPG" and from movieDir otherwise. When sharing
 * while the hotspot is disabled, the user is asked first. On confirm, the chain
 * ApplyHotspotConfirmListener, HotspotStationRunnable and ShareAfterConnectCallback ends by
 * sending the same share intent.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tortetec.data.StorageUtil;
import com.tortetec.data.WifiApState;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.movielist.VideoViewBuffer;
import com.dorderex.brica.cam.touchgallery.GalleryFileActivity;

import java.io.File;

class FileOptionsClickListener implements DialogInterface.OnClickListener
{
	final FileItemClickListener parent;
	private final VideoEntity item;
	private final int position;

	FileOptionsClickListener(FileItemClickListener parent, VideoEntity item,
			int position)
	{
		this.parent = parent;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:// view

			// Names matching none of "JPG", "MP4" or "MOV" open nothing, and the dialog still
			// closes.
			if (StorageUtil.matchesWord(item.getName(), "JPG"))
			{
				Intent intent = new Intent(parent.activity,
						GalleryFileActivity.class);
				Bundle b = new Bundle();
				b.putString("name", item.getName());
				b.putString(
						"url",
						(String) (StorageUtil.photoDir + "/" + item
								.getName()));
				b.putInt("position", position);
				intent.putExtras(b);
				parent.activity.startActivity(intent);
			}
			else if (StorageUtil.matchesWord(item.getName(), "MP4")
					|| StorageUtil.matchesWord(item.getName(), "MOV"))
			{
				Intent mIntent = new Intent(parent.activity,
						VideoViewBuffer.class);;
				Bundle b = new Bundle();
				b.putString("titlename", item.getName());
				b.putString(
						"url",
						(String) (StorageUtil.movieDir + "/" + item
								.getName()));
				mIntent.putExtras(b);
				parent.activity.startActivity(mIntent);
			}
			break;
		case 1:

			File file;
			// The row is removed whether or not the file existed on disk.
			if (StorageUtil.matchesWord(item.getName(), "JPG"))
			{
				file = new File(StorageUtil.photoDir
						+ "/" + item.getName());
				if (file.exists())
				{
					file.delete();
				}
			}
			else
			{
				file = new File(StorageUtil.movieDir
						+ "/" + item.getName());
				if (file.exists())
				{
					file.delete();
				}
			}

			parent.activity.runOnUiThread(new DeleteRefreshRunnable(this, position));

			break;
		case 2:// share
			AlertDialog.Builder builder = new AlertDialog.Builder(
					parent.activity);

			// In any state other than WIFI_AP_STATE_DISABLED the file is shared at once, with no
			// dialog.
			if (parent.activity.wifiApManager.getWifiApState().equals(
					WifiApState.WIFI_AP_STATE_DISABLED))
			{
				builder.setTitle(StorageUtil.getResourceString(parent.activity.activity,
						R.string.change_AP_msg));
				builder.setPositiveButton(
						StorageUtil.getResourceString(parent.activity.activity, R.string.ok),
						new ApplyHotspotConfirmListener(this, item));
				builder.setNegativeButton(
						StorageUtil.getResourceString(parent.activity.activity, R.string.cancel),
						new CancelDialogListener(this));
				builder.show();
			}
			else
			{
				// Only "JPG" and "MP4" names are shared; a "MOV" file matches neither branch and
				// nothing is sent.
				if (StorageUtil.matchesWord(item.getName(), "JPG"))
				{
					Intent in = new Intent(Intent.ACTION_SEND);
					in.setType("image/*");
					in.putExtra(Intent.EXTRA_STREAM, Uri
							.parse("file://"
									+ StorageUtil.photoDir
									+ "/" + item
											.getName()));
					parent.activity.startActivity(Intent.createChooser(in,
							"Share image"));
				}
				else if (StorageUtil.matchesWord(item.getName(), "MP4"))
				{
					Intent in = new Intent(Intent.ACTION_SEND);
					in.setType("video/*");
					in.putExtra(Intent.EXTRA_STREAM, Uri
							.parse("file://"
									+ StorageUtil.movieDir
									+ "/" + item
											.getName()));
					parent.activity.startActivity(Intent.createChooser(in,
							"Share video"));
				}
			}
			break;
		default:
			break;
		}
		// Every branch, including the default, ends with the options dialog dismissed.
		dialog.dismiss();

	}

}
