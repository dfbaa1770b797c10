package com.dorderex.brica.cam.preview;

import static com.dorderex.brica.cam.preview.CameraLink.answer;
import static com.dorderex.brica.cam.preview.CameraLink.await;
import static com.dorderex.brica.cam.preview.CameraLink.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.JsonCamera;

/** The "sys_mode" preview screen against the stand-in camera, opened as ConnectActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewActivityTest {
	private static final String HOST = "127.0.0.51";
	private JsonCamera camera;
	private ActivityController<PreviewActivity> controller;
	private PreviewActivity screen;

	private void open(String... presets) throws Exception {
		camera = CameraLink.open(HOST, presets);
		controller = Robolectric.buildActivity(PreviewActivity.class).setup();
		screen = controller.get();
		await(() -> screen.libVlc.isPlaying(), 5000);
	}

	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy();
		assertTrue(AppHost.awaitWork(10000, "PreviewTimerThread", "ThumbExtractThread", "ThumbLoadThread"));
		PreviewActivity.recording = PreviewActivity.recordRequested = false;
		if (camera != null) camera.stop();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void liveViewPlaysWithBatteryShownAndOverlayGone() throws Exception {
		open();
		await(() -> screen.loadingView.getVisibility() == View.GONE && screen.power.getDrawable() != null, 6000);
		assertTrue(camera.streaming);
		assertEquals(R.drawable.battery_2_nor, shadowOf(screen.power.getDrawable()).getCreatedFromResId());
		assertEquals("1920x1080 30P 16:9", text(R.id.video_resolution_text));
	}

	@Test
	public void recordsAVideoAndStopsIt() throws Exception {
		open();
		int before = camera.files().size();
		screen.findViewById(R.id.start).performClick();
		await(() -> camera.isRecording() && text(R.id.record_time).compareTo("00:00:01") >= 0, 6000);
		screen.findViewById(R.id.start).performClick();
		await(() -> !camera.isRecording() && camera.files().size() == before + 1, 8000);
		assertTrue(camera.files().get(0).endsWith(".MP4"));
		assertEquals(View.INVISIBLE, screen.time.getVisibility());
	}

	@Test
	public void takesAPhotoAndResumesTheLiveView() throws Exception {
		open("sys_mode", "capture");
		assertEquals(3, screen.mode);
		int before = camera.files().size();
		screen.findViewById(R.id.start).performClick();
		assertTrue(PreviewActivity.capturingPhoto);
		await(() -> camera.files().size() == before + 1 && !PreviewActivity.capturingPhoto && screen.libVlc.isPlaying(), 6000);
		assertTrue(camera.files().get(0).endsWith(".jpg"));
		assertFalse(PreviewActivity.recording);
	}

	@Test
	public void changesResolutionAndDelayOnTheCamera() throws Exception {
		open("Loop_Record", "60s");
		assertEquals(10, screen.mode);
		screen.findViewById(R.id.video_resolution_text).performClick();
		await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null && !camera.streaming, 5000);
		controller.pause();
		answer(screen, DialogActivity.class, d -> pick(d, "1280x720 30P 16:9"));
		controller.resume();
		await(() -> "1280x720 30P 16:9".equals(camera.settings.get("video_resolution")) && camera.streaming
				&& "1280x720 30P 16:9".equals(text(R.id.video_resolution_text)), 5000);

		screen.findViewById(R.id.delay_btn).performClick();
		controller.pause();
		answer(screen, DialogActivity.class, d -> pick(d, "180s"));
		controller.resume();
		await(() -> "180s".equals(camera.settings.get("Loop_Record")) && "180s".equals(text(R.id.delay_text)), 5000);
	}

	@Test
	public void changesToBurstModeWithItsDefaultDelay() throws Exception {
		open();
		screen.findViewById(R.id.iv_modle).performClick();
		controller.pause();
		answer(screen, SelectModeActivity.class, s -> {
			assertEquals(R.drawable.mode_video_press,
					shadowOf(((ImageView) s.findViewById(R.id.video_iv)).getDrawable()).getCreatedFromResId());
			s.findViewById(R.id.photo_burst_iv).performClick();
		});
		controller.resume();
		await(() -> "capture".equals(camera.settings.get("sys_mode")) && "3p".equals(camera.settings.get("photo_burstRate"))
				&& "3p".equals(text(R.id.delay_text)), 5000);
		assertEquals(6, screen.mode);
	}

	@Test
	public void editModeRecordsTenSecondsAndOpensTheTranscodedClip() throws Exception {
		open();
		screen.findViewById(R.id.iv_modle).performClick();
		controller.pause();
		answer(screen, SelectModeActivity.class, s -> s.findViewById(R.id.edit_iv).performClick());
		controller.resume();
		assertEquals(7, screen.mode);
		screen.findViewById(R.id.start).performClick();
		await(() -> shadowOf(screen).peekNextStartedActivity() != null, 40000);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaPreviewActivity.class.getName(), edit.getComponent().getClassName());
		assertFalse(camera.isRecording());
		String newest = camera.files().get(0);
		assertEquals(newest.substring(newest.lastIndexOf('/') + 1), edit.getStringExtra("file_name"));
		assertTrue(new File(edit.getStringExtra("path")).length() > 0);
	}
}
