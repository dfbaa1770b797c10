/*
 * Click handler that finishes the given BaseFragmentActivity; BaseFragmentActivity attaches it to
 * the title back button.
 */
package com.dorderex.brica.cam.util.ui;

import android.view.View;

class FragmentBackButtonListener implements View.OnClickListener
{
	final BaseFragmentActivity activity;

	FragmentBackButtonListener(BaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}
}
