/*
 * Dialog button listener whose onClick does nothing, so pressing the button has no effect beyond
 * the dialog's own handling.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener {
	final MovieListActivity outer;

	DeleteAllCancelListener(MovieListActivity activity) {
		outer = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}

}
