package com.dorderex.brica.cam;

import static org.junit.Assert.assertTrue;

import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.util.AppConfig;

import standin.JsonCamera;

/**
 * For the "system_mode" screens' tests: starts the stand-in camera with that key set on a loopback
 * host, puts the phone on its Wi-Fi and connects through ConnectActivity, which opens the root
 * PreviewActivity.
 */
public class SystemModeLink {
	public static JsonCamera camera;

	public static PreviewActivity open(AppHost host, String address, String... presets) throws Exception {
		System.setProperty("camera.host", address);
		camera = JsonCamera.start(address, true);
		for (int i = 0; i < presets.length; i += 2) camera.settings.put(presets[i], presets[i + 1]);
		PreviewActivity.recording = PreviewActivity.photoing = PreviewActivity.timedRecording = false;
		PreviewActivity.recordFromSchedule = false;
		AppConfig.photoCaptureStarted = AppConfig.videoRecordStarted = AppConfig.timelapseStarted = false;
		// the camera's events an earlier test left unread: a new process starts without them
		AppConfig.burstComplete = AppConfig.photoTaken = AppConfig.preciseContComplete = AppConfig.continueBurstComplete = false;
		AppConfig.timelapseComplete = AppConfig.videoRecordComplete = AppConfig.selfCaptureStopped = false;
		host.joinWifi("CAM_5A7F01", "02:00:00:5a:7f:01");
		host.launch(ConnectActivity.class);
		host.tap("wifi_connect");
		assertTrue(host.waitFor(20000, () -> host.current() instanceof PreviewActivity));
		PreviewActivity screen = (PreviewActivity) host.current();
		assertTrue(host.waitFor(10000, () -> screen.libVlc.isPlaying() && camera.streaming));
		return screen;
	}

	public static void close(AppHost host) {
		try {
			host.shutdown();
			assertTrue(AppHost.awaitWork(10000, "PreviewDelayedStartThread", "ThumbExtractThread", "ThumbLoadThread"));
		} finally {
			PreviewActivity.recording = PreviewActivity.photoing = PreviewActivity.timedRecording = false;
			PreviewActivity.recordFromSchedule = false;
			if (camera != null) camera.stop();
			camera = null;
		}
	}
}
