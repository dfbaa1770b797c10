package com.dorderex.brica.cam.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.entity.FileState;
import com.dorderex.brica.cam.host.AppHost;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.MediaServer;

/** Camera file downloads through DownloadService, started with the intents the list screens send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CameraApplication.class)
public class DownloadServiceTest {
	private static final String HOST = "127.0.0.20";
	private static final String CAMERA = "http://192.168.42.1/DCIM/100MEDIA/";
	private static final File DIR = new File(DownloadService.DOWNLOAD_DIR);

	/** The camera's media server; it can hold every answer after 8 KB until the gate opens, or drop it. */
	public static class Camera extends MediaServer {
		final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
		public volatile CountDownLatch gate;
		volatile int dropAfter = -1;

		public Camera(String host, File root) {
			super(host, 80, root);
		}

		@Override
		protected void sendFile(String method, String path, String range, final OutputStream out) throws IOException {
			ranges.add(path + " " + range);
			final CountDownLatch held = gate;
			final int drop = dropAfter;
			super.sendFile(method, path, range, new FilterOutputStream(out) {
				int sent;

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					if (drop >= 0 && sent + len > drop) {
						out.write(b, off, Math.max(0, drop - sent));
						throw new IOException("dropped");
					}
					try {
						if (held != null && sent >= 8192) held.await(20, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
					out.write(b, off, len);
					sent += len;
				}
			});
		}
	}

	private final List<Intent> updates = Collections.synchronizedList(new ArrayList<Intent>());
	private Application app;
	private AppHost host;
	private Camera camera;
	private File root;

	@Before
	public void setUp() throws IOException {
		System.setProperty("camera.host", HOST);
		app = RuntimeEnvironment.getApplication();
		host = new AppHost();
		root = Files.createTempDirectory("cam20").toFile();
		new File(root, "DCIM/100MEDIA").mkdirs();
		DIR.mkdirs();
		camera = new Camera(HOST, root);
		camera.start();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updates.add(intent);
			}
		}, new IntentFilter("updateUI"));
	}

	@After
	public void tearDown() {
		host.shutdown();
		if (camera.gate != null) camera.gate.countDown();
		camera.stop();
		File[] files = DIR.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().startsWith("dl20_")) files[i].delete();
		}
	}

	private byte[] cameraFile(String name, int size) throws IOException {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		Files.write(new File(root, "DCIM/100MEDIA/" + name).toPath(), data);
		return data;
	}

	private void send(String fileUrl, String flag) {
		Intent intent = new Intent();
		intent.setClass(app, DownloadService.class);
		intent.putExtra("fileUrl", fileUrl);
		intent.putExtra("flag", flag);
		app.startService(intent);
		host.settle(50);
	}

	private List<Intent> updates(String url, int state) {
		List<Intent> list = new ArrayList<Intent>();
		synchronized (updates) {
			for (Intent i : updates) {
				if (i.getStringExtra("url").equals(url) && (state < 0 || i.getIntExtra("state", -1) == state)) list.add(i);
			}
		}
		return list;
	}

	private boolean done(String url) {
		return !updates(url, 3).isEmpty();
	}

	private int progress(String url) {
		List<Intent> list = updates(url, 2);
		return list.isEmpty() ? 0 : list.get(list.size() - 1).getIntExtra("completeSize", 0);
	}

	private byte[] local(String name) throws IOException {
		return Files.readAllBytes(new File(DIR, name).toPath());
	}

	private int saved(String url) {
		int sum = 0;
		for (Object o : new DownloadManager(app).getSegments(url)) sum += ((DownloadSegment) o).getCompleteSize();
		return sum;
	}

	/** The saved bytes of url once the threads have stopped writing them. */
	private int settled(String url) {
		int before = -1;
		for (int i = 0; i < 30 && before != saved(url); i++) {
			before = saved(url);
			host.settle(300);
		}
		return before;
	}

	@Test
	public void downloadsOneFileWithProgressToTheEnd() throws IOException {
		byte[] data = cameraFile("dl20_one.MP4", 300000);
		String url = CAMERA + "dl20_one.MP4";
		send(url, "startDownload");
		assertTrue(host.waitFor(15000, () -> done(url)));
		assertArrayEquals(data, local("dl20_one.MP4"));
		int last = 0;
		for (Intent i : updates(url, -1)) {
			assertEquals(300000, i.getIntExtra("fileSize", 0));
			assertTrue(i.getIntExtra("completeSize", 0) >= last);
			last = i.getIntExtra("completeSize", 0);
		}
		assertEquals(1, updates(url, 3).size());
		assertEquals(300000, updates(url, 3).get(0).getIntExtra("completeSize", 0));
		assertTrue(updates(url, 2).size() > 3);
		DownloadManager manager = new DownloadManager(app);
		assertEquals(Arrays.asList(url), manager.getFinishedList());
		assertTrue(manager.getUnfinishedList().isEmpty());
	}

	@Test
	public void queuedFilesDownloadOneAfterAnother() throws IOException {
		byte[][] data = { cameraFile("dl20_q0.MP4", 120000), cameraFile("dl20_q1.JPG", 70001), cameraFile("dl20_q2.MP4", 90000) };
		String[] urls = { CAMERA + "dl20_q0.MP4", CAMERA + "dl20_q1.JPG", CAMERA + "dl20_q2.MP4" };
		camera.gate = new CountDownLatch(1);
		for (String url : urls) send(url, "startDownload");
		assertTrue(host.waitFor(10000, () -> !updates(urls[2], 0).isEmpty()));
		camera.gate.countDown();
		assertTrue(host.waitFor(20000, () -> done(urls[0]) && done(urls[1]) && done(urls[2])));
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(data[i], local(urls[i].substring(CAMERA.length())));
			assertEquals(1, updates(urls[i], 3).size());
		}
		// Each file's progress lies after the previous one finished, and the later ones waited.
		for (int i = 1; i < 3; i++) {
			assertEquals(1, updates(urls[i], 0).size());
			int previousDone = updates.indexOf(updates(urls[i - 1], 3).get(0));
			for (Intent u : updates(urls[i], 2)) assertTrue(updates.indexOf(u) > previousDone);
		}
	}

	@Test
	public void setStatePausesAndResumes() throws IOException {
		byte[] data = cameraFile("dl20_pause.MP4", 400000);
		String url = CAMERA + "dl20_pause.MP4";
		camera.gate = new CountDownLatch(1);
		send(url, "startDownload");
		assertTrue(host.waitFor(10000, () -> progress(url) > 0));
		send(url, "setState");
		camera.gate.countDown();
		int paused = settled(url);
		assertEquals(paused, progress(url));
		assertFalse(done(url));
		assertTrue(paused > 0 && paused < 400000);
		assertEquals(Arrays.asList(url), new DownloadManager(app).getUnfinishedList());

		send(url, "setState");
		assertTrue(host.waitFor(15000, () -> done(url)));
		assertArrayEquals(data, local("dl20_pause.MP4"));
		assertEquals(Arrays.asList(url), new DownloadManager(app).getFinishedList());
	}

	@Test
	public void deleteDropsQueuedAndPartialDownloads() throws IOException {
		cameraFile("dl20_del0.MP4", 300000);
		cameraFile("dl20_del1.MP4", 300000);
		String partial = CAMERA + "dl20_del0.MP4", queued = CAMERA + "dl20_del1.MP4";
		camera.gate = new CountDownLatch(1);
		send(partial, "startDownload");
		send(queued, "startDownload");
		assertTrue(host.waitFor(10000, () -> progress(partial) > 0 && !updates(queued, 0).isEmpty()));
		// by file name, as the list screens' "delete the rest" does; by url, as a row's delete does
		send("dl20_del1.MP4", "delete");
		send(partial, "delete");
		camera.gate.countDown();
		host.settle(800);
		assertEquals(1, updates("dl20_del1.MP4", 10).size());
		assertEquals(1, updates(partial, 10).size());
		assertTrue(updates(queued, 2).isEmpty());
		assertFalse(done(partial));
		assertFalse(new File(DIR, "dl20_del0.MP4").exists());
		assertFalse(new File(DIR, "dl20_del1.MP4").exists());
		DownloadManager manager = new DownloadManager(app);
		assertTrue(manager.getUnfinishedList().isEmpty() && manager.getFinishedList().isEmpty());
	}

	@Test
	public void listsSurviveARestartAndTheDownloadResumesFromSavedSegments() throws IOException {
		byte[] done = cameraFile("dl20_done.MP4", 50000);
		byte[] part = cameraFile("dl20_part.MP4", 400000);
		String doneUrl = CAMERA + "dl20_done.MP4", partUrl = CAMERA + "dl20_part.MP4";
		send(doneUrl, "startDownload");
		assertTrue(host.waitFor(10000, () -> done(doneUrl)));
		camera.gate = new CountDownLatch(1);
		send(partUrl, "startDownload");
		assertTrue(host.waitFor(10000, () -> progress(partUrl) > 0));
		host.shutdown(); // the screens and the service end; only the record stays
		camera.gate.countDown();
		int saved = settled(partUrl);

		DownloadManager manager = new DownloadManager(app);
		assertEquals(Arrays.asList(doneUrl), manager.getFinishedList());
		assertEquals(Arrays.asList(partUrl), manager.getFileNames());
		FileState state = (FileState) manager.getFileStates().get(0);
		assertEquals("dl20_done.MP4", state.getName());
		assertEquals(50000, state.getFileSize());
		List segments = manager.getSegments(partUrl);
		assertEquals(3, segments.size());
		assertTrue(saved > 0 && saved < 400000);

		camera.gate = null;
		camera.ranges.clear();
		host = new AppHost();
		send(partUrl, "setState"); // as the unfinished-downloads screen resumes a row
		assertTrue(host.waitFor(15000, () -> done(partUrl)));
		assertArrayEquals(part, local("dl20_part.MP4"));
		assertArrayEquals(done, local("dl20_done.MP4"));
		// each thread asked only for what its saved segment was missing
		for (Object o : segments) {
			DownloadSegment s = (DownloadSegment) o;
			if (s.getCompleteSize() <= s.getEndPos() - s.getStartPos()) {
				assertTrue(camera.ranges.contains("/DCIM/100MEDIA/dl20_part.MP4 bytes="
						+ (s.getStartPos() + s.getCompleteSize()) + "-" + s.getEndPos()));
			}
		}
		assertEquals(segments.size(), camera.ranges.size());
	}

	@Test
	public void segmentsCoverTheFileExactly() throws IOException {
		int[][] cases = { { 2, 3 }, { 10, 4 }, { 100003, 3 } };
		for (int[] c : cases) {
			String name = "dl20_seg" + c[0] + ".MP4";
			byte[] data = cameraFile(name, c[0]);
			final int[] received = { 0 };
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					received[0] += msg.arg1;
				}
			};
			DownloadTask task = new DownloadTask(CAMERA + name, DIR + "/" + name, c[1], app, handler);
			assertEquals(c[0], task.prepareDownload().getTotalSize());
			int next = 0;
			for (Object o : new DownloadManager(app).getSegments(CAMERA + name)) {
				DownloadSegment s = (DownloadSegment) o;
				assertEquals(next, s.getStartPos());
				next = s.getEndPos() + 1;
			}
			assertEquals(c[0], next);
			task.startDownload();
			assertTrue(host.waitFor(10000, () -> received[0] == c[0]));
			assertArrayEquals(data, local(name));
		}
	}

	@Test
	public void aMissingFileIsDroppedAndADroppedConnectionResumes() throws IOException {
		String missing = CAMERA + "dl20_none.MP4";
		send(missing, "startDownload");
		assertTrue(host.waitFor(10000, () -> !updates(missing, 10).isEmpty()));
		assertFalse(new File(DIR, "dl20_none.MP4").exists());
		assertTrue(new DownloadManager(app).getUnfinishedList().isEmpty());

		byte[] data = cameraFile("dl20_drop.MP4", 300000);
		String url = CAMERA + "dl20_drop.MP4";
		camera.dropAfter = 20000;
		send(url, "startDownload");
		assertTrue(host.waitFor(10000, () -> progress(url) > 0));
		int saved = settled(url);
		assertFalse(done(url));
		assertEquals(saved, progress(url));
		assertTrue(saved < 300000);
		byte[] got = local("dl20_drop.MP4");
		for (Object o : new DownloadManager(app).getSegments(url)) {
			DownloadSegment s = (DownloadSegment) o;
			int from = s.getStartPos(), to = from + s.getCompleteSize();
			assertTrue(s.getCompleteSize() > 0);
			assertArrayEquals(Arrays.copyOfRange(data, from, to), Arrays.copyOfRange(got, from, to));
		}

		camera.dropAfter = -1;
		send(url, "setState"); // still counted as running: the first tap pauses,
		send(url, "setState"); // the second resumes from the saved segments
		assertTrue(host.waitFor(15000, () -> done(url)));
		assertArrayEquals(data, local("dl20_drop.MP4"));
	}
}
