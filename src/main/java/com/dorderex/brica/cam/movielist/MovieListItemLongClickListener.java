/*
 * A long press on a grid item switches to selection state (sState 2), shows the selected-of-total
 * count and toggles that item through MovieListActivity.toggleSelectionFor.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;
import android.widget.AdapterView;

import com.dorderex.brica.cam.R;

class MovieListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MovieListActivity activity;

	MovieListItemLongClickListener(MovieListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		MovieListActivity.sState = 2;
		// The count is built before the toggle, so it shows the selection size from before this
		// press.
		String photoSum = activity.resources.getString(
				R.string.gallery_selection_count)
				.replace("$1$", String.valueOf(activity.selectedList.size()))
				.replace("$2$", String.valueOf(activity.videoList.size()));
		activity.totalNumText.setVisibility(View.VISIBLE);
		activity.totalNumText.setText(photoSum);
		MovieListActivity.toggleSelectionFor(activity, view, position);

		return true;
	}


}
