package com.dorderex.brica.cam.movielist;

import android.view.View;
import android.widget.AbsListView;

/**
 * page listview bottom listener
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MovieListFragment fragment;
    private int lastPosition;
    private int lastOffset;

    public LoadMoreScrollListener(MovieListFragment fragment) {
        this.fragment = fragment;
        lastPosition = 0;
        lastOffset = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling has stopped with the last row visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                View lastView = view.getChildAt(view.getChildCount() - 1);
                int[] location = new int[2];
                lastView.getLocationOnScreen(location);
                int y = location[1];

                // Loads the next page if the last visible row or its screen y differs from the
                // stored values. hasMore is cleared before loading.
                if (view.getLastVisiblePosition() != lastPosition || lastOffset != y) {
                    fragment.hasMore = false;
                    fragment.pageIndex++;
                    fragment.loadNextPage();
                    lastPosition = view.getLastVisiblePosition();
                    lastOffset = y;
                    return;
                } else if (view.getLastVisiblePosition() == lastPosition && lastOffset == y) {
                    // Same row at the same y returns early and keeps the stored values.
                    return;
                }
            }
            // Every other idle ends with both values cleared.
            lastPosition = 0;
            lastOffset = 0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
