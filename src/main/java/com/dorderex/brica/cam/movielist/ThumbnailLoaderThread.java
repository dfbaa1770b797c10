/*
 * Background worker that fills in a thumbnail for each videoList entry from its URL, in list
 * order, and posts message 55555 to uiHandler after each one so the adapter refreshes. It stops
 * once loadingMore is set; the entry just processed keeps its data but gets no refresh message.
 */
package com.dorderex.brica.cam.movielist;

import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.MessageSender;

class ThumbnailLoaderThread extends Thread {

	final MovieListHandler2 handler;

	ThumbnailLoaderThread(MovieListHandler2 movielisthandler2) {
		super();
		handler = movielisthandler2;
	}

	@Override
	public void run() {
		for (int i = 0; i < handler.activity.videoList.size(); i++) {
			VideoEntity videoentity = (VideoEntity) handler.activity.videoList
					.get(i);
			videoentity
					.setData(com.dorderex.brica.cam.movielist.MovieListActivity.extractThumbnailFor(
							handler.activity, videoentity.getUrl()));
			if (handler.activity.loadingMore)
				break;
			handler.activity.videoList.set(i, videoentity);
			MessageSender.send(55555,
					null, handler.activity.uiHandler);
		}
	}
}
