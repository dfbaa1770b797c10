package com.dorderex.brica.cam.movielist2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.preview.CameraLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.JsonCamera;

/** The camera's file list of the "sys_mode" flavor, opened from the preview's image_list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MovieListActivityTest {
	private JsonCamera camera;
	private AppHost host;
	private MovieListActivity list;

	@Before
	public void setUp() throws Exception {
		camera = CameraLink.open("127.0.0.53");
		host = new AppHost();
		list = (MovieListActivity) host.launch(MovieListActivity.class);
		final int files = camera.files().size();
		assertTrue(host.waitFor(8000, () -> list.gridAdapter.getCount() == files && !list.isListingMode));
	}

	@After
	public void tearDown() {
		host.shutdown();
		MovieListActivity.listMode = 1;
		camera.stop();
	}

	/** Long-presses a grid item, which starts selection mode with that item selected. */
	private void select(int position) {
		list.photoWall.getOnItemLongClickListener().onItemLongClick(list.photoWall,
				list.gridAdapter.getView(position, null, list.photoWall), position, position);
	}

	private String name(int position) {
		return ((VideoEntity) list.movies.get(position)).getName();
	}

	@Test
	public void listsPhotosFirstWithThumbnailsAndOpensAPhoto() throws Exception {
		assertTrue(name(0).endsWith(".jpg") && name(1).endsWith(".jpg") && name(2).endsWith(".MP4"));
		assertTrue(host.waitFor(15000, () -> {
			for (VideoEntity v : (List<VideoEntity>) list.movies) if (v.getData() == null) return false;
			return true;
		}));
		host.tap("photo_wall", 1);
		assertTrue(host.current() instanceof ReviewsImageActivity);
		assertTrue(host.waitFor(10000, () -> "2/2".equals(((TextView) host.find("advert_view_text")).getText().toString())));
	}

	@Test
	public void downloadsTheSelectionThroughTheDownloadService() throws Exception {
		select(2);
		String video = name(2);
		File local = new File("/mnt/sdcard/DCIM/BPRO5", video);
		local.delete();
		host.tap("downPhoto");
		assertTrue(host.waitFor(10000, () -> local.length() == new File(camera.card, "100MEDIA/" + video).length()
				&& list.downloadManagerLayout.getVisibility() == View.GONE));
		assertArrayEquals(Files.readAllBytes(new File(camera.card, "100MEDIA/" + video).toPath()), Files.readAllBytes(local.toPath()));
	}

	@Test
	public void deletesTheSelectionOnTheCamera() throws Exception {
		select(0);
		String photo = name(0);
		host.tap("editToggle");
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(5000, () -> list.gridAdapter.getCount() == 2));
		assertEquals(list.getString(R.string.deleted), host.lastToast());
		assertFalse(camera.files().contains(camera.cameraBase + "100MEDIA/" + photo));
		assertEquals(2, camera.files().size());
	}
}
