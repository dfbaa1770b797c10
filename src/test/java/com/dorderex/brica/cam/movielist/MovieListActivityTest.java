package com.dorderex.brica.cam.movielist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.SystemModeLink;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.host.AppHost;

import io.vov.vitamio.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.JsonCamera;

/** The camera's file list of the "system_mode" cameras, opened from the root preview's image_list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MovieListActivityTest {
	private AppHost host;
	private JsonCamera camera;
	private MovieListActivity list;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		SystemModeLink.open(host, "127.0.0.92");
		camera = SystemModeLink.camera;
		host.tap("image_list");
		list = (MovieListActivity) host.current();
		assertTrue(host.waitFor(8000, () -> list.photoAdapter.getCount() == 3 && !list.listingMode));
	}

	@After
	public void tearDown() {
		MovieListActivity.sState = 1;
		AppState.listChanged = false;
		SystemModeLink.close(host);
	}

	private VideoEntity item(int position) {
		return (VideoEntity) list.videoList.get(position);
	}

	private File onCard(VideoEntity v) {
		return new File(camera.card, "100MEDIA/" + v.getName());
	}

	private void select(int position) {
		list.photoWall.getOnItemLongClickListener().onItemLongClick(list.photoWall,
				list.photoAdapter.getView(position, null, list.photoWall), position, position);
	}

	private void confirm() {
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listsPhotosFirstWithThumbnailsAndPlaysAVideo() throws Exception {
		assertTrue(item(0).getName().endsWith(".jpg") && item(1).getName().endsWith(".jpg"));
		assertEquals("http://192.168.42.1/DCIM/100MEDIA/" + item(2).getName(), item(2).getUrl());
		assertTrue(host.waitFor(15000, () -> item(0).getData() != null && item(1).getData() != null && item(2).getData() != null));
		host.tap("photo_wall", 2);
		assertTrue(host.current() instanceof VideoViewBuffer);
		assertEquals(item(2).getName(), ((TextView) host.find("tv_")).getText().toString());
		VideoView video = (VideoView) host.find("buffer");
		assertTrue(host.waitFor(10000, () -> video.isPlaying()));
		assertEquals(2000, video.getDuration());
	}

	@Test
	public void viewsAPhotoDownloadsItAndDeletesIt() throws Exception {
		VideoEntity photo = item(1);
		host.tap("photo_wall", 1);
		assertTrue(host.current() instanceof ReviewsImageActivity);
		assertTrue(host.waitFor(10000, () -> "2/2".equals(((TextView) host.find("advert_view_text")).getText().toString())
				&& shadowOf(((ImageView) host.find("image")).getDrawable()).getCreatedFromResId() != R.drawable.empty_photo));
		File local = new File("/mnt/sdcard/DCIM/BPRO5", photo.getName());
		local.delete();
		host.tap("down");
		assertTrue(host.waitFor(10000, () -> local.length() == onCard(photo).length()));
		assertArrayEquals(Files.readAllBytes(onCard(photo).toPath()), Files.readAllBytes(local.toPath()));

		host.tap("delete");
		confirm();
		assertTrue(host.waitFor(10000, () -> "1/1".equals(((TextView) host.find("advert_view_text")).getText().toString())));
		assertFalse(onCard(photo).exists());
		assertTrue(ShadowToast.showedToast(list.getString(R.string.deleted)));
		host.back();
		assertTrue(host.current() == list && !AppState.listChanged);
		assertFalse(list.videoList.contains(photo));
	}

	@Test
	public void downloadsAndDeletesTheSelection() throws Exception {
		VideoEntity photo = item(0), video = item(2);
		select(0);
		select(2);
		File localPhoto = new File("/mnt/sdcard/DCIM/BPRO5", photo.getName());
		File localVideo = new File("/mnt/sdcard/DCIM/BPRO5", video.getName());
		localPhoto.delete();
		localVideo.delete();
		host.tap("downPhoto");
		assertTrue(list.downloadItems.size() == 2);
		assertTrue(host.waitFor(10000, () -> localVideo.length() == onCard(video).length()
				&& list.downloadManagerView.getVisibility() == View.GONE));
		assertEquals(onCard(photo).length(), localPhoto.length());
		// The panel's last count, set while the video was on its way.
		assertEquals("1 downloaded, 1 left", list.downloadMsgView.getText().toString());

		host.tap("editToggle");
		confirm();
		assertTrue(host.waitFor(10000, () -> list.photoAdapter.getCount() == 1));
		assertFalse(onCard(photo).exists() || onCard(video).exists());
		assertEquals(1, camera.files().size());
		assertTrue(ShadowToast.showedToast(list.getString(R.string.deleted)));
	}
}
