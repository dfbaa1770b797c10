/*
 * Grid item click listener for the movie list. In selection mode (listMode 2), a tap toggles the
 * item's selection. Otherwise, a tap on an MP4 shows a not-supported toast, and a tap on any other
 * item opens ReviewsImageActivity with the tapped position and the photo list.
 */
package com.dorderex.brica.cam.movielist2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.ResourceHelper;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final MovieListActivity activity;

    ItemClickListener(MovieListActivity miMovieListActivity) {
        this.activity = miMovieListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (MovieListActivity.listMode == 2) {
            activity.toggleSelection(view, position);
        } else {
            // View video hoac phoi
            VideoEntity oTemp = (VideoEntity) activity.movies.get(position);
            // The check is case-sensitive on the upper-case extension, so a path ending in
            // lower-case mp4 is treated as a photo.
            if (oTemp.getPath().endsWith("MP4")) {
                // Hien thong bao khong ho tro view movie
                activity.showToast(ResourceHelper.getString2(activity.activity,
                        R.string.gallery_view_video_not_supported));
            } else {
                // Chuyen toi View anh
                Bundle params = new Bundle();
                // position indexes movies while the list passed along is photos; MovieListHandler
                // orders movies with all photos first, so for a photo the two indexes match.
                params.putInt("imageposition", position);
                params.putSerializable("imagereview",
                        (Serializable) activity.photos);
                activity.openActivityWithExtras(ReviewsImageActivity.class,
                        params);
            }
        }
    }
}
