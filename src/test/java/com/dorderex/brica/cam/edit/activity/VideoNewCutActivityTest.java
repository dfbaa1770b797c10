package com.dorderex.brica.cam.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoNewCutActivityTest {

	/** The strip's thumbnails are taken on threads of their own: a test ends when they have been. */
	@After
	public void tearDown() {
		assertTrue(AppHost.awaitWork(10000, "ThumbExtractThread", "ThumbLoadThread"));
	}

	private VideoNewCutActivity open(String name) throws Exception {
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "compress/" + name));
		Intent intent = new Intent().putExtra("file_path", name).putExtra("path", clip.getPath())
				.putExtra("file_duration", 3000L);
		final VideoNewCutActivity activity = Robolectric.buildActivity(VideoNewCutActivity.class, intent).setup().get();
		assertTrue(EditClips.await(() -> activity.thumbAdapter.getItemCount() > 0 && activity.endUnit > 0
				&& ((ImageView) activity.findViewById(R.id.video_new_cut_imageview)).getDrawable() != null));
		return activity;
	}

	private static void touch(View view, int action, float x) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags the selection by dx px. */
	private static void drag(VideoNewCutActivity activity, float dx) {
		touch(activity.cropRelative1, MotionEvent.ACTION_DOWN, 100);
		touch(activity.cropRelative1, MotionEvent.ACTION_MOVE, 100 + dx);
		touch(activity.cropRelative1, MotionEvent.ACTION_UP, 100 + dx);
	}

	private static int windowLeft(VideoNewCutActivity activity) {
		return ((RelativeLayout.LayoutParams) activity.cropRelative1.getLayoutParams()).leftMargin;
	}

	/**
	 * The strip shows; the dragged selection plays from its start and pauses at its end; trim and
	 * save cut the range into <name>_out.MP4, which opens in the player.
	 */
	@Test
	public void dragPlayTrimAndSaveOpenTheCutInThePlayer() throws Exception {
		new File(CameraApplication.videoDir).mkdirs();
		final VideoNewCutActivity activity = open("CLIP0002.MP4");
		drag(activity, 10);
		assertEquals(10, windowLeft(activity));
		int startMs = (int) (10 * activity.secondsScale);
		assertEquals(startMs, activity.videoView.getCurrentPosition());

		View videoArea = activity.findViewById(R.id.video_new_cut_relative);
		touch(videoArea, MotionEvent.ACTION_DOWN, 50);
		touch(videoArea, MotionEvent.ACTION_UP, 50);
		assertTrue(activity.videoView.isPlaying());
		assertEquals(View.VISIBLE, activity.videoView.getVisibility());
		long spanMs = (long) (activity.cropRelative1.getLayoutParams().width * activity.secondsScale);
		shadowOf(Looper.getMainLooper()).idleFor(spanMs, TimeUnit.MILLISECONDS);
		assertTrue(activity.videoView.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		assertFalse(activity.videoView.isPlaying());
		assertEquals(View.VISIBLE, activity.bgImage.getVisibility());

		activity.findViewById(R.id.edit_trim).performClick();
		activity.findViewById(R.id.edit_load).performClick();
		assertTrue(EditClips.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		File cut = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0002_out.MP4");
		assertEquals(cut.getPath(), player.getStringExtra("path"));
		String info = EditClips.probe(cut);
		float seconds = Float.parseFloat(info.replaceAll("(?s).*format.duration=\"([0-9.]+)\".*", "$1"));
		assertEquals((3000 - startMs) / 1000f, seconds, 0.15f);
	}

	/**
	 * A range is cut to the clip's end; one shorter than a second, or starting past the clip, is
	 * not kept; the selection cannot be dragged left of the strip's start.
	 */
	@Test
	public void rangesAreClampedToTheClipAndLastOneSecondAtLeast() throws Exception {
		VideoNewCutActivity activity = open("CLIP0003.MP4");
		drag(activity, -20);
		assertEquals(0, windowLeft(activity));
		View trim = activity.findViewById(R.id.edit_trim);
		trim.performClick();
		assertEquals(1, activity.cropRanges.size());
		HashMap range = (HashMap) activity.cropRanges.get(0);
		assertEquals(Long.valueOf(3000), range.get(Long.valueOf(0)));
		assertEquals(1, activity.cropViews.size());

		drag(activity, (int) (2500 / activity.secondsScale));
		trim.performClick();
		drag(activity, (int) (1000 / activity.secondsScale));
		trim.performClick();
		assertEquals(1, activity.cropRanges.size());
		assertNotNull(activity.cropViews.get(0));
	}
}
