package com.dorderex.brica.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorderex.brica.cam.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.JsonCamera;

/** The auto-connect screen reaching the root preview of a "system_mode" camera. */
@RunWith(RobolectricTestRunner.class)
public class ConnectAutoActivityTest {
	private final AppHost host = new AppHost();

	@After
	public void tearDown() {
		SystemModeLink.close(host);
	}

	private String text(String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	@Test
	public void opensThePreviewWithTheCameraSettingsAndRecords() throws Exception {
		System.setProperty("camera.host", "127.0.0.110");
		JsonCamera camera = SystemModeLink.camera = JsonCamera.start("127.0.0.110", true);
		host.joinWifi("CAM_5A7F01", "02:00:00:5a:7f:01");
		host.launch(ConnectAutoActivity.class);
		host.tap("wifi_connect");
		assertTrue(host.waitFor(20000, () -> host.current() instanceof PreviewActivity));
		PreviewActivity screen = (PreviewActivity) host.current();
		assertEquals("1920x1080 30P 16:9", text("video_resolution_text"));
		assertEquals(screen.getString(R.string.mode_video), text("current_modle"));

		int before = camera.files().size();
		assertTrue(host.waitFor(10000, () -> screen.storageReady));
		host.tap("start");
		assertTrue(host.waitFor(10000, () -> camera.isRecording() && PreviewActivity.recording));
		host.tap("start");
		assertTrue(host.waitFor(10000, () -> camera.files().size() == before + 1 && !PreviewActivity.recording));
	}

	@Test
	public void aSecondTapWhileSearchingStartsNoSecondSearchAndAFailedOneCanBeRetried() {
		host.launch(ConnectAutoActivity.class);
		host.tap("wifi_connect");
		host.tap("wifi_connect");
		// with no camera around, the search gives up after its five rescans a second apart
		host.settle(3500);
		assertNull(host.dialog());
		assertTrue(host.waitFor(4000, () -> host.dialog() != null));
		host.tap("button1");
		host.tap("wifi_connect");
		assertTrue(host.waitFor(7000, () -> host.dialog() != null));
	}
}
