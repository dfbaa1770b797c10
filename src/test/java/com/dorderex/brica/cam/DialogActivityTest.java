package com.dorderex.brica.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorderex.brica.cam.entity.PreviewSetInfo;
import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.util.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DialogActivity's two lists: camera options, and the app's colours. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
	private final AppHost host = new AppHost();

	@After
	public void tearDown() {
		host.shutdown();
		ConnectActivity.cameraSettings = null;
	}

	@Test
	public void optionListReturnsThePickAndRefusesResolutionsTheTimeLapseLimits() {
		ConnectActivity.cameraSettings = new PreviewSetInfo();
		ConnectActivity.cameraSettings.setTimelapseVideo("1s");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
				.putExtra(AppConfig.optionNameKey, "video_resolution")
				.putExtra(AppConfig.setOptionKey, new ArrayList<>(Arrays.asList("1920x1080 60P 16:9", "1920x1080 30P 16:9")))
				.putExtra(AppConfig.optionCurrentKey, "1920x1080 30P 16:9");
		DialogActivity screen = (DialogActivity) host.launch(intent);

		host.tap("set_list", 0);
		assertEquals(screen.getString(R.string.video_resolution_limit), host.lastToast());
		assertFalse(screen.isFinishing());

		host.tap("set_list", 1);
		assertTrue(screen.isFinishing());
		assertEquals(AppConfig.delayMedium, shadowOf(screen).getResultCode());
		assertEquals("1920x1080 30P 16:9", shadowOf(screen).getResultIntent().getStringExtra(AppConfig.optionKey));
	}

	@Test
	public void colourListSavesThePickedColoursAndEndsTheApp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
				.putExtra(AppConfig.optionNameKey, "base_color").putExtra(AppConfig.optionColorKey, true);
		DialogActivity screen = (DialogActivity) host.launch(intent);

		host.tap("set_list", 1);
		((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(100);

		SharedPreferences prefs = screen.getSharedPreferences(AppConfig.appBgColorKey, 0);
		assertEquals(R.drawable.app_bg_black, prefs.getInt(AppConfig.appBgKey, 0));
		assertEquals(R.color.black_light, prefs.getInt(AppConfig.appBgKeyLight, 0));
		assertEquals(R.drawable.app_bg_black, CameraApplication.backgroundRes);
		assertTrue(screen.isFinishing());
	}
}
