/*
 * Holds one movie row's views, looked up once when the row is inflated and reused through the
 * row's tag on later binds.
 */
package com.dorderex.brica.cam.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.util.ProgressWheel;

class MovieViewHolder {
    final MovieListAdapter owner;
    TextView fileName;
    TextView fileBytes;
    TextView fileTime;
    ProgressWheel progressWheel;
    ImageView thumbnail;
    ImageView selectIcon;

    MovieViewHolder(final MovieListAdapter owner) {
        this.owner = owner;
    }
}
