/*
 * Negative-button handler for the hotspot share dialog. It does nothing, so choosing cancel only
 * closes the dialog and leaves the hotspot state unchanged.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final FileOptionsClickListener parent;

	CancelDialogListener(FileOptionsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

}
