package com.dorderex.brica.cam.edit.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderex.brica.cam.edit.bean.ThemeItem;

import java.util.Observable;
import java.util.Observer;

/**
 * One theme of a ThemeGroupLayout: its icon over its name, marked when its name is the chosen one.
 */
public class ThemeItemView extends LinearLayout implements Observer {

	private final ThemeItem theme;
	private final IconView icon;

	public ThemeItemView(Context context, ThemeItem theme) {
		super(context);
		this.theme = theme;
		setOrientation(VERTICAL);
		icon = new IconView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView nameView = new TextView(context);
		nameView.setText(theme.name);
		addView(nameView);
	}

	public IconView getIcon() {
		return icon;
	}

	@Override
	public void update(Observable observable, Object name) {
		setSelected(theme.name.equals(name));
		setBackgroundColor(isSelected() ? Color.rgb(255, 140, 0) : Color.TRANSPARENT);
	}

	public static class IconView extends ImageView {
		IconView(Context context) {
			super(context);
		}

		public void setImagePath(String path) {
			setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}
}
