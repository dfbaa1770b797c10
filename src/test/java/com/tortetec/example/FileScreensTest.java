package com.tortetec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;
import com.dorderex.brica.cam.movielist.VideoViewBuffer;
import com.dorderex.brica.cam.touchgallery.GalleryFileActivity;
import com.dorderex.brica.cam.touchgallery.GalleryUrlActivity;
import com.tortetec.data.StorageUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mode-8 camera file screens (grid, list, gallery) and the phone file screen. */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest extends XmlCameraScreenTest {

	@Before
	public void setUp() throws Exception {
		startCamera("127.0.0.82");
		StorageUtil.ensureDirectories();
		for (String dir : new String[] {StorageUtil.photoDir, StorageUtil.movieDir, StorageUtil.thumbnailDir})
			for (File f : new File(dir).listFiles()) f.delete();
	}

	private FileListActivity openGrid() {
		FileListActivity grid = (FileListActivity) host.launch(FileListActivity.class);
		assertTrue(host.waitFor(5000, () -> grid.files.size() == 2
				&& grid.findViewById(R.id.loadingPanel).getVisibility() != android.view.View.VISIBLE));
		return grid;
	}

	private static File local(String dir, String name) {
		return new File(dir, name);
	}

	@Test
	public void listsViewsAndDownloadsCameraFiles() {
		FileListActivity grid = openGrid();
		List<String> names = camera.files();
		assertEquals(names.get(0), ((VideoEntity) grid.files.get(0)).getName());
		assertTrue(host.waitFor(5000, () -> local(StorageUtil.thumbnailDir, names.get(0)).length() > 0
				&& local(StorageUtil.thumbnailDir, names.get(1)).length() > 0));

		host.tap("photo_wall", 0);
		assertTrue(host.current() instanceof GalleryUrlActivity);
		assertEquals("1/2", ((TextView) host.find("advert_view_text")).getText().toString());
		host.tap("down");
		File photo = new File(camera.card, "PHOTO/" + names.get(0));
		assertTrue(host.waitFor(5000, () -> local(StorageUtil.photoDir, names.get(0)).length() == photo.length()));
		host.back();

		GridView wall = (GridView) host.find("photo_wall");
		host.settle(300);
		wall.getOnItemLongClickListener().onItemLongClick(wall, wall.getChildAt(1), 1, 1);
		host.tap("downPhoto");
		File movie = new File(camera.card, "MOVIE/" + names.get(1));
		assertTrue(host.waitFor(5000, () -> local(StorageUtil.movieDir, names.get(1)).length() == movie.length()));
	}

	@Test
	public void deletesSelectedCameraFiles() {
		FileListActivity grid = openGrid();
		String photo = camera.files().get(0);
		host.tap("select_all");
		host.tap("photo_wall", 0);
		assertEquals(1, grid.selected.size());
		host.tap("editToggle");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(5000, () -> !camera.files().contains(photo) && grid.files.size() == 1));
		assertEquals(1, camera.files().size());
	}

	private void chooseOption(int index) {
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		options.getListView().performItemClick(null, index, index);
		host.settle(300);
	}

	@Test
	public void listsAndDeletesCameraMoviesFromTheAlbum() {
		host.launch(AlbumActivity.class);
		host.tap("layout_remote");
		assertTrue(host.current() instanceof ListActivity);
		ListView list = (ListView) host.find("custom_list");
		assertTrue(host.waitFor(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		String movie = ((VideoEntity) list.getAdapter().getItem(0)).getName();
		assertTrue(movie.endsWith("F.MP4"));
		host.tap("custom_list", 0);
		chooseOption(2);
		assertTrue(host.waitFor(5000, () -> !camera.files().contains(movie) && list.getAdapter().getCount() == 0));
	}

	@Test
	public void listsPlaysAndDeletesPhoneFiles() throws Exception {
		File clip = new File(StorageUtil.movieDir, "2018_0101_120100_002F.MP4");
		Files.copy(new File(camera.card, "MOVIE/" + camera.files().get(1)).toPath(), clip.toPath());
		File photo = new File(StorageUtil.photoDir, "2018_0101_120000_001.JPG");
		Files.copy(new File(camera.card, "PHOTO/" + camera.files().get(0)).toPath(), photo.toPath());
		host.launch(AlbumActivity.class);
		host.tap("layout_local");
		assertTrue(host.current() instanceof LocalFileActivity);
		ListView list = (ListView) host.find("custom_list");
		assertEquals(1, list.getAdapter().getCount());

		host.tap("custom_list", 0);
		chooseOption(0);
		assertTrue(host.current() instanceof VideoViewBuffer);
		assertEquals(clip.getPath(), host.current().getIntent().getStringExtra("url"));
		host.back();

		host.tap("button_photo");
		host.tap("custom_list", 0);
		chooseOption(0);
		assertTrue(host.current() instanceof GalleryFileActivity);
		host.back();

		host.tap("button_movie");
		host.tap("custom_list", 0);
		chooseOption(1);
		assertFalse(clip.exists());
		assertEquals(0, ((ListView) host.find("custom_list")).getAdapter().getCount());
	}
}
