/*
 * Keeps one buffered-video row's thumbnail, text views and progress wheel, so binds skip repeated
 * view lookups.
 */
package com.dorderex.brica.cam.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.util.ProgressWheel;

class VideoBufferViewHolder {
    final VideoBufferAdapter owner;
    ImageView thumbnail;
    TextView fileName;
    TextView fileBytes;
    TextView fileTime;
    ProgressWheel progressWheel;

    VideoBufferViewHolder(final VideoBufferAdapter owner) {
        this.owner = owner;
    }
}
