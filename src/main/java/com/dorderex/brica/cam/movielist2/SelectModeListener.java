/*
 * Drives the gallery's three-step selection cycle from one button, using the activity's offset as
 * the step: 0 enters select mode with nothing chosen, 1 selects every movie, 2 leaves select mode.
 * Each tap clears the selection, restyles the edit and background icons on the grid cells
 * currently on screen, and updates the count text. It then refreshes the grid adapter so the other
 * cells follow the new state.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;

import com.dorderex.brica.cam.R;

import java.util.ArrayList;

class SelectModeListener implements View.OnClickListener {

	final MovieListActivity activity;

	SelectModeListener(final MovieListActivity p0) {
		this.activity = p0;
	}

	@Override
	public void onClick(final View v) {
		// Set before the switch so that steps 0 and 1 leave the list in mode 2; step 2 sets it
		// back to 1.
		MovieListActivity.listMode = 2;
		final ArrayList<View> views = this.activity.photoWall
				.getTouchables();
		this.activity.selectedItems.clear();
		switch (this.activity.offset) {
		case 0:
			this.activity.selectAllView
					.setImageResource(R.drawable.select_all); // select
																// all
			for (int i = 0; i < views.size(); i++) {
				views.get(i)
						.findViewById(R.id.edit_icon)
						.setBackgroundResource(
								R.drawable.image_unconfirm);
				views.get(i).findViewById(R.id.edit_icon)
						.setVisibility(View.VISIBLE);
				views.get(i).findViewById(R.id.photo_bg)
						.setVisibility(View.GONE);
			}
			this.activity.offset = 1;
			// The count template's $1$ and $2$ become the selected and total counts; the selection
			// was just cleared, so with 5 movies they become 0 and 5.
			final String message1 = (this.activity.resources
					.getString(R.string.gallery_selection_count).replace(
							"$1$",
							String.valueOf(this.activity.selectedItems
									.size()))).replace("$2$",
					String.valueOf(this.activity.movies.size()));
			this.activity.selectionCountText
					.setVisibility(View.VISIBLE);
			this.activity.selectionCountText
					.setText(message1);
			break;
		case 1:
			this.activity.selectAllView
					.setImageResource(R.drawable.select_cancle); // select
																	// cancle
			for (int i = 0; i < views.size(); i++) {
				views.get(i)
						.findViewById(R.id.edit_icon)
						.setBackgroundResource(
								R.drawable.image_confirm);
				views.get(i).findViewById(R.id.edit_icon)
						.setVisibility(View.VISIBLE);
				views.get(i).findViewById(R.id.photo_bg)
						.setVisibility(View.VISIBLE);
			}
			// Selecting all copies every movie into the cleared selection, so with 5 movies both
			// counts in the text become 5.
			this.activity.selectedItems
					.addAll(this.activity.movies);
			this.activity.offset = 2;
			final String message2 = (this.activity.resources
					.getString(R.string.gallery_selection_count).replace(
							"$1$",
							String.valueOf(this.activity.selectedItems
									.size()))).replace("$2$",
					String.valueOf(this.activity.movies.size()));
			this.activity.selectionCountText
					.setVisibility(View.VISIBLE);
			this.activity.selectionCountText
					.setText(message2);
			break;
		case 2:
			MovieListActivity.listMode = 1;
			this.activity.selectAllView
					.setImageResource(R.drawable.ic_select);
			for (int i = 0; i < views.size(); i++) {
				views.get(i).findViewById(R.id.edit_icon)
						.setVisibility(View.GONE);
				views.get(i).findViewById(R.id.photo_bg)
						.setVisibility(View.GONE);
			}
			this.activity.offset = 0;
			this.activity.selectionCountText
					.setVisibility(View.GONE);
			break;
		}
		this.activity.gridAdapter.notifyDataSetChanged();
	}
}
