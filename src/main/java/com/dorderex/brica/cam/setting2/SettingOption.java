package com.dorderex.brica.cam.setting2;

/**
 * One option of a camera setting, as the setting dialogs show it.
 */
public class SettingOption {
	public final String value;

	public SettingOption(String value) {
		this.value = value;
	}
}
