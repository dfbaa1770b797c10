package com.dorderex.brica.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dorderex.brica.cam.host.AppHost;
import com.tortetec.example.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.JsonCamera;
import standin.XmlCamera;

/** The start from the launcher, and ConnectActivity reaching each kind of camera's main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
	private final AppHost host = new AppHost();
	private Runnable stopCamera = () -> { };

	@After
	public void tearDown() {
		host.shutdown();
		assertTrue(AppHost.awaitWork(10000, "PreviewDelayedStartThread", "PreviewTimerThread", "VideoModeChangeTask", "ModeChangeTask", "VideoHeartbeatTask"));
		stopCamera.run();
	}

	private Activity connect(String ssid) {
		host.joinWifi(ssid, "02:11:22:33:44:55");
		host.launch(LogoSplashActivity.class);
		assertTrue(host.waitFor(6000, () -> host.current() instanceof ConnectActivity));
		host.tap("wifi_connect");
		assertTrue(host.waitFor(20000, () -> !(host.current() instanceof ConnectActivity)));
		return host.current();
	}

	@Test
	public void sysModeCameraOpensThePreview() throws Exception {
		System.setProperty("camera.host", "127.0.0.100");
		JsonCamera camera = JsonCamera.start("127.0.0.100", false);
		stopCamera = camera::stop;

		assertTrue(connect("BPRO5_CAM") instanceof com.dorderex.brica.cam.preview.PreviewActivity);
		assertEquals(7, ConnectActivity.connectMode);
		assertNotNull(ConnectActivity.cameraSettings.getVideoResolution());
		assertNotNull(ConnectActivity.sessionInfo.getCameraInfo());
	}

	@Test
	public void systemModeCameraOpensTheRootPreviewWithItsParams() throws Exception {
		System.setProperty("camera.host", "127.0.0.101");
		JsonCamera camera = JsonCamera.start("127.0.0.101", true);
		stopCamera = camera::stop;

		Activity screen = connect("BPRO5_CAM");
		assertTrue(screen instanceof PreviewActivity);
		assertTrue(screen.getIntent().getStringExtra("app_status").contains("system_mode"));
	}

	@Test
	public void xmlCameraOpensVideoActivity() throws Exception {
		System.setProperty("camera.host", "127.0.0.102");
		XmlCamera camera = XmlCamera.start("127.0.0.102");
		stopCamera = camera::stop;

		assertTrue(connect("NVT_CAM") instanceof VideoActivity);
		assertEquals(8, ConnectActivity.connectMode);
	}

	@Test
	public void withNoCameraEachModeIsTriedThenFailureShows() {
		System.setProperty("camera.host", "127.0.0.103");
		host.joinWifi("BPRO5_CAM", "02:11:22:33:44:55");
		ConnectActivity screen = (ConnectActivity) host.launch(ConnectActivity.class);
		host.tap("wifi_connect");
		TextView status = (TextView) host.find("tvConnecting");
		String failed = screen.getString(R.string.connect_camera_failed);
		assertTrue(host.waitFor(90000, () -> failed.contentEquals(status.getText())));
		assertEquals(3, screen.stepCount);
		assertTrue(host.current() instanceof ConnectActivity);
	}
}
