package com.dorderex.brica.cam.movielist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.host.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.JsonCamera;

/** The playlist player of the "system_mode" flavor, opened with the camera's videos. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoViewBufferActivityTest {
	private JsonCamera camera;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		camera = MovieListFragmentActivityTest.login("127.0.0.122");
		host = new AppHost();
		host.joinWifi("\"CAM_5A7F01\"", "00:11:22:33:44:55");
	}

	@After
	public void tearDown() {
		host.shutdown();
		camera.stop();
	}

	/** The camera's videos as the camera lists name them, path and url. */
	private ArrayList<VideoEntity> videos() {
		ArrayList<VideoEntity> list = new ArrayList<>();
		for (String path : camera.files()) {
			if (!path.endsWith("MP4")) continue;
			VideoEntity v = new VideoEntity();
			v.setName(path.substring(path.lastIndexOf('/') + 1));
			v.setPath(path);
			v.setUrl(path.replace("/tmp/fuse_d/DCIM/", "http://192.168.42.1/DCIM/"));
			v.setState(-1);
			list.add(v);
		}
		return list;
	}

	@Test
	public void playsMovesToTheNextDownloadsAndDeletes() throws Exception {
		File first = new File(camera.card, "100MEDIA/FILE0002.MP4");
		Files.copy(first.toPath(), new File(camera.card, "100MEDIA/FILE0009.MP4").toPath());
		ArrayList<VideoEntity> videos = videos();
		assertEquals(2, videos.size());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewBufferActivity.class)
				.putExtra("videolist", videos).putExtra("index", 0)
				.putExtra("titlename", videos.get(0).getName()).putExtra("url", videos.get(0).getUrl());
		VideoViewBufferActivity player = (VideoViewBufferActivity) host.launch(intent);
		assertTrue(host.waitFor(8000, () -> player.videoView.isPlaying()));
		assertEquals(2000, player.videoView.getDuration());

		host.tap("video_next");
		VideoEntity next = (VideoEntity) player.videoList.get(1);
		assertEquals(next.getUrl(), player.videoPath);
		assertTrue(host.waitFor(8000, () -> player.videoView.isPlaying()));

		File local = new File("/mnt/sdcard/DCIM/BPRO5", next.getName());
		local.delete();
		host.tap("downPhoto");
		assertTrue(host.waitFor(10000, () -> next.getState() == 3 && next.getProcess() == 100));
		File onCamera = new File(camera.card, "100MEDIA/" + next.getName());
		assertArrayEquals(Files.readAllBytes(onCamera.toPath()), Files.readAllBytes(local.toPath()));
		local.delete();

		host.tap("deletePhoto");
		assertTrue(host.waitFor(5000, () -> player.videoList.size() == 1));
		assertFalse(onCamera.exists());
		assertFalse(player.videoView.isPlaying());
		assertEquals(player.getString(R.string.deleted), host.lastToast());

		host.back();
		assertEquals(1010, shadowOf(player).getResultCode());
		assertEquals(1, ((List) shadowOf(player).getResultIntent().getSerializableExtra("list_video")).size());
	}
}
