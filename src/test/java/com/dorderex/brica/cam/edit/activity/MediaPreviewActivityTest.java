package com.dorderex.brica.cam.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.views.ThemeGroupLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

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
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "compress/CLIP0001.MP4"));
		Intent intent = new Intent().putExtra("file_name", "CLIP0001.MP4").putExtra("path", clip.getPath());
		final MediaPreviewActivity activity = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();

		final ThemeGroupLayout themes = (ThemeGroupLayout) activity.findViewById(R.id.themes);
		assertTrue(EditClips.await(() -> themes.getChildCount() > 0 && activity.previewSurface.isPlaying()));
		assertEquals(2, themes.getChildCount());
		assertEquals(2, ((ThemeGroupLayout) activity.findViewById(R.id.filters)).getChildCount());
		assertEquals("Empty", activity.currentTheme.name);

		themes.getChildAt(1).performClick();
		assertTrue(EditClips.await(() -> activity.previewSurface.isPlaying()));
		assertEquals("Sunny", ((TextView) activity.findViewById(R.id.video_preview_music)).getText().toString());
		themes.getChildAt(0).performClick();
		assertTrue(EditClips.await(() -> activity.previewSurface.isPlaying()));
		activity.findViewById(R.id.preview_theme).performClick();
		assertFalse(activity.previewSurface.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.play_status).getVisibility());
		activity.findViewById(R.id.video_preview_video_volume).performClick();
		assertTrue(EditClips.await(() -> activity.previewSurface.isPlaying()));

		activity.findViewById(R.id.titleRight).performClick();
		assertTrue(EditClips.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		File export = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0001_out.MP4");
		assertEquals(export.getPath(), player.getStringExtra("path"));
		String info = EditClips.probe(export);
		assertTrue(info, info.contains("width=480") && info.contains("height=272"));
		assertFalse(info, info.contains("audio"));
		assertTrue(info, info.contains("comment=\"" + activity.getString(R.string.record_camera_author, activity.getString(R.string.app_name))));
		assertFalse(new File(activity.videoPath).exists());
		assertTrue(activity.isFinishing());
	}

	/** A theme whose music (3 s) is shorter than the clip (10 s): the export keeps the clip's length. */
	@Test
	public void themeMusicShorterThanTheClipExportsTheWholeClip() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		File clip = EditClips.make(new File(Environment.getExternalStorageDirectory(), "compress/CLIP0002.MP4"), 10);
		Intent intent = new Intent().putExtra("file_name", "CLIP0002.MP4").putExtra("path", clip.getPath());
		final MediaPreviewActivity activity = Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup().get();
		final ThemeGroupLayout themes = (ThemeGroupLayout) activity.findViewById(R.id.themes);
		assertTrue(EditClips.await(() -> themes.getChildCount() > 0 && activity.previewSurface.isPlaying()));
		themes.getChildAt(1).performClick();
		assertTrue(EditClips.await(() -> activity.previewSurface.isPlaying()));

		activity.findViewById(R.id.titleRight).performClick();
		assertTrue(EditClips.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		String info = EditClips.probe(new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/CLIP0002_out.MP4"));
		assertTrue(info, info.contains("audio"));
		assertEquals(info, 10, Double.parseDouble(info.replaceAll("(?s).*format.duration=\"([0-9.]+)\".*", "$1")), 0.2);
	}
}
