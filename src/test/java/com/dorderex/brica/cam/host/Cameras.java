package com.dorderex.brica.cam.host;

/**
 * The stand-in cameras the start can run, each on loopback, and the Wi-Fi the phone joins for each.
 */
public class Cameras {

	static void start(String name, AppHost host) throws Exception {
		switch (name) {
		case "none":
			host.joinWifi("\"HomeNetwork\"", "00:11:22:33:44:55");
			break;
		default:
			throw new IllegalArgumentException("no stand-in camera " + name);
		}
	}

	static void stop() {
	}
}
