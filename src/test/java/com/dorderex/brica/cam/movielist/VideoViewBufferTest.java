package com.dorderex.brica.cam.movielist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorderex.brica.cam.R;

import io.vov.vitamio.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The buffering player plays the "url" extra through to its end, or says it cannot. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoViewBufferTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private VideoViewBuffer open(String url) {
		return Robolectric.buildActivity(VideoViewBuffer.class, new Intent().putExtra("url", url)).setup().get();
	}

	@Test
	public void playsTheClipToItsEnd() throws Exception {
		File clip = tmp.newFile("clip.mp4");
		new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240",
				"-c:v", "libx264", clip.getPath()).start().waitFor();
		VideoViewBuffer screen = open(clip.getPath());
		final VideoView video = (VideoView) screen.findViewById(R.id.buffer);
		await(() -> video.isPlaying());
		assertEquals(2000, video.getDuration());
		assertEquals(View.GONE, screen.findViewById(R.id.probar).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
		assertEquals(1500, video.getCurrentPosition(), 100);
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		assertFalse(video.isPlaying());
		assertEquals(2000, video.getCurrentPosition());
	}

	@Test
	public void aFileThatCannotBeReadShowsTheErrorDialog() throws Exception {
		open(new File(tmp.getRoot(), "missing.mp4").getPath());
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("Sorry,this video cannot be played.",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
