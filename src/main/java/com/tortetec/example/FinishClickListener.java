/*
 * Finishes MenuActivity when the view it is attached to is clicked.
 */
package com.tortetec.example;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final MenuActivity activity;

	FinishClickListener(MenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
