package com.tortetec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.edit.activity.VideoPlayerActivity;
import com.dorderex.brica.cam.edit.views.ThemeGroupLayout;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.XmlCamera;

/** The mode-8 live view screen against the stand-in camera, started as ConnectActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends XmlCameraScreenTest {
	private VideoActivity video;

	@Before
	public void setUp() throws Exception {
		startCamera("127.0.0.80");
		// the push reader is started once per process; let this screen open its own
		java.lang.reflect.Field started = Class.forName("com.tortetec.nvtkit.NvtKitApi").getDeclaredField("workerStarted");
		started.setAccessible(true);
		started.setBoolean(null, false);
		video = (VideoActivity) host.launch(VideoActivity.class);
		assertTrue(host.waitFor(8000, () -> text(R.id.textView_top_resolution).length() > 0));
	}

	private String text(int id) {
		return text(video, id);
	}

	@Test
	public void liveViewStartsInMovieModeWithTheCameraState() {
		assertEquals(1, camera.mode);
		assertTrue(video.libVLC.isPlaying());
		assertEquals("1080P 30FPS", text(R.id.textView_top_resolution));
		assertEquals(R.drawable.battery_3_nor, shadowOf(video.iv_battery.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, video.findViewById(R.id.video_loading).getVisibility());
	}

	@Test
	public void recordsAndStops() {
		int before = camera.files().size();
		host.tap("button_record");
		assertTrue(host.waitFor(10000, () -> camera.isRecording() && video.recording));
		assertEquals(View.VISIBLE, video.recording_Time.getVisibility());
		host.settle(1200);
		host.tap("button_record");
		assertTrue(host.waitFor(5000, () -> !camera.isRecording() && camera.files().size() == before + 1));
		assertTrue(host.waitFor(10000, () -> video.recording_Time.getVisibility() == View.INVISIBLE));
	}

	@Test
	public void changesModeToPhotoAndTakesAPhoto() {
		host.tap("button_mode_switch");
		assertTrue(host.current() instanceof SelectModeActivity);
		host.tap("photo_iv");
		assertTrue(host.waitFor(5000, () -> camera.mode == 0 && video.currentMode == 0));
		host.tap("button_record");
		assertTrue(host.waitFor(5000, () -> camera.files().size() == 3));
		String free = "" + (XmlCamera.CARD_BYTES - usedBytes()) / 3000000;
		assertTrue(host.waitFor(10000, () -> text(R.id.textView_top_max_record_time).equals(free)));
	}

	private long usedBytes() {
		long used = 0;
		for (String dir : new String[] {"MOVIE", "PHOTO"})
			for (File f : new File(camera.card, dir).listFiles()) used += f.length();
		return used;
	}

	@Test
	public void changesResolutionLoopLengthAndEv() {
		host.tap("textView_top_resolution");
		host.tap("set_list", 1);
		assertTrue(host.waitFor(5000, () -> "1".equals(camera.settings.get("2002"))));
		assertTrue(host.waitFor(10000, () -> text(R.id.textView_top_resolution).equals("720P 60FPS")));

		host.tap("delay_btn");
		host.tap("set_list", 2);
		assertTrue(host.waitFor(5000, () -> "2".equals(camera.settings.get("2003"))));

		host.touch("main_surface");
		assertEquals(View.VISIBLE, video.ev_ll.getVisibility());
		host.seek("seekBar_MovieEV", 3);
		assertTrue(host.waitFor(5000, () -> "3".equals(camera.settings.get("2005"))));
	}

	@Test
	public void showsAPushedStatus() {
		assertTrue(host.waitFor(10000, () -> camera.commands.size() > 0));
		host.settle(500);
		camera.push("1");
		assertTrue(host.waitFor(10000, () -> "Motion Detect!!!!!".equals(host.lastToast())));
	}

	/** Picks a clip mode (7 edit, 8 freedom) and records in it for a second. */
	private void startClip(String modeIcon, int modeType) {
		host.tap("button_mode_switch");
		host.tap(modeIcon);
		assertEquals(modeType, video.modeType);
		host.tap("button_record");
		assertTrue(host.waitFor(10000, () -> camera.isRecording()));
		host.settle(1000);
	}

	@Test
	public void freeClipIsFetchedNewestByNameTranscodedAndOpenedForCutting() throws Exception {
		new File(camera.card, "MOVIE/Video_9.MP4").createNewFile();
		startClip("freedom_iv", 8);
		video.recordTime = 31;
		host.tap("button_record");
		assertTrue(host.waitFor(20000, () -> host.current() instanceof VideoNewCutActivity));
		List<String> files = camera.files();
		String newest = files.get(files.size() - 2);
		assertEquals(newest, video.entry.getName());
		assertEquals(newest, host.current().getIntent().getStringExtra("file_path"));
		assertTrue(new File(host.current().getIntent().getStringExtra("path")).length() > 0);
		RecyclerView strip = (RecyclerView) host.find("recyclerview_horizontal");
		assertTrue(host.waitFor(10000, () -> strip.getAdapter().getItemCount() > 0 && ((ImageView) host.find("video_new_cut_imageview")).getDrawable() != null));
		host.tap("edit_trim");
		host.tap("edit_load");
		assertTrue(host.waitFor(60000, () -> host.current() instanceof VideoPlayerActivity));
		File cut = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/" + newest.replace(".MP4", "_out.MP4"));
		assertEquals(cut.getPath(), host.current().getIntent().getStringExtra("path"));
		assertTrue(cut.length() > 0);
	}

	@Test
	public void editClipEndsPastTenSecondsAndOpensInThePreviewWithItsThemes() throws Exception {
		startClip("edit_iv", 7);
		video.recordTime = 10; // the clip ends itself past 9 s
		assertTrue(host.waitFor(30000, () -> host.current() instanceof MediaPreviewActivity));
		assertFalse(camera.isRecording());
		List<String> files = camera.files();
		assertEquals(3, files.size());
		Intent opened = host.current().getIntent();
		String newest = files.get(files.size() - 1);
		assertEquals(newest, opened.getStringExtra("file_name"));
		assertTrue(new File(opened.getStringExtra("path")).length() > 0);
		String noMusic = host.current().getString(R.string.record_preview_music_nothing);
		ThemeGroupLayout themes = (ThemeGroupLayout) host.find("themes");
		assertTrue(host.waitFor(60000, () -> themes.getChildCount() == 2 && text(host.current(), R.id.video_preview_music).equals(noMusic)));
		host.tap("titleRight");
		assertTrue(host.waitFor(60000, () -> host.current() instanceof VideoPlayerActivity));
		File export = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/" + newest.replace(".MP4", "_out.MP4"));
		assertEquals(export.getPath(), host.current().getIntent().getStringExtra("path"));
		assertTrue(export.length() > 0);
	}
}
