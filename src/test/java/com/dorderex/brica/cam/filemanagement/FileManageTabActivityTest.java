package com.dorderex.brica.cam.filemanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.download.DownloadServiceTest.Camera;
import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.gallery.lib.TouchImageView;
import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.movielist.VideoViewBuffer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download manager: its two tabs list, pause, resume and open the downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileManageTabActivityTest {
	private static final String HOST = "127.0.0.120";
	private static final String CAMERA = "http://192.168.42.1/DCIM/100MEDIA/";
	private static final File DIR = new File("/mnt/sdcard/DCIM/BPRO5");

	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private DownloadManager records;
	private Camera camera;
	private File root;

	@Before
	public void setUp() throws Exception {
		System.setProperty("camera.host", HOST);
		root = Files.createTempDirectory("cam120").toFile();
		new File(root, "DCIM/100MEDIA").mkdirs();
		camera = new Camera(HOST, root);
		camera.start();
		host = new AppHost();
		records = new DownloadManager(app);
	}

	@After
	public void tearDown() {
		host.shutdown();
		if (camera.gate != null) camera.gate.countDown();
		camera.stop();
		new File(DIR, "FM120.MP4").delete();
		new File(DIR, "FM120.jpg").delete();
	}

	private File cameraFile(String name, String... ffmpeg) throws Exception {
		File f = new File(root, "DCIM/100MEDIA/" + name);
		String[] cmd = { "/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x180:rate=10" };
		ProcessBuilder b = new ProcessBuilder(cmd);
		for (String a : ffmpeg) b.command().add(a);
		b.command().add(f.getPath());
		b.start().waitFor();
		return f;
	}

	private void download(String url) {
		app.startService(new Intent(app, DownloadService.class)
				.putExtra("fileUrl", url).putExtra("flag", "startDownload"));
	}

	private int saved(String url) {
		int sum = 0;
		for (Object o : records.getSegments(url)) sum += ((DownloadSegment) o).getDownloaded();
		return sum;
	}

	private Activity tab(String tag) {
		return ((FileManageTabActivity) host.current()).getLocalActivityManager().getActivity(tag);
	}

	@Test
	public void listsPausesResumesAndOpensADownload() throws Exception {
		File video = cameraFile("FM120.MP4", "-t", "6", "-c:v", "mpeg4", "-q:v", "1");
		String url = CAMERA + "FM120.MP4";
		camera.gate = new CountDownLatch(1);
		download(url);
		assertTrue(host.waitFor(10000, () -> saved(url) > 0));

		host.launch(FileManageTabActivity.class);
		CurrentDownActivity current = (CurrentDownActivity) tab("message_tab");
		assertEquals(1, current.fileStates.size());
		assertEquals(url, ((FileState) current.fileStates.get(0)).getUrl());
		host.tap("listview", 0);
		camera.gate.countDown();
		int paused = -1;
		for (int i = 0; i < 20 && paused != saved(url); i++) {
			paused = saved(url);
			host.settle(300);
		}
		assertTrue(paused > 0 && paused < video.length());
		assertEquals(paused, ((FileState) current.fileStates.get(0)).getCompleteSize());

		host.tap("listview", 0);
		assertTrue(host.waitFor(15000, () -> records.getFinishedList().contains(url)));
		assertTrue(host.waitFor(10000, () -> ((FileState) current.fileStates.get(0)).getCompleteSize() == video.length()));
		assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(DIR, "FM120.MP4").toPath()));

		host.tap("downloadover");
		FinishActivity finished = (FinishActivity) tab("userinfo_tab");
		assertEquals("FM120.MP4", ((TextView) ((ListView) finished.findViewById(R.id.listview)).getAdapter()
				.getView(0, null, null).findViewById(R.id.local_filename)).getText().toString());
		host.tap("listview", 0);
		assertTrue(host.current() instanceof VideoViewBuffer);
		assertEquals(new File(DIR, "FM120.MP4").getPath(), host.current().getIntent().getStringExtra("url"));
	}

	@Test
	public void aFinishedPhotoOpensInThePhotoViewer() throws Exception {
		cameraFile("FM120.jpg", "-frames:v", "1");
		download(CAMERA + "FM120.jpg");
		assertTrue(host.waitFor(10000, () -> records.getFinishedList().size() == 1));
		host.launch(FileManageTabActivity.class);
		host.tap("downloadover");
		host.tap("listview", 0);
		assertTrue(host.current() instanceof PhotoViewActivity);
		TouchImageView image = (TouchImageView) host.find("touch_image_view_sample_image");
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
