package com.tortetec.nvtkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MediaServer;
import standin.XmlCamera;

/**
 * The camera check NvtKitApi rests on. A class of its own: the check also runs once in the
 * background when DeviceAuthenticator loads, and must find the camera up.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthenticatorTest {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
	private MediaServer server;

	@After
	public void tearDown() {
		if (server != null) server.stop();
		DeviceAuthenticator.authenticated = true;
	}

	@Test
	public void kitRequestsNeedACameraThatAnswersTheChallenge() throws Exception {
		System.setProperty("camera.host", "127.0.0.83");
		XmlCamera camera = XmlCamera.start("127.0.0.83");
		server = camera;
		assertTrue(DeviceAuthenticator.authenticate());
		assertEquals("success", NVTKitModel.changeMode(NVTKitModel.MODE_PLAYBACK));
		camera.stop();

		server = new MediaServer("127.0.0.83", 80, new java.io.File("/nonexistent")) {
			@Override
			protected boolean answer(String method, String path, Map<String, String> query, OutputStream out) throws java.io.IOException {
				String body = "3031".equals(query.get("cmd")) ? "<LIST>\n<Item><Cmd>1002</Cmd></Item>\n<CHK>0000</CHK>\n</LIST>\n"
						: "<Function><Cmd>" + query.get("cmd") + "</Cmd><Status>0</Status></Function>";
				send(out, 200, "text/xml", (HEAD + body).getBytes("UTF-8"));
				return true;
			}
		};
		server.start();
		assertFalse(DeviceAuthenticator.authenticate());
		assertFalse(DeviceAuthenticator.isAuthenticated());
		assertNull(NVTKitModel.changeMode(NVTKitModel.MODE_PLAYBACK));
	}
}
