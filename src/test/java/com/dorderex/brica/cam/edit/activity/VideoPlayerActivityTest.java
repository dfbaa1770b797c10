package com.dorderex.brica.cam.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.views.SurfaceVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoPlayerActivityTest {

	/**
	 * The video plays, starts again when it ends, pauses on a tap, and "share" with no other
	 * Wi-Fi network chosen sends it with ACTION_SEND.
	 */
	@Test
	public void playsInALoopAndSharesTheVideo() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0004_out.MP4"));
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("path", clip.getPath())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SurfaceVideoView video = (SurfaceVideoView) activity.findViewById(R.id.videoview);
		assertTrue(video.isPlaying());
		Object first = ReflectionHelpers.getField(video, "player");
		shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
		assertTrue(video.isPlaying());
		assertNotSame(first, ReflectionHelpers.getField(video, "player"));

		video.performClick();
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.play_status).getVisibility());

		activity.findViewById(R.id.share).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		assertEquals(Uri.parse("file:///" + clip.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
