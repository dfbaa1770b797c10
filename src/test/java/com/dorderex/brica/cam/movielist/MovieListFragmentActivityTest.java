package com.dorderex.brica.cam.movielist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.connect.download.CameraClient;
import com.dorderex.brica.cam.connect.download.CameraMessage;
import com.dorderex.brica.cam.connect.download.ResponseListener;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.filemanagement.FileManageTabActivity;
import com.dorderex.brica.cam.host.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.JsonCamera;

/** The tabbed camera list of the "system_mode" flavor: its photo tab downloads and deletes a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MovieListFragmentActivityTest {
	private JsonCamera camera;
	private AppHost host;

	/** Starts the camera and logs in (257), as ConnectActivity does before any list screen opens. */
	static JsonCamera login(String address) throws Exception {
		System.setProperty("camera.host", address);
		JsonCamera camera = JsonCamera.start(address, true);
		final CountDownLatch done = new CountDownLatch(1);
		new CameraClient(new ResponseListener() {
			public void onSuccess(CameraMessage message, JSONObject data) {
				if (message.getCommand() == 257) done.countDown();
			}

			public void onError(CameraMessage message, JSONObject data) {
			}

			public void onBroadcast(JSONObject data) {
			}
		}).authenticate();
		assertTrue("login", done.await(10, TimeUnit.SECONDS));
		return camera;
	}

	@Before
	public void setUp() throws Exception {
		camera = login("127.0.0.121");
		host = new AppHost();
	}

	@After
	public void tearDown() {
		host.shutdown();
		camera.stop();
	}

	@Test
	public void thePhotoTabDownloadsAndDeletesAPhoto() throws Exception {
		MovieListFragmentActivity screen = (MovieListFragmentActivity) host.launch(MovieListFragmentActivity.class);
		MovieListFragment[] photos = new MovieListFragment[1];
		assertTrue(host.waitFor(8000, () -> {
			for (Fragment f : screen.getSupportFragmentManager().getFragments())
				if (f.getClass() == MovieListFragment.class) photos[0] = (MovieListFragment) f;
			return photos[0] != null && photos[0].visibleList.size() == 2;
		}));
		MovieListFragment tab = photos[0];
		ListView list = (ListView) tab.getView().findViewById(R.id.file_photo_list);
		VideoEntity photo = (VideoEntity) tab.visibleList.get(0);
		File local = new File("/mnt/sdcard/DCIM/BPRO5", photo.getName());
		local.delete();

		host.tap("camera");
		assertTrue(host.waitFor(10000, () -> host.find("file_photo_list") == list));
		host.longPress("file_photo_list", 0);
		host.tap("choose_down");
		File onCamera = new File(camera.card, "100MEDIA/" + photo.getName());
		assertTrue(host.waitFor(10000, () -> photo.getState() == 3));
		assertArrayEquals(Files.readAllBytes(onCamera.toPath()), Files.readAllBytes(local.toPath()));

		host.longPress("file_photo_list", 0);
		host.tap("choose_delete");
		assertTrue(host.waitFor(5000, () -> tab.visibleList.size() == 1));
		assertFalse(onCamera.exists());
		assertEquals(screen.getString(R.string.deleted), host.lastToast());
		local.delete();

		host.tap("title_image");
		assertTrue(host.current() instanceof FileManageTabActivity);
	}
}
