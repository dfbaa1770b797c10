/*
 * Cycles the movie grid through three modes, keyed on lastVisibleCount, with each click moving to
 * the next. Mode 0 shows unchecked edit icons and the selection count. Mode 1 checks every item
 * and copies all of videoList into selectedList. Mode 2 hides the icons and the count and returns
 * sState to 1. Every click first sets sState to 2 and clears selectedList, so each mode rebuilds
 * the selection from empty.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class EditModeClickListener implements View.OnClickListener {
	final MovieListActivity activity;
	
	EditModeClickListener(MovieListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only the third case sets sState back to 1, so after the first two clicks the grid stays
		// in selection state.
		MovieListActivity.sState = 2;
		// getTouchables gives the touchable views currently in photoWall, so only those views have
		// their icons changed directly here.
		ArrayList list = activity.photoWall.getTouchables();
		activity.selectedList.clear();

		switch(activity.lastVisibleCount)
		{
		case 0:
			activity.selectAllView.setImageResource(R.drawable.select_all);
		for (int i = 0; i < list.size(); i++) {
			((View) list.get(i)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
			((View) list.get(i)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
			((View) list.get(i)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
		}
		activity.lastVisibleCount = 1;
		// $1$ becomes the selected count and $2$ the total; right after the clear this reads, for
		// example, 0 of 12.
		String photoSum = activity.resources
				.getString(R.string.gallery_selection_count)
				.replace("$1$",
						String.valueOf(activity.selectedList.size()))
				.replace("$2$",
						String.valueOf(activity.videoList.size()));
			activity.totalNumText.setVisibility(View.VISIBLE);
			activity.totalNumText.setText(photoSum);
			break;
		case 1:
			activity.selectAllView.setImageResource(R.drawable.select_cancle);
			for (int i = 0; i < list.size(); i++) {
				((View) list.get(i)).findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
				((View) list.get(i)).findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);
				((View) list.get(i)).findViewById(R.id.photo_bg).setVisibility(View.VISIBLE);
			}
			// Select-all makes selectedList hold every entry of videoList, so the count then
			// reads, for example, 12 of 12.
			activity.selectedList.addAll(activity.videoList);
			activity.lastVisibleCount = 2;
			String photoSum1 = activity.resources
					.getString(R.string.gallery_selection_count)
					.replace("$1$",
							String.valueOf(activity.selectedList.size()))
					.replace("$2$",
							String.valueOf(activity.videoList.size()));
			activity.totalNumText.setVisibility(View.VISIBLE);
			activity.totalNumText.setText(photoSum1);
			break;
		case 2:
			MovieListActivity.sState = 1;
			activity.selectAllView.setImageResource(R.drawable.ic_select);
			for (int i = 0; i < list.size(); i++) {
				((View) list.get(i)).findViewById(R.id.edit_icon).setVisibility(View.GONE);
				((View) list.get(i)).findViewById(R.id.photo_bg).setVisibility(View.GONE);
			}
			activity.lastVisibleCount = 0;
			activity.totalNumText.setVisibility(View.GONE);
			break;
		}
			activity.photoAdapter.notifyDataSetChanged();
	}

}
