package com.dorderex.brica.cam.camera.control;

import com.icatch.wificam.a.e;

/**
 * What the preview view needs to know of a session's live stream.
 */
public class CameraHelper {
	private static final CameraHelper instance = new CameraHelper();

	public static CameraHelper getInstance() {
		return instance;
	}

	public boolean isAudioSupported(e session) {
		return session != null && session.hasAudio();
	}

	/** 0 when the stream gives no format. */
	public int getVideoWidth(e session) {
		try {
			return session.b().c();
		} catch (Exception ex) {
			return 0;
		}
	}

	public int getVideoHeight(e session) {
		try {
			return session.b().d();
		} catch (Exception ex) {
			return 0;
		}
	}
}
