/*
 * Main-thread handler that drives the movie list screen from numbered messages. Message 1282 walks
 * the camera's folder listing one folder per reply. After the last folder it sorts the collected
 * entries into images followed by videos and starts ThumbnailLoaderThread, whose per-item message
 * 55555 refreshes the adapter. Message 1281 finishes a deletion by dropping the selected entries
 * and updating the count text. Message 1025 refreshes the list and moves loadIndex past thumbnails
 * that are already loaded.
 */
package com.dorderex.brica.cam.movielist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

class MovieListHandler2 extends Handler {

	final MovieListActivity activity;

	MovieListHandler2(MovieListActivity movielistactivity) {
		super();
		activity = movielistactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1025:
			activity.photoAdapter.notifyDataSetChanged();
			if (!activity.loadingMore) {
				// skip entries whose thumbnail data is already loaded
				while (activity.loadIndex < activity.lastPosition
						&& activity.loadIndex < activity.videoList
								.size()
						&& ((VideoEntity) activity.videoList.get(activity.loadIndex))
								.getData() != null)
					activity.loadIndex++;
			}
			break;
		case 1281:
			activity.hideLoading();
			activity.showToast(ResourceHelper.getString2(activity.activity,
					R.string.deleted));
			activity.clearMarks();
			activity.videoList.removeAll(activity.selectedList);
			activity.selectedList.clear();
			activity.selectAllView
					.setImageResource(R.drawable.select_all);
			activity.lastVisibleCount = 1;
			// selectedList was just cleared, so $1$ becomes 0 and $2$ becomes the remaining total;
			// deleting 3 of 10 entries shows 0 and 7.
			String s = activity.resources
					.getString(R.string.gallery_selection_count).replace(
							"$1$",
							String.valueOf(activity.selectedList
									.size())).replace("$2$",
							String.valueOf(activity.videoList.size()));
			activity.totalNumText.setVisibility(View.VISIBLE);
			activity.totalNumText.setText(s);
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case 1282:
			// listingMode is true for the first reply after a listing, and it is switched off so
			// that later 1282 replies count as folder results. With no folder names a toast is
			// shown and loading is hidden.
			if (activity.listingMode) {
				activity.listingMode = false;
				if (activity.listingNames.size() == 0)
					activity
							.showToast(ResourceHelper
									.getString2(
											activity.activity,
											R.string.no_files));
				if (activity.listingNames.size() > 0) {
					// The first folder requested is the one at the current pageOffset, which this
					// handler does not reset.
					activity.baseUrl = (new StringBuilder(
							String.valueOf(AppConfig.fuseDcimPath)))
							.append((String) activity.listingNames
									.get(activity.pageOffset))
							.toString();
					activity.connection
							.sendFormattedParam(activity.baseUrl);
					return;
				}
				activity.hideLoading();
				return;
			}
			// request the next folder until all listed folders are read
			activity.pageOffset++;
			if (activity.pageOffset < activity.listingNames
					.size()) {
				activity.baseUrl = (new StringBuilder(
						String.valueOf(AppConfig.fuseDcimPath)))
						.append((String) activity.listingNames
								.get(activity.pageOffset)).toString();
				activity.connection
						.sendFormattedParam(activity.baseUrl);
				return;
			}
			// images first, then videos
			activity.unfinishedList.clear();
			activity.mp4List.clear();
			for (int i = 0; i < activity.videoList.size(); i++) {
				VideoEntity videoentity = (VideoEntity) activity.videoList.get(i);
				if (videoentity.getPath().endsWith("MP4"))
					activity.mp4List.add(videoentity);
				else
					activity.unfinishedList.add(videoentity);
			}

			activity.videoList.clear();
			activity.videoList.addAll(activity.unfinishedList);
			activity.videoList.addAll(activity.mp4List);
			activity.hideLoading();
			activity.photoAdapter.notifyDataSetChanged();
			(new ThumbnailLoaderThread(this)).start();
			break;
		case 55555:
			activity.photoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
