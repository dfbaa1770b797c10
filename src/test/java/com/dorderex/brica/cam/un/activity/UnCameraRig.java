package com.dorderex.brica.cam.un.activity;

import static org.junit.Assert.assertTrue;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.host.AppHost;

import java.io.File;
import java.nio.file.Files;

import standin.UnCamera;

/**
 * The stand-in mode-1 camera on a loopback address of the test class, and the app brought to CameraMain
 * through ConnectActivity on the camera's Wi-Fi: search, connect, the init commands, the config reply.
 */
class UnCameraRig {
	final AppHost host = new AppHost();
	final UnCamera camera;
	final File root;

	UnCameraRig(String ip) throws Exception {
		System.setProperty("camera.host", ip);
		root = Files.createTempDirectory("uncam").toFile();
		camera = UnCamera.start(ip, root);
	}

	CameraMain connect() {
		CameraApplication.photoQuality = 1;
		CameraApplication.videoQuality = 1;
		CameraApplication.previewQuality = 1;
		CameraApplication.count = 0;
		ConnectActivity.cameraSettings = null;
		host.joinWifi(camera.wifiName, "02:11:22:33:44:01");
		host.launch(ConnectActivity.class);
		host.tap("wifi_connect");
		assertTrue(host.waitFor(10000, () -> host.current() instanceof CameraMain));
		// the first poll answer (free space) and the config labels
		assertTrue(host.waitFor(5000, () -> CameraApplication.count > 0
				&& ((CameraMain) host.current()).resolutionText.getText().length() > 0));
		return (CameraMain) host.current();
	}

	File[] files(String suffix) {
		return camera.folder.listFiles((d, n) -> n.endsWith(suffix));
	}

	void stop() {
		// A shot's ready wait (ReadyNotifyThread) ends when the camera reports it can shoot again.
		assertTrue(AppHost.awaitWork(10000, "ReadyNotifyThread"));
		host.shutdown();
		camera.stop();
	}
}
