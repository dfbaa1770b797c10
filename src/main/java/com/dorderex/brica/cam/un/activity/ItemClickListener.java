/*
 * Handles taps on the movie grid. In selection mode (viewMode 2), a tap toggles the item.
 * Otherwise, an item whose path ends in "mp4" opens the video player with its name and URL. Any
 * other item opens ReviewsImageActivity with the tapped position and the pending list.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.movielist.VideoViewBuffer;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MovieListActivity outer;

	ItemClickListener(MovieListActivity activity) {
		outer = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// viewMode is static, and ItemLongClickListener sets it to 2.
		if (MovieListActivity.viewMode == 2) {
			outer.toggleSelection(view, position);
		} else {
			outer.isScrolling = true;
			DownloadFileEntity item = (DownloadFileEntity) MovieListActivity.movieList
					.get(position);
			String filePath = item.getFilePath();

			String fileUrl = item.getFileUrl();
			String fileName = item.getFileName();
			if (filePath.endsWith("mp4")) {
				Intent intent = new Intent();
				intent.setClass(outer.self, VideoViewBuffer.class);
				intent.putExtra("titlename", fileName);
				intent.putExtra("url", fileUrl);
				outer.startActivityForResult(intent, 1);
			} else {
				Bundle data = new Bundle();
				// The tapped position indexes movieList; ReloadThread puts the jpg entries first
				// there, so a photo's index matches its index in pendingList.
				data.putInt("imageposition", position);
				data
						.putSerializable("imagereview",
								(Serializable) outer.pendingList);
				outer.openActivityWithExtras(ReviewsImageActivity.class,
						data);
			}
		}
	}
}
