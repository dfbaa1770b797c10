package com.dorderex.brica.cam.preview;

import static com.dorderex.brica.cam.preview.CameraLink.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import standin.JsonCamera;

/**
 * A clip downloaded from the camera in edit (7) or cut (8) mode is transcoded by ffmpeg as the
 * preview screen commands it, its progress polled, and the job can be cancelled mid-way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TranscodeProgressThreadTest {
	private static final String HOST = "127.0.0.31";
	private JsonCamera camera;
	private ActivityController<PreviewActivity> controller;
	private PreviewActivity screen;

	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy();
		assertTrue(AppHost.awaitWork(10000, "PreviewTimerThread", "ThumbExtractThread", "ThumbLoadThread"));
		if (camera != null) camera.stop();
	}

	private static String run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line; (line = r.readLine()) != null;) out.append(line).append('\n');
		p.waitFor();
		return out.toString();
	}

	/** "width,height,duration" of the file's video stream, as ffprobe reads it. */
	private static String probe(String path) throws Exception {
		return run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
				"stream=width,height:format=duration", "-of", "csv=p=0:s=,", path).replace("\n", ",");
	}

	/** Puts a 320x240 clip of 4 s x loops on the camera's card and has the screen download it in the mode. */
	private void download(String name, int loops, int mode) throws Exception {
		camera = CameraLink.open(HOST);
		File four = new File(camera.card, "100MEDIA/four.mp4");
		run("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi",
				"-i", "sine", "-t", "4", "-c:v", "libx264", "-g", "10", "-pix_fmt", "yuv420p", "-c:a", "aac",
				four.getPath());
		run("/usr/bin/ffmpeg", "-v", "error", "-y", "-stream_loop", String.valueOf(loops - 1), "-i", four.getPath(),
				"-c", "copy", new File(camera.card, "100MEDIA/" + name).getPath());
		four.delete();
		controller = Robolectric.buildActivity(PreviewActivity.class).setup();
		screen = controller.get();
		await(() -> screen.libVlc.isPlaying(), 5000);
		screen.mode = mode;
		screen.startDownload("http://192.168.42.1/SD/AMBA/100MEDIA/" + name);
	}

	private Intent opened() throws Exception {
		await(() -> shadowOf(screen).peekNextStartedActivity() != null, 30000);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void editModeReencodesTo640x352() throws Exception {
		download("EDIT0001.MP4", 1, 7);
		Intent edit = opened();
		assertEquals(MediaPreviewActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(screen.compressPath, edit.getStringExtra("path"));
		String[] info = probe(screen.compressPath).split(",");
		assertEquals("640", info[0]);
		assertEquals("352", info[1]);
		assertEquals(4.0, Double.parseDouble(info[2]), 0.15);
		assertEquals(4000, screen.compressPathDuration, 50);
	}

	@Test
	public void cutModeCopiesTheStreams() throws Exception {
		download("CUT0001.MP4", 2, 8);
		Intent cut = opened();
		assertEquals(VideoNewCutActivity.class.getName(), cut.getComponent().getClassName());
		String[] info = probe(cut.getStringExtra("path")).split(",");
		assertEquals("320", info[0]);
		assertEquals("240", info[1]);
		assertEquals(8.0, Double.parseDouble(info[2]), 0.15);
	}

	/** Progress shows while ffmpeg runs; cancel kills it, opens nothing and resumes the live view. */
	@Test
	public void progressIsPolledAndCancelKillsTheJob() throws Exception {
		download("LONG0001.MP4", 60, 7);
		await(() -> screen.transcoding && screen.progressDialog.getMax() == 100
				&& screen.progressDialog.getProgress() > 0, 30000);
		assertTrue(screen.progressDialog.getProgress() < 100);
		screen.libVlc.stop();
		screen.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> !screen.transcoding && screen.libVlc.isPlaying(), 5000);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.progressDialog.isShowing());
		String[] info = probe(screen.compressPath).split(",");
		assertTrue(info.length < 3 || Double.parseDouble(info[2]) < 200);
	}
}
