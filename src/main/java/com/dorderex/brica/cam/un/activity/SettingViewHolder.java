/*
 * Holds the views of one settings row; fields that the row's layout lacks stay null, and
 * SettingAdapter checks them for null before binding.
 */
package com.dorderex.brica.cam.un.activity;

import android.widget.Switch;
import android.widget.TextView;

class SettingViewHolder {
	public TextView nameView;
	public TextView valueView;
	public Switch switchView;
	
	
	public SettingViewHolder(){}
}
