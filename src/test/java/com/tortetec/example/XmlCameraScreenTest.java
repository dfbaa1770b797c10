package com.tortetec.example;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorderex.brica.cam.host.AppHost;

import org.junit.After;

import standin.XmlCamera;

/** The stand-in mode-8 camera on its own loopback address, the phone on its Wi-Fi. */
abstract class XmlCameraScreenTest {
	protected XmlCamera camera;
	protected final AppHost host = new AppHost();

	protected void startCamera(String address) throws Exception {
		System.setProperty("camera.host", address);
		camera = XmlCamera.start(address);
		host.joinWifi("CARDV-XML", "02:00:00:00:00:" + address.substring(address.length() - 2));
	}

	@After
	public void tearDown() {
		try {
			host.shutdown();
			assertTrue(AppHost.awaitWork(10000, "VideoModeChangeTask", "ModeChangeTask", "VideoHeartbeatTask", "ImageDownloadTask", "ThumbExtractThread", "ThumbLoadThread"));
		} finally {
			camera.stop();
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
