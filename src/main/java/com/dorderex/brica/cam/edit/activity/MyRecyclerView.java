/*
 * RecyclerView that forwards its scroll events to a single registered HorizontalScrollListener. On
 * each scroll it reports the first attached child and that child's adapter position, and it passes
 * scroll-state changes straight through. Nothing is forwarded while no listener is set.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView {

	private View currentChild;
	private HorizontalScrollListener scrollListener;

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 滚动
	 */
	@Override
	public void onScrolled(int dx, int dy) {
		// Child 0 is the first view currently laid out, which may be partly scrolled off. With no
		// children, nothing is reported.
		currentChild = getChildAt(0);
		if (scrollListener != null && currentChild != null) {
			scrollListener.onScrolled(currentChild, getChildPosition(currentChild));
		}
	}

	/**
	 * 滚动状态改变
	 */
	@Override
	public void onScrollStateChanged(int newState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(newState);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setOnItemScrollChangeListener(HorizontalScrollListener listener) {
		scrollListener = listener;
	}

}
