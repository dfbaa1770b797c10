/*
 * Caches one setting row's name, result and arrow views so that SettingAdapter can reuse them
 * through the view tag.
 */
package com.dorderex.brica.cam.Activity;

import android.widget.ImageView;
import android.widget.TextView;

class SettingViewHolder {
	ImageView arrowView;
	TextView nameView;
	TextView resultView;
	final SettingAdapter adapter;

	SettingViewHolder(SettingAdapter adapter) {
		this.adapter = adapter;
	}
}
