/*
 * Keeps one row's title and thumbnail views, stored as that row view's tag.
 */
package com.tortetec.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView thumbImage;
	TextView title;
}
