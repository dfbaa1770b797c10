package com.dorderex.brica.cam.host;

import java.io.File;
import java.nio.file.Files;

import standin.IcatchCamera;
import standin.JsonCamera;
import standin.UnCamera;
import standin.XmlCamera;

/**
 * The stand-in cameras the start can run, each on loopback, and the Wi-Fi the phone joins for each:
 * its name tells WifiHelper which kind of camera it is on.
 */
public class Cameras {
	private static Runnable stop = () -> { };

	static void start(String name, AppHost host) throws Exception {
		String address = System.getProperty("camera.host");
		File card = Files.createTempDirectory("card").toFile();
		switch (name) {
		case "none":
			host.joinWifi("HomeNetwork", "00:11:22:33:44:55");
			break;
		case "json":
		case "json-system":
			JsonCamera json = JsonCamera.start(address, name.equals("json-system"));
			stop = json::stop;
			host.joinWifi("BPRO5_CAM", "02:11:22:33:44:07");
			break;
		case "un":
			UnCamera un = UnCamera.start(address, card);
			stop = un::stop;
			host.joinWifi("CDR_CAM", "02:11:22:33:44:01");
			break;
		case "icatch":
			IcatchCamera.start(card);
			stop = IcatchCamera::stop;
			host.joinWifi("ICATCH_CAM", "02:11:22:33:44:30");
			break;
		case "xml":
			XmlCamera xml = XmlCamera.start(address);
			stop = xml::stop;
			host.joinWifi("NVT_CAM", "02:11:22:33:44:08");
			break;
		default:
			throw new IllegalArgumentException("no stand-in camera " + name);
		}
	}

	static void stop() {
		stop.run();
	}
}
