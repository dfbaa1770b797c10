package com.dorderex.brica.cam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.edit.activity.MediaPreviewActivity;
import com.dorderex.brica.cam.host.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.IcatchCamera;

/** The live view's jobs with the stand-in camera behind the SDK: shoot, record, modes, settings, format, the short clip. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private static final String[] MODE_ICONS = { "", "video_iv", "video_timelapse_iv", "photo_iv", "burst_iv",
			"self_timer_iv", "photo_burst_iv", "edit_iv", "freedom_iv" };
	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private IcatchCamera camera;
	private Main main;

	@Before
	public void setUp() throws Exception {
		camera = IcatchCamera.start(Files.createTempDirectory("icatch").toFile());
		CameraConnection.connect();
		host = new AppHost();
		main = (Main) host.launch(new Intent(app, Main.class));
	}

	@After
	public void tearDown() {
		host.shutdown();
		IcatchCamera.stop();
	}

	private void pickMode(int mode) {
		host.tap("iv_modle");
		host.tap(MODE_ICONS[mode]);
	}

	private void chooseInDialog(int item) {
		shadowOf((AlertDialog) host.dialog()).clickOnItem(item);
		host.settle(500);
	}

	/** A capture's event reloads the file list, which stops the live view and starts it again: the job ends there. */
	private void waitForReload() {
		assertTrue(host.waitFor(10000, () -> main.fileListTask != null && main.fileListTask.isDone() && camera.streaming));
	}

	@Test
	public void recordAndStop() {
		host.tap("photo");
		assertTrue(host.waitFor(10000, () -> main.curMode == 8));
		host.settle(1500);
		host.tap("photo");
		assertTrue(host.waitFor(15000, () -> main.curMode == 4 && camera.files().size() == 1));
		assertTrue(camera.files().get(0).getName().endsWith(".MP4"));
		assertFalse(camera.isRecording());
		waitForReload();
	}

	@Test
	public void takePhotoInPhotoMode() {
		pickMode(3);
		assertEquals(1, main.curMode);
		assertFalse(camera.videoMode);
		host.tap("photo");
		assertTrue(host.waitFor(10000, () -> main.curMode == 1 && camera.files().size() == 1));
		assertTrue(camera.files().get(0).getName().endsWith(".JPG"));
		assertTrue(main.photoButton.isEnabled());
		waitForReload();
	}

	/** A time-lapse photo (the burst icon) reloads the list, then the live view streams again in still mode. */
	@Test
	public void liveViewStreamsAgainAfterATimeLapsePhoto() {
		pickMode(4);
		host.tap("delay_capture_btn");
		chooseInDialog(5);
		assertEquals("60", camera.props.get(IcatchCamera.TIMELAPSE_INTERVAL));
		host.tap("photo");
		assertTrue(host.waitFor(15000, () -> camera.files().size() == 1 && main.fileListTask != null
				&& main.fileListTask.isDone() && camera.streaming));
		host.tap("photo");
		assertEquals(9, main.curMode);
		assertTrue(camera.streaming);
		assertFalse(camera.videoMode);
	}

	/** What Main sends ModeActivity to highlight, after each mode ModeActivity returned. */
	@Test
	public void modeCodesMapBetweenMainAndModeActivity() {
		int[] highlighted = { 0, 4, 2, 1, 5, 9, 6, 7, 8 };
		host.tap("iv_modle");
		for (int mode = 1; mode <= 8; mode++) {
			host.tap(MODE_ICONS[mode]);
			host.tap("iv_modle");
			assertTrue(host.current() instanceof ModeActivity);
			assertEquals("mode " + mode, highlighted[mode], host.current().getIntent().getIntExtra("currentmode", 0));
		}
	}

	@Test
	public void changeVideoSizeAndSelfTimerDelay() {
		host.tap("video_hd_btn");
		chooseInDialog(2);
		assertEquals("640x360", camera.props.get(IcatchCamera.VIDEO_SIZE));
		assertTrue(main.remainText.getText().toString().startsWith("640x360/"));
		pickMode(5);
		host.tap("delay_capture_btn");
		chooseInDialog(2);
		assertEquals("5", camera.props.get(IcatchCamera.DELAY));
		assertEquals("5", main.settingText.getText().toString());
		host.tap("video_hd_btn");
		chooseInDialog(0);
		assertEquals("2560x1440", camera.props.get(IcatchCamera.IMAGE_SIZE));
	}

	@Test
	public void changeWhiteBalanceAndFormatInSettings() throws Exception {
		new File(camera.dir, "IMG_0001.JPG").createNewFile();
		host.tap("setting");
		SetActivity settings = (SetActivity) host.current();
		host.tap("setting_list", 0);
		chooseInDialog(2);
		assertEquals("3", camera.props.get(IcatchCamera.WHITE_BALANCE));
		assertEquals(settings.getString(com.dorderex.brica.cam.R.string.wb_cloudy), settings.settingItems.get(0).getResult());
		host.tap("setting_list", 6);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(500);
		assertTrue(camera.files().isEmpty());
		assertEquals(settings.getString(com.dorderex.brica.cam.R.string.setting_formatted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsWorkAfterTheGallery() {
		host.tap("thumbnail");
		assertTrue(host.current() instanceof PbMainActivity);
		host.back();
		assertTrue(host.waitFor(5000, () -> host.current() == main));
		host.tap("setting");
		assertTrue(host.current() instanceof SetActivity);
	}

	/** Type 7 (edit) stops at 10 counted seconds, type 8 (freedom) at 120. */
	@Test
	public void timeLapseTypesStopRecordingAtTheirCounts() {
		int[][] cases = { { 7, 9, 10 }, { 8, 119, 120 } };
		for (int[] c : cases) {
			host.tap("photo");
			assertTrue(host.waitFor(10000, () -> main.curMode == 8));
			main.timer.cancel();
			main.timeLapseType = c[0];
			main.timeLapseCount = c[1];
			main.recordingHandler.obtainMessage(4, c[1], 0).sendToTarget();
			host.settle(100);
			assertTrue(camera.isRecording());
			main.timeLapseCount = c[2];
			main.recordingHandler.obtainMessage(4, c[2], 0).sendToTarget();
			host.settle(100);
			assertFalse(camera.isRecording());
			assertTrue(main.stopped);
			// The stopped clip is then offered for editing.
			assertTrue(host.waitFor(15000, () -> host.dialog() != null));
			((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			host.settle(300);
		}
	}

	/** The camera gone during the live view: a warning over Main that Back leaves up, and its Exit ends the app. */
	@Test
	public void lostCameraShowsTheTimeoutWarningAndExitEndsTheApp() {
		IcatchCamera.stop();
		assertTrue(host.waitFor(5000, () -> host.dialog() != null));
		AlertDialog warning = (AlertDialog) host.dialog();
		assertEquals(main.getString(R.string.dialog_timeout), shadowOf(warning).getMessage().toString());
		host.back();
		assertTrue(warning.isShowing());
		host.tap("button1");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Edit mode: a 10-second clip, downloaded, transcoded and opened in MediaPreviewActivity. */
	@Test
	public void shortClipReachesMediaPreview() {
		pickMode(7);
		host.tap("photo");
		assertTrue(host.waitFor(30000, () -> host.dialog() != null));
		assertEquals(7, main.selectedOperation);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Run the app without the host launching the edit screen, and catch the intent that opens it.
		Intent edit = null;
		for (long end = System.currentTimeMillis() + 60000; edit == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
			Intent next = shadowOf(app).peekNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(MediaPreviewActivity.class.getName()))
				edit = next;
		}
		assertNotNull(edit);
		assertEquals(camera.files().get(0).getName(), edit.getStringExtra("file_name"));
		assertTrue(new File(edit.getStringExtra("path")).length() > 0);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/" + edit.getStringExtra("file_name")).exists());
	}
}
