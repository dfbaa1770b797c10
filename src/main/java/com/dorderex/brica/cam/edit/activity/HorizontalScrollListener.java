package com.dorderex.brica.cam.edit.activity;

import android.view.View;

/**
 * 水平滚动监听
 *
 */
public interface HorizontalScrollListener {
	/**
	 * 滚动状态变化事件
	 *
	 * @param scrollState 当前状态
	 */
	public void onScrollStateChanged(int scrollState);

	/**
	 * 滚动事件
	 *
	 * @param scrollView 滚动对象
	 * @param scrollX    滚动位置
	 */
	public void onScrolled(View scrollView, int scrollX);
}
