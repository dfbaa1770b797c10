/*
 * Handles messages for the player screen: 1111 refreshes the total and elapsed time labels from
 * positionMs and durationMs. 1281 removes the current entry after a delete, hides the loading
 * view, reports the delete and refreshes the list.
 */
package com.dorderex.brica.cam.movielist;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class PlayerHandler extends Handler {
    final VideoViewBufferActivity activity;

    PlayerHandler(VideoViewBufferActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1111:
                activity.timeDuration.setText(activity.formatTime(activity.positionMs));
                activity.timeLapsed.setText(activity.formatTime(activity.durationMs));
                break;
            case 1281:
                // currentIndex is left unchanged, so it now points at the entry that followed the
                // deleted one.
                activity.videoList.remove(activity.currentIndex);
                activity.hideLoading();
                activity.showToast(ResourceHelper.getString2(activity.activity, R.string.deleted));
                activity.videoAdapter.notifyDataSetChanged();
                break;
        }
    }
}
