/*
 * Handles taps in the movie list. In selection state 2 a tap only toggles the item. Otherwise a
 * path ending in MP4 opens VideoViewBuffer with the whole MP4 list and the tapped item's index,
 * and any other entry opens ReviewsImageActivity with its position and the image list.
 */
package com.dorderex.brica.cam.movielist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final MovieListActivity activity;

	ItemClickListener(MovieListActivity movielistactivity) {
		super();
		activity = movielistactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		VideoEntity videoentity;
		Intent intent;
		Bundle bundle;
		// In state 2 the click toggles the selection and nothing is opened.
		if (com.dorderex.brica.cam.movielist.MovieListActivity.sState == 2) {
			com.dorderex.brica.cam.movielist.MovieListActivity.toggleSelectionFor(activity, view, i);
			return;
		}

		videoentity = (VideoEntity) activity.videoList.get(i);
		if (videoentity.getPath().endsWith("MP4")) {
			// The index is looked up in mp4List rather than taken from i, because videoList puts
			// images before videos; it is -1 if the entry is not in mp4List.
			int j = activity.mp4List.indexOf(videoentity);
			intent = new Intent();
			intent.setClass(activity.activity, com.dorderex.brica.cam.movielist.VideoViewBuffer.class);
			intent.putExtra("videolist", (Serializable) activity.mp4List);
			intent.putExtra("index", j);
			intent.putExtra("titlename", videoentity.getName());
			intent.putExtra("url", videoentity.getUrl());
			activity.startActivityForResult(intent, 1);
		} else {
			bundle = new Bundle();
			// Position i also fits unfinishedList, because the list handler places all images at
			// the start of videoList in the same order.
			bundle.putInt("imageposition", i);
			bundle.putSerializable("imagereview", (Serializable) activity.unfinishedList);
			activity.openActivityWithExtras(com.dorderex.brica.cam.movielist.ReviewsImageActivity.class, bundle);
		}
	}
}
