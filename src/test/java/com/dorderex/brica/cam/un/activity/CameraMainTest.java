package com.dorderex.brica.cam.un.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.util.OptionLabels;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CameraMain with the stand-in mode-1 camera: live view, recording, photos, pickers, modes, the short clip. */
@RunWith(RobolectricTestRunner.class)
public class CameraMainTest {
	private UnCameraRig rig;
	private CameraMain main;

	@Before
	public void setUp() throws Exception {
		rig = new UnCameraRig("127.0.0.60");
		main = rig.connect();
	}

	@After
	public void tearDown() {
		rig.stop();
	}

	private static DownloadFileEntity newest() {
		return (DownloadFileEntity) CameraApplication.resolutions.get(0);
	}

	private String[] array(int id) {
		return main.getResources().getStringArray(id);
	}

	/** Picks a mode in SelectModeActivity and waits for CameraMain to show it. */
	private void selectMode(String icon, int mode) {
		rig.host.tap("iv_modle");
		assertTrue(rig.host.current() instanceof SelectModeActivity);
		rig.host.tap(icon);
		assertTrue(rig.host.waitFor(5000, () -> rig.host.current() == main && main.currentModeText.getText()
				.toString().equals(OptionLabels.localize(main, OptionLabels.modeKeys[mode - 1]))));
	}

	@Test
	public void liveViewRunsWhileTheScreenIsShown() {
		assertTrue(rig.host.waitFor(10000, () -> rig.camera.isStreaming()
				&& ((ViewGroup) main.findViewById(R.id.parentview)).getChildCount() == 1));
		rig.host.tap("setting");
		assertTrue(rig.host.waitFor(10000, () -> !rig.camera.isStreaming()));
	}

	@Test
	public void recordAndStopLeavesTheNewClipOnTheListButton() {
		rig.host.tap("start");
		assertTrue(rig.host.waitFor(10000, rig.camera::isRecording));
		rig.host.settle(1200);
		rig.host.tap("start");
		assertTrue(rig.host.waitFor(8000, () -> !rig.camera.isRecording() && rig.files(".mp4").length == 1
				&& !CameraApplication.resolutions.isEmpty() && newest().getFileName().equals(rig.files(".mp4")[0].getName())
				&& newest().getFileThumbUrl() != null));
		String thumb = newest().getFileThumbUrl();
		assertTrue(new File(rig.root, thumb.substring(thumb.indexOf(":80") + 3)).isFile());
	}

	@Test
	public void photoModeTakesAPicture() {
		selectMode("photo_iv", 3);
		assertEquals(2, CameraApplication.photoQuality);
		rig.host.tap("start");
		assertTrue(rig.host.waitFor(5000, () -> rig.files(".jpg").length == 1));
	}

	@Test
	public void resolutionAndDelayPickersSetTheCamera() {
		rig.host.tap("video_resolution_btn");
		rig.host.tap("set_list", 2);
		assertTrue(rig.host.waitFor(5000, () -> rig.camera.config().record_quality == 2
				&& main.resolutionText.getText().toString().equals(array(R.array.setting_video_size)[2])));

		selectMode("time_lapse_iv", 2);
		assertEquals(1, rig.camera.config().video_timelapse);
		rig.host.tap("delay_btn");
		rig.host.tap("set_list", 4);
		assertTrue(rig.host.waitFor(5000, () -> rig.camera.config().video_timelapse == 4
				&& main.delayText.getText().toString().equals(array(R.array.setting_video_time)[4])));
	}

	/** Burst, self-timer, photo burst, then time-lapse, loop: each new mode shows once the camera's config is read back. */
	@Test
	public void switchingModesTakesTheNewModeAfterTheCameraIsReadBack() {
		String[] icons = {"burst_iv", "self_timer_iv", "photo_burst_iv", "time_lapse_iv", "loop_iv"};
		int[] modes = {4, 5, 6, 2, 10};
		int[] delays = {R.array.setting_photo_auto, R.array.setting_photo_self, R.array.setting_video_short,
				R.array.setting_video_time, R.array.setting_video_loop};
		for (int i = 0; i < icons.length; i++) {
			int mode = modes[i];
			String delay = array(delays[i])[1];
			selectMode(icons[i], mode);
			// Until the config is read back the delay shows the old value, OFF.
			assertTrue(icons[i], rig.host.waitFor(5000, () -> main.mode == mode && main.delayText.getText().toString().equals(delay)
					&& main.currentModeText.getText().toString().equals(OptionLabels.localize(main, OptionLabels.modeKeys[mode - 1]))));
		}
	}

	@Test
	public void shortClipIsDownloadedTranscodedAndOpened() {
		new File("/mnt/sdcard/DCIM/BPRO5").mkdirs();
		selectMode("edit_iv", 7);
		rig.host.tap("start");
		assertTrue(rig.host.waitFor(10000, rig.camera::isRecording));
		rig.host.settle(1200);
		main.elapsedSeconds = 11; // the clip stops itself past 10 s
		assertTrue(rig.host.waitFor(20000, () -> rig.host.current() instanceof MediaPreviewActivity));
		Intent opened = rig.host.current().getIntent();
		File clip = rig.files(".mp4")[0];
		assertEquals(clip.getName(), opened.getStringExtra("file_name"));
		assertEquals(clip.length(), new File(main.downloadPath).length());
		assertTrue(new File(opened.getStringExtra("path")).length() > 0);
		assertFalse(rig.camera.isRecording());
		new File(main.downloadPath).delete();
	}
}
