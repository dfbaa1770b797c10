/*
 * Queues camera messages, starts the link, takes a command handler and reads bytes.
 */
package com.dorderex.brica.cam.connect.download;

public interface Connection {
	void send(CameraMessage message);
	void setHandler(CommandHandler handler);
	void start();
	byte[] receive(int len);
}
