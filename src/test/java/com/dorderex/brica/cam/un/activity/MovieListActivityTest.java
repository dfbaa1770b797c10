package com.dorderex.brica.cam.un.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadServiceTest;
import com.dorderex.brica.cam.host.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.MediaServer;

/** The camera's files in MovieListActivity and ReviewsImageActivity: list, view, download, delete. */
@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {
	private UnCameraRig rig;
	private MovieListActivity list;

	@Before
	public void setUp() throws Exception {
		rig = new UnCameraRig("127.0.0.62");
		Random random = new Random(9);
		// 20 photos and 10 clips, more than one page of the list, written oldest first; the newest photo large
		for (int i = 0; i < 30; i++) {
			byte[] body = new byte[2000 + random.nextInt(3000) + (i == 28 ? 60000 : 0)];
			random.nextBytes(body);
			String name = String.format("20240%d%02d_1200%02d_%04d.%s", 1 + i % 3, 10 + i, i, i, i % 3 == 2 ? "mp4" : "jpg");
			Files.write(new File(rig.camera.folder, name).toPath(), body);
		}
		rig.connect();
		rig.host.tap("image_list");
		list = (MovieListActivity) rig.host.current();
		// the list, then every thumbnail request answered
		assertTrue(rig.host.waitFor(15000, () -> MovieListActivity.movieList.size() == 30
				&& MovieListActivity.selectedIndex >= 30
				&& ((GridView) list.findViewById(R.id.photo_wall)).getChildCount() > 0));
	}

	@After
	public void tearDown() {
		rig.stop();
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object o : MovieListActivity.movieList) names.add(((DownloadFileEntity) o).getFileName());
		return names;
	}

	@Test
	public void pagesAreJoinedAndPhotosThenClipsComeNewestFirst() {
		assertEquals(2, CameraApplication.fileListCommand.totalCnt);
		List<String> names = names();
		for (int i = 1; i < 30; i++) {
			boolean sameKind = names.get(i).endsWith("mp4") == names.get(i - 1).endsWith("mp4");
			assertTrue(names.toString(), sameKind ? names.get(i).compareTo(names.get(i - 1)) < 0 : names.get(i).endsWith("mp4"));
		}
		assertTrue(names.get(19).endsWith("jpg"));
	}

	@Test
	public void photoIsViewedAndDeletedInThePager() {
		String first = names().get(0);
		rig.host.tap("photo_wall", 0);
		assertTrue(rig.host.current() instanceof ReviewsImageActivity);
		assertTrue(rig.host.waitFor(10000, () -> "1/20".equals(((TextView) rig.host.find("advert_view_text")).getText().toString())));
		rig.host.tap("delete");
		((AlertDialog) rig.host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(rig.host.waitFor(5000, () -> "1/19".equals(((TextView) rig.host.find("advert_view_text")).getText().toString())
				&& !new File(rig.camera.folder, first).exists()));
	}

	@Test
	public void selectedFilesAreDownloadedThenDeletedOnTheCamera() throws Exception {
		GridView grid = (GridView) list.findViewById(R.id.photo_wall);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		rig.host.tap("photo_wall", 1);
		rig.host.tap("photo_wall", 2);
		String[] chosen = {names().get(1), names().get(2)};
		rig.host.tap("downPhoto");
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5");
		assertTrue(rig.host.waitFor(8000, () -> list.currentIndex == 2));
		for (String name : chosen)
			assertArrayEquals(Files.readAllBytes(new File(rig.camera.folder, name).toPath()),
					Files.readAllBytes(new File(dir, name).toPath()));

		rig.host.tap("editToggle");
		long clicked = System.nanoTime();
		((AlertDialog) rig.host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the deletes, 100 ms apart, are sent off the screen's thread
		assertTrue(System.nanoTime() - clicked < 150_000_000L);
		assertTrue(rig.host.waitFor(5000, () -> MovieListActivity.movieList.size() == 28));
		for (String name : chosen) assertFalse(new File(rig.camera.folder, name).exists());
	}

	/** The panel's pause stops a download from the list: its threads end and no byte arrives after it. */
	@Test
	public void aDownloadIsStoppedFromThePanel() throws Exception {
		// the camera's files from a media server that holds each answer after its first 8 KiB
		((MediaServer) ReflectionHelpers.getField(rig.camera, "media")).stop();
		DownloadServiceTest.Camera media = new DownloadServiceTest.Camera("127.0.0.62", rig.root);
		media.gate = new CountDownLatch(1);
		media.start();
		try {
			GridView grid = (GridView) list.findViewById(R.id.photo_wall);
			grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
			rig.host.tap("photo_wall", 0);
			rig.host.tap("downPhoto");
			DownloadFileEntity item = (DownloadFileEntity) list.selectedItems.get(0);
			assertTrue(rig.host.waitFor(5000, () -> item.getCompleteBytes() > 0));
			rig.host.tap("pause_download");
			long paused = item.getCompleteBytes();
			media.gate.countDown();
			assertTrue(AppHost.awaitWork(5000, "DownloadThread"));
			rig.host.settle(300);
			assertEquals(paused, item.getCompleteBytes());
			assertTrue(paused < item.getFileBytes());
		} finally {
			media.gate.countDown();
			media.stop();
		}
	}
}
