/*
 * Background thread that walks the movie list in order, storing each item's extracted thumbnail as
 * its data. After each one, it posts code 55555 to the activity's updateHandler so the grid
 * redraws.
 */
package com.dorderex.brica.cam.movielist2;

import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.MessageSender;

class ThumbnailLoaderThread extends Thread {

    final MovieListHandler handler;

    ThumbnailLoaderThread(MovieListHandler movieListHandler) {
        super();
        this.handler = movieListHandler;
    }

    @Override
    public void run() {
        for (int i = 0; i < handler.activity.movies.size(); i++) {
            VideoEntity temp = handler.activity.movies.get(i);

            // Lay ra thumb nail cua 1 item
            temp.setData(handler.activity.extractThumbnail(temp.getUrl()));

            // Stop when loading is paused
            if (handler.activity.loadingPaused) {
                // The pause check comes after extraction, so the current entry keeps its new
                // thumbnail, but no redraw is posted for it and the loop ends.
                break;
            }

            // Replace
            handler.activity.movies.set(i, temp);

            // Update UI
            MessageSender.sendMessage(55555, null, handler.activity.updateHandler);
        }
    }
}
