/*
 * A view click handler that closes the owning PbMainActivity by calling finish, whatever view was
 * clicked.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final PbMainActivity activity;

	FinishClickListener(PbMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
