/*
 * Closes the player screen held by the owning error listener when any button of the error dialog
 * is pressed.
 */
package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

/**
 * The error dialog callback
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final PlayerErrorListener owner;
	ErrorDialogClickListener(PlayerErrorListener errorListener) {
		owner = errorListener;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.buffer.finish();
	}
}
