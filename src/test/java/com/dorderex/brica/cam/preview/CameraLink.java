package com.dorderex.brica.cam.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.ConnectActivity;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.entity.PreviewSetInfo;
import com.dorderex.brica.cam.entity.UploadMsgCollect;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.JsonCamera;

/**
 * For the "sys_mode" screens' tests: starts the stand-in camera on a loopback host and does what
 * ConnectActivity does before it opens preview.PreviewActivity (login 257, settings 3 into
 * cameraSettings, clock 2, the static state it leaves).
 */
public class CameraLink {

	public static JsonCamera open(String host, String... presets) throws Exception {
		System.setProperty("camera.host", host);
		JsonCamera camera = JsonCamera.start(host, false);
		for (int i = 0; i < presets.length; i += 2) camera.settings.put(presets[i], presets[i + 1]);
		final CountDownLatch done = new CountDownLatch(1);
		final CameraClient[] client = new CameraClient[1];
		client[0] = new CameraClient(new ResponseListener() {
			@Override
			public void onSuccess(CameraMessage message, JSONObject data) {
				if (data == null) return;
				if (message.getCommand() == 257) client[0].stop();
				if (message.getCommand() == 3) {
					ConnectActivity.cameraSettings = settings(data.optJSONArray("param"));
					client[0].sendTypedCommand("camera_clock", TimeUtil.currentTime());
				}
				if (message.getCommand() == 2) done.countDown();
			}

			@Override
			public void onError(CameraMessage message, JSONObject data) {
			}

			@Override
			public void onBroadcast(JSONObject data) {
			}
		});
		client[0].authenticate();
		assertTrue("handshake", done.await(10, TimeUnit.SECONDS));
		CameraApplication.debugMode = false;
		ConnectActivity.connected = true;
		ConnectActivity.sessionInfo = new UploadMsgCollect();
		PreviewActivity.recording = PreviewActivity.recordRequested = PreviewActivity.capturingPhoto = false;
		AppConfig.photoCaptureStarted = AppConfig.videoRecordStarted = AppConfig.timelapseStarted = false;
		return camera;
	}

	static PreviewSetInfo settings(JSONArray param) {
		PreviewSetInfo s = new PreviewSetInfo();
		for (int i = 0; i < param.length(); i++) {
			String key = param.optJSONObject(i).keys().next();
			String value = param.optJSONObject(i).optString(key);
			if (key.equals("sys_mode")) s.setSystemMode(value);
			if (key.equals("video_resolution")) s.setVideoResolution(value);
			if (key.equals("photo_size")) s.setPhotoSize(value);
			if (key.equals("rec_mode")) s.setRecMode(value);
			if (key.equals("capture_mode")) s.setCaptureMode(value);
			if (key.equals("video_timelapse")) s.setTimelapseVideo(value);
			if (key.equals("Loop_Record")) s.setLoopVideo(value);
			if (key.equals("photo_autoShoot")) s.setPreciseContTime(value);
			if (key.equals("photo_selfTimer")) s.setPreciseSelftime(value);
			if (key.equals("photo_burstRate")) s.setBurstCaptureNumber(value);
			if (key.equals("app_status")) s.setAppStatus(value);
		}
		return s;
	}

	/**
	 * The screen that from started for a result is opened with that intent, the user acts on it,
	 * and its result goes back to from, as Android does it.
	 */
	public static <T extends Activity> T answer(Activity from, Class<T> screen, Consumer<T> user) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 5000);
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), request.intent.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, request.intent).setup().get();
		user.accept(opened);
		shadowOf(from).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
		return opened;
	}

	/** Taps an option in DialogActivity's list. */
	public static void pick(DialogActivity dialog, String option) {
		List options = (List) dialog.getIntent().getSerializableExtra(AppConfig.setOptionKey);
		int position = options.indexOf(option);
		ListView list = (ListView) dialog.findViewById(R.id.set_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Runs the main looper while the camera and the app's threads work, until done or timeout. */
	public static void await(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		ShadowLooper.shadowMainLooper().idle();
	}
}
