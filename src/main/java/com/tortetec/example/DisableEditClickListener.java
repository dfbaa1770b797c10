/*
 * Clears photoMode on LocalFileActivity and reloads its file list in that mode;
 * EnableEditClickListener does the reverse.
 */
package com.tortetec.example;

import android.view.View;

class DisableEditClickListener implements View.OnClickListener
{
	final LocalFileActivity activity;

	DisableEditClickListener(LocalFileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.photoMode = false;
		activity.loadLocalFiles(activity.photoMode);
	}

}
