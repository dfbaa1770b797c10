package com.dorderex.brica.cam.ExtendComponent;

import android.view.View;

/**
 * Holds a view whose frame FrameUpdater sets; layout places it.
 */
class LayoutHolder {
	final Frame layout;

	LayoutHolder(View view) {
		layout = new Frame(view);
	}

	static class Frame {
		private final View view;

		Frame(View view) {
			this.view = view;
		}

		void setFrame(int left, int top, int right, int bottom) {
			view.layout(left, top, right, bottom);
		}
	}
}
