/*
 * Runs off the UI thread and asks the camera over HTTP to delete the selected entity's file. It
 * logs the returned status, then posts a RemoveItemRunnable to the UI thread to drop the entity
 * from the gallery.
 */
package com.dorderex.brica.cam.touchgallery;

import android.util.Log;

import com.tortetec.data.ParseResult;
import com.dorderex.brica.cam.entity.ResponseParser;
import com.dorderex.brica.cam.entity.VideoEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class DeleteFileRunnable implements Runnable {
	final DeleteConfirmListener listener;

	DeleteFileRunnable(DeleteConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The entity object is captured here so the later UI-thread removal finds it by identity,
		// even if position changes meanwhile.
		final VideoEntity videoEntity = (VideoEntity) listener.activity.entities
				.get(listener.activity.position);
		String str = null;
		try {
			str = URLEncoder.encode(videoEntity.getPath().toString(), "ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// ask the camera to delete the file (command 4003)
		ParseResult mPhoto = ResponseParser.parseCmdStatus(ResponseParser
				.toJson("http://192.168.1.254/?custom=1&cmd=4003&str=" + str,
						4003));
		Log.e("",
				"delFileFromUrl ack = "
						+ (mPhoto != null ? mPhoto.getStatus() : null));
		// The status is only logged, so the entity is removed from the list whatever the camera
		// answered.
		listener.activity.runOnUiThread(new RemoveItemRunnable(this,
				videoEntity));
	}
};
