/*
 * Caches a setting row's name and value views in the row's tag for reuse.
 */
package com.dorderex.brica.cam.preview.adapter;

import android.widget.TextView;

class SettingViewHolder {

    TextView nameView;
    TextView valueView;
    final SettingAdapter adapter;

    SettingViewHolder(SettingAdapter adapter) {
        this.adapter = adapter;
    }

}
