/*
 * Main-thread handler that drives the movie list screen from message codes, keeping all state in
 * the MovieListActivity it was given. Each 1282 advances through listingNames and sends the next
 * full path to the device connection. After the last path, it sorts movies so photos precede
 * videos, refreshes the grid and starts ThumbnailLoaderThread. That thread posts 55555 to the
 * activity's updateHandler, and here 55555 just redraws the grid. 1025 redraws and advances
 * loadPosition. 1281 finishes a delete by dropping the selected items and resetting the selection
 * count.
 */
package com.dorderex.brica.cam.movielist2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

class MovieListHandler extends Handler {

    final MovieListActivity activity;

    MovieListHandler(MovieListActivity miMovieListActivity) {
        this.activity = miMovieListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 55555:
                activity.gridAdapter.notifyDataSetChanged();
                break;
            case 1025:
                // Update UI
                activity.gridAdapter.notifyDataSetChanged();

                // Load
                if (!activity.loadingPaused) {
                    // Moves loadPosition past entries that already have thumbnail data, stopping
                    // at the first entry without data, at lastPosition or at the end of movies.
                    // E.g. with loadPosition 0, lastPosition 10 and data only on entries 0 to 3,
                    // it stops at 4.
                    while (activity.loadPosition < activity.lastPosition && activity.loadPosition < activity.movies.size()) {
                        VideoEntity oTemp = activity.movies.get(activity.loadPosition);
                        if (oTemp.getData() == null) {
                            oTemp.getPath().endsWith("MP4");
                            break;
                        }
                        activity.loadPosition++;
                    }
                }
                break;
            case 1282:

                // Hide progress and prepare to update UI
                if (activity.isListingMode) {
                    activity.isListingMode = false;
                    // An empty listing shows a no-files toast and then only hides the loading
                    // indicator.
                    if (activity.listingNames.size() == 0) {
                        activity.showToast(ResourceHelper.getString2(activity.activity, R.string.no_files));
                    }

                    if (activity.listingNames.size() > 0) {
                        activity.currentPath = AppConfig.sdAmbaPath + activity.listingNames.get(activity.loadOffset);
                        activity.deviceConnection.sendFormattedParam(activity.currentPath);
                    } else {
                        activity.hideLoading();
                    }
                } else {
                    activity.loadOffset++;
                    if (activity.loadOffset < activity.listingNames.size()) {
                        activity.currentPath = AppConfig.sdAmbaPath + activity.listingNames.get(activity.loadOffset);
                        activity.deviceConnection.sendFormattedParam(activity.currentPath);
                    } else {
                        // Sap xep lai thu tu cua danh sach
                        activity.photos.clear();
                        activity.videoFiles.clear();
                        // Stable split: photos keep their relative order, then videos keep theirs,
                        // e.g. [a.MP4, b, c.MP4, d] becomes [b, d, a.MP4, c.MP4]. photos is also
                        // the list later handed to the image review screen.
                        for (int i = 0; i < activity.movies.size(); i++) {
                            VideoEntity temp = activity.movies.get(i);
                            if (temp.getPath().endsWith("MP4")) {
                                activity.videoFiles.add(temp);
                            } else {
                                activity.photos.add(temp);
                            }
                        }
                        activity.movies.clear();
                        activity.movies.addAll(activity.photos);
                        activity.movies.addAll(activity.videoFiles);

                        // Hide progress and refresh list
                        activity.hideLoading();
                        activity.gridAdapter.notifyDataSetChanged();
                        // Thumbnails start loading only after the list is final, so the thread
                        // walks the sorted order.
                        new ThumbnailLoaderThread(this).start();
                    }
                }
                break;
            case 1281:
                // Hide progress and refresh photo wall after DELETE mode
                activity.hideLoading();
                activity.showToast(ResourceHelper.getString2(activity.activity, R.string.deleted));
                activity.clearSelectionMarks();
                // removeAll runs before selectedItems is cleared because it needs the selection,
                // so the count line then reads 0 of the remaining total.
                activity.movies.removeAll(activity.selectedItems);
                activity.selectedItems.clear();
                activity.selectAllView.setImageResource(R.drawable.select_all);
                activity.offset = 1;
                String strSelected = activity.resources
                        .getString(R.string.gallery_selection_count)
                        .replace("$1$",
                                String.valueOf(activity.selectedItems.size()))
                        .replace("$2$", String.valueOf(activity.movies.size()));
                activity.selectionCountText.setVisibility(View.VISIBLE);
                activity.selectionCountText.setText(strSelected);

                activity.gridAdapter.notifyDataSetChanged();

                break;
        }
    }
}
