package com.dorderex.brica.cam.edit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Observable;
import java.util.Observer;

/**
 * A row of theme items. The name handed to observable.notifyObservers marks which item is chosen.
 */
public class ThemeGroupLayout extends LinearLayout {

	public final Observable observable = new Observable() {
		@Override
		public void notifyObservers(Object arg) {
			setChanged();
			super.notifyObservers(arg);
		}
	};

	public ThemeGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addItem(View view, LinearLayout.LayoutParams params) {
		addItem(view, -1, params);
	}

	public void addItem(View view, int index, LinearLayout.LayoutParams params) {
		if (view instanceof Observer)
			observable.addObserver((Observer) view);
		addView(view, index, params);
	}

	@Override
	public void removeAllViews() {
		observable.deleteObservers();
		super.removeAllViews();
	}
}
