package com.dorderex.brica.cam.camera;

import com.dorderex.brica.cam.camera.command.CameraController;
import com.dorderex.brica.cam.setting2.SettingOption;

import java.util.Arrays;

/**
 * Maps each setting's camera values to the labels its dialog shows, and back. Categories: 0 burst,
 * 1 white balance, 2 power frequency, 3 date stamp, 4 photo size, 5 video size, 6 delay, 9 time-lapse
 * duration. Sizes are Strings, the others Integers.
 */
public class SettingValueResolver {
	/** The camera's values and, in the same order, their labels. */
	private static String[][] table(int category) {
		CameraSettings labels = CameraSettings.getInstance();
		switch (category) {
		case 0:
			return new String[][] { { "1", "2", "3", "4" }, labels.getBurstOptions() };
		case 1:
			return new String[][] { { "1", "2", "3", "4", "5" }, labels.getWhiteBalanceOptions() };
		case 2:
			return new String[][] { { "50", "60" }, labels.getPowerSupplyOptions() };
		case 3:
			return new String[][] { { "1", "2", "3" }, labels.getDateStampOptions() };
		case 4:
			return new String[][] { labels.getPhotoSizeOptions(), labels.getPhotoSizeOptions() };
		case 5:
			return new String[][] { labels.getVideoSizeOptions(), labels.getVideoSizeOptions() };
		case 6:
			// The delay's labels are its values in seconds.
			return new String[][] { labels.getDelayOptions(), labels.getDelayOptions() };
		case 9:
			return new String[][] { { "2", "5", "10", "15", "20", "30", "60", "65535" },
					labels.getTimeLapseDurationOptions() };
		default:
			throw new IllegalArgumentException("no setting category " + category);
		}
	}

	public SettingOption findOption(int category, int value) {
		return findOptionByValue(category, String.valueOf(value));
	}

	/** The option whose camera value this is; its label is empty for a value the setting lacks. */
	public SettingOption findOptionByValue(int category, String value) {
		String[][] table = table(category);
		int index = Arrays.asList(table[0]).indexOf(value);
		return new SettingOption(index < 0 ? "" : table[1][index]);
	}

	/** The camera value of the option with this label. */
	public Object findValue(int category, String label) {
		String[][] table = table(category);
		String value = table[0][Arrays.asList(table[1]).indexOf(label)];
		return category == 4 || category == 5 ? value : Integer.valueOf(value);
	}
}
