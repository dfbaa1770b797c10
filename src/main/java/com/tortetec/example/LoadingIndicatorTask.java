/*
 * Toggles the video_loading view and the activity's controls together. Showing the indicator
 * disables the controls, and hiding it enables them again.
 */
package com.tortetec.example;

import android.view.View;

import com.dorderex.brica.cam.R;

class LoadingIndicatorTask implements Runnable {
    private final boolean show;
    final VideoActivity activity;

    LoadingIndicatorTask(VideoActivity act, boolean show2) {
        this.activity = act;
        this.show = show2;
    }

    @Override
    public void run() {
        if (this.show) {
            this.activity.findViewById(R.id.video_loading).setVisibility(View.VISIBLE);
            this.activity.enableControls(false);
            return;
        }
        // INVISIBLE, not GONE, so the indicator keeps its space in the layout.
        this.activity.findViewById(R.id.video_loading).setVisibility(View.INVISIBLE);
        this.activity.enableControls(true);
    }
}
