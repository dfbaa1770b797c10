package com.dorderex.brica.cam.movielist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.Serializable;

/**
 * The video tab: the MP4 files of the listing, with the same download/delete popup; a tap plays
 * the list in VideoViewBufferActivity.
 */
public class VideoFragment extends MovieListFragment {

	public VideoFragment() {
		fileType = "MP4";
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		VideoEntity video = (VideoEntity) visibleList.get(arg2);
		Intent intent = new Intent(activity, VideoViewBufferActivity.class);
		intent.putExtra("videolist", (Serializable) visibleList);
		intent.putExtra("index", arg2);
		intent.putExtra("titlename", video.getName());
		intent.putExtra("url", video.getUrl());
		startActivity(intent);
	}
}
