package com.dorderex.brica.cam.un.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.dorderex.brica.cam.R;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CameraSetting with the stand-in mode-1 camera: rows from its config, a setting it keeps, its Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {
	private UnCameraRig rig;
	private CameraSetting setting;

	@Before
	public void setUp() throws Exception {
		rig = new UnCameraRig("127.0.0.61");
		rig.connect();
		rig.host.tap("setting");
		setting = (CameraSetting) rig.host.current();
		assertTrue(rig.host.waitFor(5000, () -> setting.items.size() == 13));
	}

	@After
	public void tearDown() {
		rig.stop();
	}

	private String row(String key) {
		for (SettingItem item : setting.items)
			if (key.equals(item.key)) return item.value;
		throw new AssertionError(key);
	}

	private int position(String key) {
		for (int i = 0; i < setting.items.size(); i++)
			if (key.equals(setting.items.get(i).key)) return i;
		throw new AssertionError(key);
	}

	@Test
	public void pickedWhiteBalanceIsHeldByTheCameraAndShownFromItsConfig() {
		rig.host.tap("listView", position("awb"));
		ListView choices = ((AlertDialog) rig.host.dialog()).getListView();
		choices.performItemClick(null, 3, 3);
		assertTrue(rig.host.waitFor(5000, () -> rig.camera.config().white_balance == 3
				&& row("awb").equals(setting.getResources().getStringArray(R.array.setting_white_balance)[3])));

		// every row shows the item its config value indexes
		UNIOCtrlDefs.AW_cdr_net_config c = rig.camera.config();
		String[] keys = {"video_resolution", "loop_record", "time_lapse", "slow_motion", "photo_resolution",
				"burst", "self_timer", "photo_burst", "awb"};
		int[] arrays = {R.array.setting_video_size, R.array.setting_video_loop, R.array.setting_video_time,
				R.array.setting_video_slow, R.array.setting_photo_size, R.array.setting_photo_auto,
				R.array.setting_photo_self, R.array.setting_video_short, R.array.setting_white_balance};
		int[] values = {c.record_quality, c.record_duration, c.video_timelapse, c.video_slow, c.photo_quality,
				c.photo_auto, c.photo_self, c.photo_shot, c.white_balance};
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], setting.getResources().getStringArray(arrays[i])[values[i]], row(keys[i]));
	}

	private void submitWifi(String name, String password, String again) {
		rig.host.tap("listView", position("wifi"));
		rig.host.type("camera_name", name);
		rig.host.type("wifi_old_password", password);
		rig.host.type("wifi_password", again);
		((AlertDialog) rig.host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rig.host.settle(300);
	}

	@Test
	public void wifiNameChangesAndAShortPasswordIsRefused() {
		String before = rig.camera.wifiName;
		submitWifi("ROADCAM", "short", "short");
		assertEquals(setting.getString(R.string.password_limit), rig.host.lastToast());
		assertEquals(before, rig.camera.wifiName);

		submitWifi("ROADCAM", "pass12345", "pass12345");
		assertTrue(rig.host.waitFor(5000, () -> "ROADCAM".equals(rig.camera.wifiName)
				&& rig.host.texts().contains(setting.getString(R.string.wifi_change_ok_msg))));
		assertEquals("pass12345", rig.camera.wifiPassword);
	}
}
