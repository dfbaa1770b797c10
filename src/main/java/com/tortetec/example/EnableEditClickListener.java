/*
 * Sets photoMode on LocalFileActivity and reloads its file list in that mode;
 * DisableEditClickListener does the reverse.
 */
package com.tortetec.example;

import android.view.View;

class EnableEditClickListener implements View.OnClickListener
{
	final LocalFileActivity activity;

	EnableEditClickListener(LocalFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.photoMode = true;
		activity.loadLocalFiles(activity.photoMode);
	}

}
