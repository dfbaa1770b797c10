package com.dorderex.brica.cam.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.View;

import com.dorderex.brica.cam.edit.views.SurfaceVideoView;
import com.dorderex.brica.cam.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoPlayerActivityTest {

	/**
	 * The video plays, starts again when it ends, pauses on a tap, and "share" with no other
	 * Wi-Fi network chosen sends it with ACTION_SEND.
	 */
	@Test
	public void playsInALoopAndSharesTheVideo() throws Exception {
		AppHost host = new AppHost();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(new ArrayList<ScanResult>());
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0004_out.MP4"));
		host.launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("path", clip.getPath()));
		SurfaceVideoView video = (SurfaceVideoView) host.find("videoview");
		assertTrue(host.waitFor(10000, video::isPlaying));
		Object first = ReflectionHelpers.getField(video, "player");
		assertTrue(host.waitFor(6000, () -> video.isPlaying() && ReflectionHelpers.getField(video, "player") != first));

		host.tap("videoview");
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, host.find("play_status").getVisibility());

		host.tap("share");
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle(300);
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle(300);
		assertTrue(host.screen().contains("sent to another app: " + Intent.ACTION_SEND + " video/* " + Uri.parse("file:///" + clip.getPath())));
		assertTrue(host.current() instanceof VideoPlayerActivity);
		host.shutdown();
	}
}
