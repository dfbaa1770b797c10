package com.dorderex.brica.cam.setting3;

import static com.dorderex.brica.cam.preview.CameraLink.answer;
import static com.dorderex.brica.cam.preview.CameraLink.await;
import static com.dorderex.brica.cam.preview.CameraLink.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderex.brica.cam.DialogActivity;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.host.AppHost;
import com.dorderex.brica.cam.preview.CameraLink;
import com.dorderex.brica.cam.util.OptionLabels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.JsonCamera;

/** setting3's screens against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {
	private JsonCamera camera;

	@Before
	public void setUp() throws Exception {
		camera = CameraLink.open("127.0.0.52");
	}

	@After
	public void tearDown() {
		camera.stop();
	}

	private SettingActivity openSettings() throws Exception {
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		await(() -> screen.settingAdapter.getCount() > 20, 5000);
		return screen;
	}

	private void tapRow(SettingActivity screen, String key) {
		ListView list = (ListView) screen.findViewById(R.id.setting_list);
		for (int i = 0; i < screen.settingAdapter.getCount(); i++) {
			if (((SettingEntity) screen.settingAdapter.getItem(i)).getName().equals(key)) {
				list.performItemClick(screen.settingAdapter.getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(key);
	}

	private String rowValue(SettingActivity screen, String key) {
		for (int i = 0; i < screen.settingAdapter.getCount(); i++)
			if (((SettingEntity) screen.settingAdapter.getItem(i)).getName().equals(key))
				return ((TextView) screen.settingAdapter.getView(i, null, null).findViewById(R.id.setting_result)).getText().toString();
		return null;
	}

	/** A value as a row shows it: its label where it has one. */
	private static String shown(SettingActivity screen, String value) {
		String label = OptionLabels.localize(screen, value);
		return label.equals("") ? value : label;
	}

	@Test
	public void aPickedValueIsSetOnTheCameraAndShownInItsRow() throws Exception {
		SettingActivity screen = openSettings();
		assertEquals(shown(screen, "S.Fine"), rowValue(screen, "video_quality"));
		tapRow(screen, "video_quality");
		answer(screen, DialogActivity.class, d -> pick(d, "Normal"));
		await(() -> "Normal".equals(camera.settings.get("video_quality")) && shown(screen, "Normal").equals(rowValue(screen, "video_quality")), 5000);
	}

	@Test
	public void wifiNameTooShortIsRefusedAndAGoodOneReachesTheCamera() throws Exception {
		SettingActivity screen = openSettings();
		tapRow(screen, "wifi_ssid");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) dialog.findViewById(R.id.camera_name);
		assertEquals("CAM_5A7F01", name.getText().toString());
		name.setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.camera_name_limit), ShadowToast.getTextOfLatestToast());
		name.setText("MYCAM01");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> screen.getString(R.string.wifi_change_ok_msg).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("MYCAM01", camera.settings.get("wifi_ssid"));
		// The camera restarts its Wi-Fi, and the app ends.
		await(() -> ShadowProcess.wasKilled(Process.myPid()), 10000);
	}

	/** Saves the Wi-Fi screen with these fields and gives the toast it shows. */
	private static String save(WifiSettingActivity screen, String name, String password) {
		screen.wifiNameInput.setText(name);
		screen.wifiPwdInput.setText(password);
		screen.findViewById(R.id.title_save).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void anEmptyWifiFieldIsTheOneNamed() {
		WifiSettingActivity screen = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
		assertEquals(screen.getString(R.string.wifi_pwd_msg), save(screen, "CAM_ROAD", ""));
		assertEquals(screen.getString(R.string.wifi_name_msg), save(screen, "", "123456789"));
	}

	@Test
	public void formatEmptiesTheCard() throws Exception {
		assertTrue(camera.files().size() > 0);
		SdCardSettingActivity screen = Robolectric.buildActivity(SdCardSettingActivity.class).setup().get();
		await(() -> screen.percentText.getText().length() > 0, 3000);
		assertTrue("space shown within the screen's 800 ms", screen.cardInserted);
		screen.findViewById(R.id.sendformat).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> screen.getString(R.string.format_sdcard).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(0, camera.files().size());
		assertEquals("0%", screen.percentText.getText().toString());
		assertTrue(AppHost.awaitWork(10000, "SdCardCheckThread"));
	}
}
