package com.dorderex.brica.cam.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.views.ThemeGroupLayout;
import com.dorderex.brica.cam.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MediaPreviewActivityTest {

	/**
	 * Opened as the camera screens open it: the theme packs show, the preview plays, the original
	 * sound is muted, and "next" encodes and exports a 480x272 video, without that sound and with
	 * the closing credit, which opens in the player.
	 */
	@Test
	public void themesPlayMuteAndNextExportToThePlayer() throws Exception {
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "compress/CLIP0001.MP4"));
		AppHost host = new AppHost();
		final MediaPreviewActivity activity = (MediaPreviewActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
				MediaPreviewActivity.class).putExtra("file_name", "CLIP0001.MP4").putExtra("path", clip.getPath()));

		final ThemeGroupLayout themes = (ThemeGroupLayout) host.find("themes");
		assertTrue(host.waitFor(60000, () -> themes.getChildCount() > 0 && activity.previewSurface.isPlaying()));
		assertEquals(2, themes.getChildCount());
		assertEquals(2, ((ThemeGroupLayout) activity.findViewById(R.id.filters)).getChildCount());
		assertEquals("Empty", activity.currentTheme.name);

		themes.getChildAt(1).performClick();
		assertTrue(host.waitFor(10000, () -> activity.previewSurface.isPlaying()));
		assertEquals("Sunny", ((TextView) host.find("video_preview_music")).getText().toString());
		themes.getChildAt(0).performClick();
		assertTrue(host.waitFor(10000, () -> activity.previewSurface.isPlaying()));
		host.tap("preview_theme");
		assertFalse(activity.previewSurface.isPlaying());
		assertEquals(View.VISIBLE, host.find("play_status").getVisibility());
		host.tap("video_preview_video_volume");
		assertTrue(host.waitFor(10000, () -> activity.previewSurface.isPlaying()));

		host.tap("titleRight");
		assertTrue(host.waitFor(60000, () -> host.current() instanceof VideoPlayerActivity));
		File export = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0001_out.MP4");
		assertEquals(export.getPath(), host.current().getIntent().getStringExtra("path"));
		String info = EditClips.probe(export);
		assertTrue(info, info.contains("width=480") && info.contains("height=272"));
		assertFalse(info, info.contains("audio"));
		assertTrue(info, info.contains("comment=\"" + activity.getString(R.string.record_camera_author, activity.getString(R.string.app_name))));
		assertFalse(new File(activity.videoPath).exists());
		assertTrue(activity.isFinishing());
		host.shutdown();
	}

	/**
	 * A theme whose music (3 s) is shorter than the clip (10 s): the export keeps the clip's length.
	 * The music muted, then another theme and the music one picked: the box shows the music on, and
	 * the export has it (the original sound muted).
	 */
	@Test
	public void themeMusicShorterThanTheClipExportsTheWholeClip() throws Exception {
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "compress/CLIP0002.MP4"), 10);
		AppHost host = new AppHost();
		final MediaPreviewActivity activity = (MediaPreviewActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(),
				MediaPreviewActivity.class).putExtra("file_name", "CLIP0002.MP4").putExtra("path", clip.getPath()));
		final ThemeGroupLayout themes = (ThemeGroupLayout) host.find("themes");
		assertTrue(host.waitFor(60000, () -> themes.getChildCount() > 0 && activity.previewSurface.isPlaying()));
		host.tap("themes", 1);
		assertTrue(host.waitFor(10000, () -> activity.previewSurface.isPlaying()));
		host.tap("video_preview_theme_volume");
		host.tap("themes", 0);
		host.tap("themes", 1);
		assertFalse(activity.themeVolumeBox.isChecked());
		host.tap("video_preview_video_volume");
		assertTrue(host.waitFor(10000, () -> activity.previewSurface.isPlaying()));

		host.tap("titleRight");
		assertTrue(host.waitFor(60000, () -> host.current() instanceof VideoPlayerActivity));
		String info = EditClips.probe(new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0002_out.MP4"));
		assertTrue(info, info.contains("audio"));
		assertEquals(info, 10, Double.parseDouble(info.replaceAll("(?s).*format.duration=\"([0-9.]+)\".*", "$1")), 0.2);
		host.shutdown();
	}
}
