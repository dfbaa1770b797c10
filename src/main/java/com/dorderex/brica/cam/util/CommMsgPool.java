package com.dorderex.brica.cam.util;

import android.os.Handler;

/**
 * The preview's name for MessageSender.
 */
public class CommMsgPool {
	public static void sendMessage(int what, Object obj, Handler handler) {
		MessageSender.send(what, obj, handler);
	}
}
