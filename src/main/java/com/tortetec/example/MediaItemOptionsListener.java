/*
 * Acts on the option picked for a file in ListActivity's list: 0 downloads it with
 * DownloadFileTask, 1 opens its URL in GalleryUrlActivity or VideoViewBuffer, and 2 deletes it
 * through CacheDeleteRunnable on a new thread. Viewing uses item.getUrl() rather than a local
 * path.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.movielist.VideoViewBuffer;
import com.dorderex.brica.cam.touchgallery.GalleryUrlActivity;

class MediaItemOptionsListener implements DialogInterface.OnClickListener
{
	final ListItemClickListener parent;
	private final VideoEntity item;
	private final int position;

	MediaItemOptionsListener(ListItemClickListener parent, VideoEntity item,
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
		case 0:

			if (StorageUtil.matchesWord(item.getName(), "JPG"))
			{
				// The URL comes first and the name second, the order downloadFile reads them in;
				// both branches pass the same arguments.
				new DownloadFileTask(parent.updater.loader.activity).execute(
						new String[] { item.getUrl(), item.getName() });

			}
			else
			{
				new DownloadFileTask(parent.updater.loader.activity).execute(
						new String[] { item.getUrl(), item.getName() });

			}

			break;
		case 1:// view

			// Names matching none of "JPG", "MP4" or "MOV" open nothing.
			if (StorageUtil.matchesWord(item.getName(), "JPG"))
			{
				Intent intent = new Intent(
						parent.updater.loader.activity,
						GalleryUrlActivity.class);
				Bundle b = new Bundle();
				b.putString("name", item.getName());
				b.putString("url", item.getUrl());
				b.putInt("position", position);
				intent.putExtras(b);
				parent.updater.loader.activity.startActivity(intent);
			}
			else if (StorageUtil.matchesWord(item.getName(), "MP4")
					|| StorageUtil.matchesWord(item.getName(), "MOV"))
			{
				Intent mIntent = new Intent(parent.updater.loader.activity,
						VideoViewBuffer.class);
				Bundle b = new Bundle();
				b.putString("titlename", item.getName());
				b.putString("url", item.getUrl());
				mIntent.putExtras(b);
				parent.updater.loader.activity.startActivity(mIntent);
			}
			break;
		case 2: // delete

			// The row is not removed here; AdapterRefreshRunnable removes it on the UI thread
			// after the delete call returns.
			new Thread(new CacheDeleteRunnable(this, item, position)).start();
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
