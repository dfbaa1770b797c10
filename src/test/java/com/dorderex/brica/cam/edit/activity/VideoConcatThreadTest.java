package com.dorderex.brica.cam.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;

/** Two trimmed ranges are cut with ffmpeg, remuxed to TS and joined with concat: into one clip. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoConcatThreadTest {

	private static void touch(VideoNewCutActivity activity, int action, float x) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
		activity.cropRelative1.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void dragAndTrim(VideoNewCutActivity activity, float dx) {
		touch(activity, MotionEvent.ACTION_DOWN, 100);
		touch(activity, MotionEvent.ACTION_MOVE, 100 + dx);
		touch(activity, MotionEvent.ACTION_UP, 100 + dx);
		activity.findViewById(R.id.edit_trim).performClick();
	}

	@Test
	public void twoRangesAreJoinedWithProgressShown() throws Exception {
		new File(CameraApplication.videoDir).mkdirs();
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "compress/JOIN0001.MP4"));
		Intent intent = new Intent().putExtra("file_path", "JOIN0001.MP4").putExtra("path", clip.getPath())
				.putExtra("file_duration", 3000L);
		final VideoNewCutActivity activity = Robolectric.buildActivity(VideoNewCutActivity.class, intent).setup().get();
		assertTrue(EditClips.await(() -> activity.endUnit > 0));
		dragAndTrim(activity, -20);
		dragAndTrim(activity, 1000 / activity.secondsScale);
		assertEquals(2, activity.cropRanges.size());
		long total = 0;
		for (Object range : activity.cropRanges)
			for (Object e : ((HashMap) range).entrySet())
				total += (Long) ((HashMap.Entry) e).getValue() - (Long) ((HashMap.Entry) e).getKey();
		assertEquals(5000, total, 100);

		activity.findViewById(R.id.edit_load).performClick();
		assertTrue(EditClips.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertTrue(activity.progressValue > 0);
		String info = EditClips.probe(new File(shadowOf(activity).getNextStartedActivity().getStringExtra("path")));
		assertTrue(info, info.contains("codec_type=\"video\"") && info.contains("codec_type=\"audio\""));
		float seconds = Float.parseFloat(info.replaceAll("(?s).*format.duration=\"([0-9.]+)\".*", "$1"));
		assertEquals(total / 1000f, seconds, 0.15f);
	}
}
