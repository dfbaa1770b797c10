package com.tortetec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.dorderex.brica.cam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mode-8 camera settings screen against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends XmlCameraScreenTest {
	private MenuActivity menu;

	@Before
	public void setUp() throws Exception {
		startCamera("127.0.0.81");
		menu = (MenuActivity) host.launch(MenuActivity.class);
		assertTrue(host.waitFor(8000, () -> menu.loaded && text(R.id.textView_system_version).length() > 0));
		host.settle(200);
	}

	private String text(int id) {
		return text(menu, id);
	}

	@Test
	public void showsTheCameraSettings() {
		assertEquals("XMLCAM-FW-1.0.2", text(R.id.textView_system_version));
		assertEquals(menu.getString(R.string.sd_inserted), text(R.id.textView_card_info_state));
		assertTrue(text(R.id.textView_card_info_space).endsWith(" GB"));
		assertEquals("CARDV-XML", text(R.id.textView_camera_info_SSID));
		assertEquals("1080P  30FPS", text(R.id.textView_record_info_recSize));
		assertFalse(menu.loading);

		// switches already on show checked, and showing them sends nothing back
		String[] flags = {"2004", "2006", "2007", "2008", "2012"};
		for (String flag : flags) camera.settings.put(flag, "1");
		host.back();
		menu = (MenuActivity) host.launch(MenuActivity.class);
		assertTrue(host.waitFor(8000, () -> menu.loaded));
		host.settle(500);
		assertTrue(((CheckBox) menu.findViewById(R.id.CheckBox_WDR)).isChecked());
		for (String flag : flags) assertEquals(flag, "1", camera.settings.get(flag));

		// a switch turned off on the camera meanwhile shows off when the menu comes back, and sends nothing
		host.launch(android.app.Activity.class);
		camera.settings.put("2004", "0");
		host.back();
		assertTrue(host.waitFor(8000, () -> host.current() == menu && menu.loaded));
		host.settle(500);
		assertFalse(((CheckBox) menu.findViewById(R.id.CheckBox_WDR)).isChecked());
		assertEquals("0", camera.settings.get("2004"));
	}

	@Test
	public void aSwitchTappedWhenTheCameraGivesNoReplyEndsItsWait() {
		camera.stop();
		assertFalse(menu.wdrEnabled);
		host.tap("CheckBox_WDR");
		assertTrue(host.waitFor(10000, () -> !menu.loading && menu.wdrEnabled));
	}

	/** Taps a setting row, then the option at index in the list dialog it opens. */
	private void pick(String row, int index) {
		host.tap(row);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		list.getListView().performItemClick(null, index, index);
		host.settle(300);
	}

	@Test
	public void sendsEverySetting() {
		String[][] boxes = {{"checkBox_autoRecord", "2012", "1"}, {"CheckBox_motionDetect", "2006", "1"},
				{"CheckBox_audio", "2007", "1"}, {"CheckBox_time", "2008", "1"}, {"CheckBox_WDR", "2004", "1"}};
		for (String[] box : boxes) {
			host.tap(box[0]);
			assertTrue(box[1], host.waitFor(10000, () -> box[2].equals(camera.settings.get(box[1])) && !menu.loading));
		}
		String[][] rows = {{"textView_record_info_cyclicRecord", "2003"}, {"self_timer", "1004"},
				{"textView_adv_setting_auto_shotdown", "3007"}, {"textView_adv_setting_Gsensor", "2011"},
				{"textView_adv_setting_TVformat", "3009"}, {"textView_record_info_recSize", "2002"},
				{"textView_photo_info_photoSize", "1002"}};
		for (String[] row : rows) {
			pick(row[0], 1);
			assertTrue(row[1], host.waitFor(10000, () -> "1".equals(camera.settings.get(row[1])) && !menu.loading));
		}
		assertEquals("720P  60FPS", text(R.id.textView_record_info_recSize));

		host.tap("textView_network_cache");
		host.type("-", "800");
		host.tap("button1");
		assertEquals("800 ms", text(R.id.textView_network_cache));
		// an empty field keeps the cache
		host.tap("textView_network_cache");
		host.type("-", "");
		host.tap("button1");
		assertEquals("800 ms", text(R.id.textView_network_cache));
	}

	@Test
	public void reopenedMenuShowsEachRowsOwnValue() {
		String[] rows = {"textView_record_info_cyclicRecord", "self_timer", "textView_adv_setting_auto_shotdown",
				"textView_adv_setting_Gsensor", "textView_adv_setting_TVformat"};
		int[] picks = {2, 4, 3, 1, 1};
		String[] shown = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			int id = menu.getResources().getIdentifier(rows[i], "id", menu.getPackageName());
			String before = text(id);
			pick(rows[i], picks[i]);
			assertTrue(rows[i], host.waitFor(10000, () -> !menu.loading && !text(id).equals(before)));
			shown[i] = text(id);
		}
		host.back();
		menu = (MenuActivity) host.launch(MenuActivity.class);
		assertTrue(host.waitFor(8000, () -> menu.loaded));
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], shown[i], text(menu.getResources().getIdentifier(rows[i], "id", menu.getPackageName())));
	}

	/** Types the name into the first dialog, then confirms both. */
	private void rename(String row, String name) {
		host.tap(row);
		host.type("-", name);
		host.tap("button1");
		host.tap("button1");
	}

	@Test
	public void renamesTheWifiButAnEmptyNameIsRefused() {
		rename("textView_camera_info_SSID", "");
		assertTrue(host.waitFor(10000, () -> camera.commands.stream().anyMatch(c -> c.startsWith("3003"))));
		assertEquals("CARDV-XML", camera.ssid);

		menu = (MenuActivity) host.launch(MenuActivity.class);
		assertTrue(host.waitFor(8000, () -> menu.loaded));
		rename("textView_camera_info_SSID", "My Cam");
		assertTrue(host.waitFor(10000, () -> "My Cam".equals(camera.ssid) && menu.isFinishing()));

		menu = (MenuActivity) host.launch(MenuActivity.class);
		assertTrue(host.waitFor(8000, () -> menu.loaded));
		rename("textView_camera_info_pwd", "secret&99");
		assertTrue(host.waitFor(10000, () -> "secret&99".equals(camera.passphrase)));
	}

	@Test
	public void formatsTheCard() {
		assertEquals(2, camera.files().size());
		host.tap("textView_card_format");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.waitFor(10000, () -> camera.files().isEmpty() && !menu.loading));
	}
}
