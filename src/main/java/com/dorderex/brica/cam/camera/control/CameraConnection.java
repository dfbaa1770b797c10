package com.dorderex.brica.cam.camera.control;

import android.os.Handler;

import com.icatch.wificam.a.a.y;
import com.icatch.wificam.a.c;
import com.icatch.wificam.a.e;

/**
 * The connection to a camera reached through the com.icatch.wificam SDK (connectMode 30/60): the one
 * session the app holds and, as an instance, the bridge that turns the camera's events into messages for
 * a Handler.
 */
public class CameraConnection implements c {
	/** Camera event id and the message its handler receives (arg1 = the event's value). */
	private static final int[][] EVENT_MESSAGES = { { 1, 4101 }, { 17, 4102 }, { 33, 4104 }, { 34, 4105 },
			{ 35, 4112 }, { 36, 4103 }, { 74, 4113 }, { 81, 4121 }, { 82, 4103 } };
	private static e session;
	private final Handler handler;

	public CameraConnection(Handler handler) {
		this.handler = handler;
	}

	/** Opens the session with the camera the phone's Wi-Fi reaches; without one, none is held. */
	public static synchronized void connect() {
		try {
			session = e.open();
		} catch (y ex) {
			session = null;
		}
	}

	/** Whether a session with the camera is up, opening one first when none is. */
	public static boolean isConnected() {
		if (!isSessionReady())
			connect();
		return isSessionReady();
	}

	public static boolean isSessionReady() {
		return session != null && session.isAlive();
	}

	public static boolean isAuthenticated() {
		return isSessionReady();
	}

	public static e getCurrentSession() {
		return session;
	}

	/** Registers for the camera event. */
	public void update(int event) {
		session.addEventListener(event, this);
	}

	public void unregisterEvent(int event) {
		session.removeEventListener(event, this);
	}

	@Override
	public void a(com.icatch.wificam.a.b.c event) {
		for (int[] pair : EVENT_MESSAGES)
			if (pair[0] == event.a())
				handler.obtainMessage(pair[1], event.b(), 0).sendToTarget();
	}
}
