/*
 * Starts LocalFileActivity from AlbumActivity, with no extras, when the attached view is clicked.
 */
package com.tortetec.example;

import android.content.Intent;
import android.view.View;

class OpenLocalFilesClickListener implements View.OnClickListener
{
	final AlbumActivity activity;

	OpenLocalFilesClickListener(AlbumActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity,
				LocalFileActivity.class);
		activity.startActivity(intent);
	}

}
