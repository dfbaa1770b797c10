package com.dorderex.brica.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.edit.activity.VideoNewCutActivity;
import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.OptionLabels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.JsonCamera;

/** The root preview screen of the "system_mode" cameras, opened as ConnectActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewActivityTest {
	private AppHost host;
	private JsonCamera camera;
	private PreviewActivity screen;

	@Before
	public void setUp() {
		host = new AppHost();
	}

	@After
	public void tearDown() {
		SystemModeLink.close(host);
		ShadowProcess.clearKilledProcesses();
		ShadowWifiManager.setSignalLevelInPercent(1f);
	}

	private void open(String... presets) throws Exception {
		screen = SystemModeLink.open(host, "127.0.0.90", presets);
		camera = SystemModeLink.camera;
	}

	private String text(String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	private int icon(String id) {
		return shadowOf(((ImageView) host.find(id)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the option in DialogActivity's list; the picked value goes back to the screen that asked. */
	private void pick(String option) {
		DialogActivity dialog = (DialogActivity) host.current();
		List options = (List) dialog.getIntent().getSerializableExtra(AppConfig.setOptionKey);
		host.tap("set_list", options.indexOf(option));
	}

	@Test
	public void liveViewShowsTheCameraStateAndItsSettings() throws Exception {
		open();
		assertTrue(host.waitFor(6000, () -> screen.powerIcon.getDrawable() != null
				&& host.find("video_loading").getVisibility() == View.GONE));
		assertEquals(R.drawable.battery_3_nor, icon("power"));
		assertEquals(R.drawable.wifi_signal_4, shadowOf(host.find("wifi_level").getBackground()).getCreatedFromResId());
		ShadowWifiManager.setSignalLevelInPercent(0.5f);
		screen.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		host.settle(100);
		assertEquals(R.drawable.wifi_signal_2, shadowOf(host.find("wifi_level").getBackground()).getCreatedFromResId());
		assertEquals("1920x1080 30P 16:9", text("video_resolution_text"));
		assertEquals(screen.getString(R.string.mode_video), text("current_modle"));
		assertTrue(screen.storageReady);
	}

	@Test
	public void backKeyEndsTheCameraSessionAndLeavesThroughTheExitScreen() throws Exception {
		open();
		host.back();
		assertEquals(screen.getString(R.string.stop_camera_connect), shadowOf((AlertDialog) host.dialog()).getMessage().toString());
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle(300);
		assertTrue(host.waitFor(6000, () -> screen.isDestroyed()));
		assertTrue(camera.requests.stream().anyMatch(r -> r.optInt("msg_id") == 258));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void recordsAVideoAndStopsIt() throws Exception {
		open();
		int before = camera.files().size();
		host.tap("start");
		assertTrue(host.waitFor(10000, () -> camera.isRecording() && text("record_time").compareTo("00:00:01") >= 0));
		assertEquals(R.drawable.iv_video_stop, icon("start"));
		int stop = camera.requests.size();
		host.tap("start");
		// after the stop the app restarts the camera's session (260, then 259): the live view streams again
		assertTrue(host.waitFor(20000, () -> camera.files().size() == before + 1 && icon("start") == R.drawable.iv_video_start
				&& camera.streaming && new ArrayList<>(camera.requests).stream().skip(stop).anyMatch(r -> r.optInt("msg_id") == 259)));
		assertFalse(camera.isRecording());
		assertTrue(camera.files().get(0).endsWith(".MP4"));
	}

	@Test
	public void takesAPhotoAndResumesTheLiveView() throws Exception {
		open("system_mode", "capture");
		int before = camera.files().size();
		host.tap("start");
		assertTrue(host.waitFor(10000, () -> camera.files().size() == before + 1 && !PreviewActivity.photoing
				&& host.find("video_loading").getVisibility() == View.GONE));
		assertTrue(camera.files().get(0).endsWith(".jpg"));
		assertFalse(PreviewActivity.recording);
		assertEquals(R.drawable.iv_video_start, icon("start"));
	}

	@Test
	public void changesTheResolutionOnTheCamera() throws Exception {
		open();
		host.tap("video_resolution_btn");
		assertTrue(host.waitFor(6000, () -> host.current() instanceof DialogActivity));
		assertEquals(screen.getString(R.string.video_resolution), text("set_title"));
		pick("1280x720 30P 16:9");
		assertTrue(host.waitFor(6000, () -> host.current() == screen
				&& "1280x720 30P 16:9".equals(camera.settings.get("video_resolution"))
				&& "1280x720 30P 16:9".equals(text("video_resolution_text"))));
	}

	@Test
	public void changesToAutoShootModeThenPicksItsDelay() throws Exception {
		open();
		host.tap("iv_modle");
		assertTrue(host.current() instanceof SelectModeActivity);
		host.tap("burst_iv");
		// the new mode's delay list opens by itself once the camera took the mode
		assertTrue(host.waitFor(6000, () -> host.current() instanceof DialogActivity));
		assertEquals("capture", camera.settings.get("system_mode"));
		assertEquals("precise quality cont.", camera.settings.get("capture_mode"));
		pick("5s");
		assertTrue(host.waitFor(6000, () -> host.current() == screen && "5s".equals(camera.settings.get("precise_cont_time"))
				&& OptionLabels.localize(screen, "5s").equals(text("delay_text"))));
		assertEquals(View.VISIBLE, host.find("delay_status").getVisibility());
		assertEquals(4, screen.modeIndex);
	}

	@Test
	public void freeModeClipIsDownloadedTranscodedAndOpenedForCutting() throws Exception {
		open();
		host.tap("iv_modle");
		host.tap("freedom_iv");
		assertEquals(8, screen.modeIndex);
		host.tap("start");
		assertTrue(host.waitFor(10000, () -> camera.isRecording()));
		host.tap("start");
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.video_free_recording)));
		assertTrue(camera.isRecording());
		assertTrue(host.waitFor(35000, () -> screen.recordSeconds >= 30));
		host.tap("start");
		assertTrue(host.waitFor(30000, () -> host.current() instanceof VideoNewCutActivity));
		assertFalse(camera.isRecording());
		String newest = camera.files().get(0);
		VideoNewCutActivity cut = (VideoNewCutActivity) host.current();
		assertEquals(newest.substring(newest.lastIndexOf('/') + 1), cut.getIntent().getStringExtra("file_path"));
		assertTrue(new File(cut.getIntent().getStringExtra("path")).length() > 0);
		assertTrue(cut.getIntent().getLongExtra("file_duration", 0) >= 30000);
	}
}
