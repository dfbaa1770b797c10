/*
 * Broadcast receiver that tracks download progress for the movie list and runs the downloads as a
 * queue. selectedItems holds the queued files, downloadList holds their progress records, and
 * pendingCount counts finished downloads, which also makes it the index in selectedItems of the
 * next item to start. Each finished file bumps pendingCount and starts the next selected item
 * through startDownload. After every updateUI broadcast, the footer text and the panel's
 * visibility are recomputed. registerAction must be called before any broadcast reaches it.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.util.ResourceHelper;

class DownloadProgressReceiver extends BroadcastReceiver {

    final MovieListActivity activity;
    private Context mContext;

    public DownloadProgressReceiver(MovieListActivity miMovieListActivity, Context context) {
        this.activity = miMovieListActivity;
        mContext = context;
    }

    /**
     * Registers this receiver on the host activity for the one action given; onReceive reacts only
     * to updateUI, so any other registered action is ignored.
     */
    public void registerAction(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        activity.activity.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("updateUI")) {
            // state defaults to 0 when missing, so an intent without it is handled as a progress
            // update.
            int flag = intent.getIntExtra("state", 0);
            String url = intent.getStringExtra("url");
            // With state 10 the item whose URL matches is removed from selectedItems. If it sat
            // before pendingCount, the count drops by one so it still points at the same next
            // item. If it was the next item to start, the item that slid into its place is started
            // instead.
            if (flag == 10) {
                for (int i = 0; i < activity.selectedItems.size(); i++) {
                    if (activity.selectedItems.get(i).getUrl().equals(url)) {
                        activity.selectedItems.remove(i);
                        if (activity.pendingCount > i) {
                            activity.pendingCount--;
                        } else if (activity.pendingCount == i
                                && activity.pendingCount < activity.selectedItems.size()) {
                            VideoEntity oTemp = activity.selectedItems
                                    .get(activity.pendingCount);
                            activity.startDownload(oTemp.getUrl(),
                                    oTemp.getName());
                        }
                    }
                }

            } else {
                int completeSize = intent.getIntExtra("completeSize", 0);
                int fileSize = intent.getIntExtra("fileSize", 0);
                for (int i = 0; i < activity.downloadList.size(); i++) {
                    FileState state = activity.downloadList.get(i);
                    if (state.getUrl().equals(url)) {
                        // Sizes within one of each other count as finished, e.g. completeSize 1001
                        // with fileSize 1000. The record is then pinned to fileSize and the next
                        // queued item, if any, is started. Both extras default to 0, so a
                        // broadcast missing them also counts as finished.
                        if (completeSize == fileSize
                                || completeSize == (fileSize + 1)
                                || (completeSize + 1) == fileSize) {
                            state.setCompleteSize(fileSize);

                            activity.pendingCount++;

                            if (activity.pendingCount < activity.selectedItems.size()) {
                                VideoEntity oTemp = activity.selectedItems.get(activity.pendingCount);
                                activity.startDownload(oTemp.getUrl(), oTemp.getName());
                            }

                        } else {
                            state.setCompleteSize(completeSize);
                            activity.downloadList.set(i, state);
                        }
                        break;
                    }
                }
                // The adapter is handed the same list and redrawn after every progress broadcast,
                // whether or not a URL matched.
                activity.downloadAdapter.setItems(activity.downloadList);
                activity.downloadAdapter.notifyDataSetChanged();

            }

            // Once pendingCount reaches the list size the panel is hidden. Otherwise the template
            // gets the finished count for $1$ and the remaining count for $2$, e.g. 2 and 3 for
            // five records with two done.
            if (activity.downloadList.size() <= activity.pendingCount) {
                activity.downloadManagerLayout.setVisibility(View.GONE);
            } else {
                activity.downloadMsgText
                        .setText(ResourceHelper.getString2(activity.activity, R.string.download_progress)
                                .replace("$1$", activity.pendingCount + "")
                                .replace("$2$", (activity.downloadList.size() - activity.pendingCount) + ""));
            }
        }

    }

}
