/*
 * Handles replies for the movie list fragment by message code: 1 reports a finished download, 1025
 * moves thumbnail loading on to the next visible entry, 1281 reacts to a delete by listing folders
 * again from the first, and 1282 walks the folder list and then resets paging. It shares
 * folderIndex, thumbIndex, pageIndex and visibleList with the fragment, so each reply sends the
 * next request.
 */
package com.dorderex.brica.cam.movielist;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

class DownloadHandler extends Handler {
	final MovieListFragment fragment;
	DownloadHandler(MovieListFragment fragment) {
		this.fragment = fragment;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				fragment.showToast(ResourceHelper.getString2(fragment.activity, R.string.down_ok));
				break;
			case 1025:
				// one thumbnail arrived, request the next one
				fragment.adapter.notifyDataSetChanged();
				// Thumbnails are fetched one at a time until thumbIndex reaches the list size;
				// with 3 entries, replies raise it to 1, 2 and then 3, and the third reply sends
				// nothing.
				fragment.thumbIndex ++;
				if(fragment.thumbIndex < fragment.visibleList.size()){
					fragment.requester.sendTypedParam("thumb", ((VideoEntity)fragment.visibleList.get(fragment.thumbIndex)).getPath());
				}
				break;
			case 1281:
				fragment.cancelLoading();
				fragment.showToast(ResourceHelper.getString2(fragment.activity, R.string.deleted));
				fragment.hasMore = true;
				// A delete restarts the walk at folder 0, and each later 1282 reply continues from
				// there.
				fragment.folderIndex = 0;
				fragment.folderPath = AppConfig.fuseDcimPath + MovieListFragmentActivity.movieNames.get(fragment.folderIndex);
				fragment.requester.sendFormattedParam(fragment.folderPath);
				break;
			case 1282:
				// list the next folder, or start paging once all folders are listed
				fragment.folderIndex ++;
				if(fragment.folderIndex < MovieListFragmentActivity.movieNames.size()){
					fragment.folderPath = AppConfig.fuseDcimPath + MovieListFragmentActivity.movieNames.get(fragment.folderIndex);
					fragment.requester.sendFormattedParam(fragment.folderPath);
				}else{
					fragment.thumbIndex = 0;
					fragment.pageIndex = 0;
					fragment.visibleList.clear();
					fragment.loadNextPage();
				}
				break;
		}
	}
}
