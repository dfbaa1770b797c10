package com.dorderex.brica.cam.util.frame;

import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.icatch.wificam.a.b.f;

/**
 * Fills a frame with the next sound of the current session's live stream.
 */
public class CameraHelper {
	/** False when the stream gives no sound now. */
	public boolean readAudioFrame(f frame) {
		try {
			return CameraConnection.getCurrentSession().getNextAudioFrame(frame);
		} catch (Exception ex) {
			return false;
		}
	}
}
