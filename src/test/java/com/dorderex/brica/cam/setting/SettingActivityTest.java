package com.dorderex.brica.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Process;
import android.widget.TextView;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.SystemModeLink;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import standin.JsonCamera;

/** The root flavor's settings, opened from the root preview's setting button. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {
	private AppHost host;
	private JsonCamera camera;
	private SettingActivity screen;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		SystemModeLink.open(host, "127.0.0.91");
		camera = SystemModeLink.camera;
		host.tap("setting");
		screen = (SettingActivity) host.current();
		assertTrue(host.waitFor(6000, () -> screen.items.size() > 10));
	}

	@After
	public void tearDown() {
		SystemModeLink.close(host);
		ShadowProcess.clearKilledProcesses();
	}

	private void tapRow(String name) {
		for (int i = 0; i < screen.items.size(); i++)
			if (screen.items.get(i).getName().equals(name)) {
				host.tap("setting_list", i);
				return;
			}
		throw new AssertionError("no row " + name);
	}

	private String row(String name) {
		for (SettingEntity e : screen.items) if (e.getName().equals(name)) return e.getResult();
		return null;
	}

	private void confirm() {
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle(100);
	}

	@Test
	public void aPickedValueIsSetOnTheCameraAndShownInItsRow() throws Exception {
		assertEquals("1.0.3", row("sw_version"));
		tapRow("video_quality");
		assertTrue(host.waitFor(6000, () -> host.current() instanceof DialogActivity));
		List options = (List) host.current().getIntent().getSerializableExtra(AppConfig.setOptionKey);
		host.tap("set_list", options.indexOf("Fine"));
		assertTrue(host.waitFor(6000, () -> host.current() == screen && "Fine".equals(row("video_quality"))));
		assertEquals("Fine", camera.settings.get("video_quality"));
	}

	@Test
	public void theBaseColourRowSavesTheChosenColourAndRestartsTheApp() throws Exception {
		tapRow(screen.getString(R.string.base_color));
		assertTrue(host.current() instanceof DialogActivity);
		host.tap("set_list", 1);
		confirm();
		SharedPreferences colours = screen.getSharedPreferences(AppConfig.appBgColorKey, Context.MODE_PRIVATE);
		assertEquals(R.drawable.app_bg_black, colours.getInt(AppConfig.appBgKey, 0));
		assertEquals(R.drawable.app_bg_black, CameraApplication.backgroundRes);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void wifiPasswordTooShortIsRefusedAndAGoodOneRenamesTheCamera() throws Exception {
		tapRow("wifi_ssid");
		assertTrue(host.current() instanceof WifiSettingActivity);
		assertEquals("CAM_5A7F01", ((TextView) host.find("wifi_name")).getText().toString());
		host.type("wifi_name", "CAM_ROAD");
		host.type("wifi_pwd", "12345678");
		host.tap("title_save");
		confirm();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.password_limit)));
		assertEquals("CAM_5A7F01", camera.settings.get("wifi_ssid"));

		host.type("wifi_pwd", "123456789");
		host.tap("title_save");
		confirm();
		assertTrue(host.waitFor(6000, () -> "123456789".equals(camera.settings.get("wifi_password"))));
		assertEquals("CAM_ROAD", camera.settings.get("wifi_ssid"));
		SharedPreferences info = screen.getSharedPreferences(AppConfig.cameraInfoKey, Context.MODE_PRIVATE);
		assertTrue(host.waitFor(7000, () -> ShadowProcess.wasKilled(Process.myPid())));
		assertEquals("CAM_ROAD", info.getString("ssid", ""));
		assertEquals("123456789", info.getString("pwd", ""));
	}

	@Test
	public void formatEmptiesTheCardAndShowsItFree() throws Exception {
		// The camera reports the format row, so it is listed once.
		assertEquals(1, screen.items.stream().filter(e -> e.getName().equals("sdcard_need_format")).count());
		tapRow("sdcard_need_format");
		assertTrue(host.current() instanceof SdCardSettingActivity);
		assertTrue(host.waitFor(20000, () -> ((TextView) host.find("percent")).getText().length() > 0));
		assertEquals("4.0G", ((SdCardSettingActivity) host.current()).spaceInfo);
		host.tap("sendformat");
		confirm();
		// The label read 0% before too, as the card held only a few small files: wait for the reply's toast.
		assertTrue(host.waitFor(20000, () -> ShadowToast.showedToast(screen.getString(R.string.format_sdcard))));
		assertEquals("0%", ((TextView) host.find("percent")).getText().toString());
		assertEquals(0, camera.files().size());
		assertTrue(AppHost.awaitWork(10000, "SdCardCheckThread"));
	}
}
