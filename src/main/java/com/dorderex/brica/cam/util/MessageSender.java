package com.dorderex.brica.cam.util;

import android.os.Handler;

/**
 * Posts a message with the given what and obj to a handler. Callers use both names.
 */
public class MessageSender {
	public static void send(int what, Object obj, Handler handler) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	public static void sendMessage(int what, Object obj, Handler handler) {
		send(what, obj, handler);
	}
}
