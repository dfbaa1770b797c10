/*
 * On any player error, logs the codes and shows a dialog that cannot be cancelled and whose only
 * button closes the player screen. Returning true marks the error as handled by this listener.
 */
package com.dorderex.brica.cam.movielist;

import android.app.AlertDialog;

import io.vov.vitamio.MediaPlayer;
import com.dorderex.brica.cam.edit.util.DebugLog;

/**
 * video error callback
 *
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VideoViewBuffer buffer;
	PlayerErrorListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DebugLog.log("", "Videoviewbuffer onPrepared:" + what + "," + extra);
		new AlertDialog.Builder(buffer).setTitle("Cannot play video").setMessage("Sorry,this video cannot be played.")
				.setPositiveButton("OK", new ErrorDialogClickListener(this)).setCancelable(false).show();
		return true;
	}
}
