/*
 * Click listener that ignores every click and never reads its setActivity field.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener
{
	final SetActivity setActivity;

	NoOpClickListener2(SetActivity activity)
	{
		this.setActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
