package com.dorderex.brica.cam.ExtendComponent;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorderex.brica.cam.Activity.Main;
import com.dorderex.brica.cam.host.AppHost;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IcatchCamera;

/** The live view, reached from the connect screen on the camera's Wi-Fi: its H.264 preview reaches the decoder. */
@RunWith(RobolectricTestRunner.class)
public class PreviewH264Test {
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		IcatchCamera.start(Files.createTempDirectory("icatch").toFile());
		host = new AppHost();
	}

	@After
	public void tearDown() {
		host.shutdown();
		IcatchCamera.stop();
	}

	@Test
	public void liveViewDecodesTheCameraStream() {
		host.joinWifi("\"ICATCH_CAM\"", "00:11:22:33:44:30");
		host.launch(new Intent(RuntimeEnvironment.getApplication(), com.dorderex.brica.cam.ConnectActivity.class));
		host.tap("wifi_connect");
		assertTrue(host.waitFor(10000, () -> host.current() instanceof Main));
		PreviewH264 preview = (PreviewH264) host.find("preview");
		assertTrue(host.waitFor(10000, () -> preview.ready && preview.layoutAdjusted));
		assertTrue(preview.stopPreview());
	}
}
