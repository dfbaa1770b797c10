package com.dorderex.brica.cam.camera;

import android.content.Context;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.config.timelapse.SettingStore;
import com.dorderex.brica.cam.entity.SettingEntity;
import com.dorderex.brica.cam.setting2.SettingOptions;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The camera's settings as the settings screens show them: each setting's option labels, and the rows of
 * the settings list (titles and current values).
 */
public class CameraSettings {
	private static CameraSettings instance;
	private final SettingOptions options = SettingOptions.getInstance();
	private final CameraController camera = CameraController.getInstance();
	private final SettingValueResolver resolver = new SettingValueResolver();

	public static CameraSettings getInstance() {
		if (instance == null) {
			instance = new CameraSettings();
		}
		return instance;
	}

	public String[] getBurstOptions() {
		return options.getBurstNames();
	}

	public String[] getWhiteBalanceOptions() {
		return options.getWhiteBalanceNames();
	}

	public String[] getPowerSupplyOptions() {
		return options.getFrequencyNames();
	}

	public String[] getDateStampOptions() {
		return options.getDateStampNames();
	}

	public String[] getDelayOptions() {
		return options.getDelayTimeValues();
	}

	public String[] getTimeLapseDurationOptions() {
		return options.getTimeLapseDurations();
	}

	public String[] getPhotoSizeOptions() {
		return camera.getSupportedValues(CameraController.IMAGE_SIZE);
	}

	public String[] getVideoSizeOptions() {
		return camera.getSupportedValues(CameraController.VIDEO_SIZE);
	}

	/** Titles of the settings list, in row order. */
	public ArrayList getTitleResIds() {
		return new ArrayList(Arrays.asList(R.string.setting_awb, R.string.setting_power_supply, R.string.setting_datestamp,
				R.string.setting_burst, R.string.mode_self_timer, R.string.setting_time_lapse, R.string.setting_format,
				R.string.setting_app_version, R.string.setting_product_name, R.string.setting_firmware_version));
	}

	/** The current value of each row of getTitleResIds, as labels. */
	public ArrayList getValueStrings() {
		return new ArrayList(Arrays.asList(resolver.findOption(1, camera.getWhiteBalance()).value,
				resolver.findOption(2, camera.getPowerSupply()).value, resolver.findOption(3, camera.getDateStamp()).value,
				resolver.findOption(0, camera.getBurst()).value, resolver.findOption(6, camera.getDelay()).value,
				SettingStore.getInstance().getCurrentInterval(), "", options.getVersion(),
				camera.get(CameraController.PRODUCT), camera.get(CameraController.FIRMWARE)));
	}

	private static SettingEntity row(int title, String value) {
		Context context = CameraApplication.getContext();
		return new SettingEntity(context.getString(title), value);
	}

	public ArrayList getVideoSettingList() {
		return new ArrayList(Arrays.asList(row(R.string.setting_video_resolution, camera.getVideoSize()),
				row(R.string.setting_time_lapse_interval, SettingStore.getInstance().getCurrentInterval()),
				row(R.string.setting_time_lapse_duration, resolver.findOption(9, camera.getTimeLapseDuration()).value)));
	}

	public ArrayList getPhotoSettingList() {
		return new ArrayList(Arrays.asList(row(R.string.setting_photo_resolution, camera.getPhotoSize()),
				row(R.string.mode_self_timer, resolver.findOption(6, camera.getDelay()).value),
				row(R.string.setting_burst, resolver.findOption(0, camera.getBurst()).value)));
	}
}
