package com.dorderex.brica.cam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.dorderex.brica.cam.host.AppHost;
import com.icatch.wificam.a.b.j;
import com.icatch.wificam.a.e;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IcatchCamera;

/** The camera's gallery with the stand-in camera behind the SDK: browse, open a photo, play a video, download, delete. */
@RunWith(RobolectricTestRunner.class)
public class PbMainActivityTest {
	private AppHost host;
	private IcatchCamera camera;
	private PbMainActivity gallery;

	/** A card with two photos and a one-second video, then the gallery opened from the live view. */
	@Before
	public void setUp() throws Exception {
		camera = IcatchCamera.start(Files.createTempDirectory("icatch").toFile());
		CameraConnection.connect();
		// Each capture, then the video, is over when the camera reports it complete (event 33).
		final Semaphore complete = new Semaphore(0);
		e session = CameraConnection.getCurrentSession();
		session.addEventListener(33, event -> complete.release());
		session.startMediaStream(j.ICH_STILL_PREVIEW_MODE);
		for (int n = 0; n < 2; n++) {
			session.capturePhoto();
			assertTrue(complete.tryAcquire(10, TimeUnit.SECONDS));
		}
		session.startMediaStream(j.ICH_VIDEO_PREVIEW_MODE);
		session.startVideo();
		Thread.sleep(1000);
		session.stopVideo();
		assertTrue(complete.tryAcquire(10, TimeUnit.SECONDS));
		host = new AppHost();
		host.launch(new Intent(RuntimeEnvironment.getApplication(), Main.class));
		host.tap("thumbnail");
		gallery = (PbMainActivity) host.current();
		assertTrue(host.waitFor(5000, () -> gallery.photoWall.getAdapter().getCount() == 3));
	}

	@After
	public void tearDown() {
		host.shutdown();
		IcatchCamera.stop();
	}

	private File downloaded(String name) {
		return new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5/" + name);
	}

	@Test
	public void openDownloadAndDeleteAPhoto() {
		host.tap("photo_wall", 0);
		PbPhotoActivity photo = (PbPhotoActivity) host.current();
		assertEquals("IMG_0002.JPG", photo.fileName);
		ImageView page = (ImageView) photo.viewPager.findViewWithTag(0);
		// The 1920-pixel photo, shown at a quarter.
		assertTrue(host.waitFor(5000, () -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 480));
		host.tap("photo_download");
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(5000, () -> downloaded("IMG_0002.JPG").length() == new File(camera.dir, "IMG_0002.JPG").length()));
		host.tap("delete");
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(5000, () -> !new File(camera.dir, "IMG_0002.JPG").exists()));
		assertEquals("IMG_0001.JPG", photo.fileName);
	}

	@Test
	public void playAVideoToItsEnd() {
		host.tap("photo_wall", 2);
		PbVideoActivity video = (PbVideoActivity) host.current();
		assertTrue(host.waitFor(10000, () -> video.currentTime >= 0.5));
		assertTrue(((ImageView) host.find("video_frame")).getDrawable() != null);
		assertTrue(host.waitFor(10000,
				() -> ((android.widget.ProgressBar) host.find("video_progress")).getProgress() == 100 && !video.isVideoStreaming));
	}

	/** One row a file in the download dialog, each reaching its size; a row cancelled while its bytes come leaves its file out. */
	@Test
	public void selectAllThenDownloadCancelOneAndDelete() throws Exception {
		host.tap("select_all");
		host.tap("select_all");
		assertEquals(3, gallery.selectedFiles.size());
		assertEquals("3/3", ((TextView) host.find("selection_count")).getText().toString());
		// Partial copies left by an earlier download are fetched again whole.
		downloaded("").mkdirs();
		for (File file : camera.files())
			Files.write(downloaded(file.getName()).toPath(), Arrays.copyOf(Files.readAllBytes(file.toPath()), 100));
		camera.gate = new CountDownLatch(1);
		host.tap("down");
		host.tap("button2");
		ListView rows = (ListView) host.find("downloadStatus");
		assertEquals(3, rows.getCount());
		String first = ((TextView) rows.getChildAt(0).findViewById(R.id.fileName)).getText().toString();
		ProgressBar firstBar = (ProgressBar) rows.getChildAt(0).findViewById(R.id.progressBar);
		assertTrue(host.waitFor(5000, () -> firstBar.getProgress() > 0));
		assertTrue(firstBar.getProgress() < 100);
		host.tap("doAction");
		camera.gate.countDown();
		assertTrue(host.waitFor(10000, () -> (gallery.getString(R.string.downloadover) + " 2/3").equals(host.lastToast())));
		assertFalse(downloaded(first).exists());
		for (int i = 1; i < 3; i++) {
			String name = ((TextView) rows.getChildAt(i).findViewById(R.id.fileName)).getText().toString();
			assertEquals(100, ((ProgressBar) rows.getChildAt(i).findViewById(R.id.progressBar)).getProgress());
			assertEquals(new File(camera.dir, name).length(), downloaded(name).length());
		}
		host.tap("exit");
		assertNull(host.dialog());
		host.tap("delete");
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(host.waitFor(10000, () -> camera.files().isEmpty() && gallery.photoWall.getAdapter().getCount() == 0));
	}
}
