package com.dorderex.brica.cam.connect.download;

import static com.dorderex.brica.cam.preview.CameraLink.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorderex.brica.cam.preview.CameraLink;
import com.dorderex.brica.cam.util.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.JsonCamera;

/** The rules the JSON/TCP camera protocol rests on, through CameraClient and SocketThread. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CameraClientTest {
	private JsonCamera camera;
	/** "command:last msg_id the camera had received" for every onSuccess. */
	private final List<String> answered = Collections.synchronizedList(new ArrayList<String>());
	private final CameraClient client = new CameraClient(new ResponseListener() {
		@Override
		public void onSuccess(CameraMessage message, JSONObject data) {
			answered.add(message.getCommand() + ":" + camera.requests.get(camera.requests.size() - 1).optInt("msg_id"));
		}

		@Override
		public void onError(CameraMessage message, JSONObject data) {
		}

		@Override
		public void onBroadcast(JSONObject data) {
		}
	});

	@Before
	public void setUp() throws Exception {
		camera = CameraLink.open("127.0.0.50", "sys_mode", "capture");
	}

	@After
	public void tearDown() {
		camera.stop();
	}

	/**
	 * Requests queue up and go out one at a time: each is sent only after the camera answered the
	 * one before. A reply with rval != 0 reaches no listener but still frees the queue.
	 */
	@Test
	public void oneRequestInFlightAndRefusedRepliesReachNoListener() throws Exception {
		client.sendTypedCommand("video_resolution", "no such size");
		client.sendType("video_resolution");
		client.sendSetting("photo_size");
		await(() -> answered.size() == 2, 5000);
		assertEquals(Arrays.asList("1:1", "9:9"), answered);
		assertEquals("1920x1080 30P 16:9", camera.settings.get("video_resolution"));
	}

	/** Login takes token 0; every later request, and the answer to the camera's 1793, carry its token. */
	@Test
	public void everyRequestCarriesTheLoginToken() throws Exception {
		client.sendAction("free");
		await(() -> answered.size() == 1, 5000);
		List<JSONObject> sent = new ArrayList<JSONObject>(camera.requests);
		assertEquals(257, sent.get(0).optInt("msg_id"));
		assertEquals(0, sent.get(0).optInt("token"));
		int token = sent.get(1).optInt("token");
		assertTrue(token > 0);
		for (JSONObject request : sent.subList(1, sent.size())) assertEquals(token, request.optInt("token"));
		assertEquals(1, camera.probeAnswers);
	}

	/**
	 * A notification that comes after its request was answered only raises its flag: no listener is
	 * called again, and the next request goes through.
	 */
	@Test
	public void notificationWithNothingPendingOnlyRaisesItsFlag() throws Exception {
		AppConfig.photoTaken = false;
		int files = camera.files().size();
		client.sendCancel();
		await(() -> AppConfig.photoTaken, 5000);
		assertEquals(files + 1, camera.files().size());
		client.sendType("sys_mode");
		await(() -> answered.size() == 2, 5000);
		assertEquals(Arrays.asList("769:769", "1:1"), answered);
	}
}
