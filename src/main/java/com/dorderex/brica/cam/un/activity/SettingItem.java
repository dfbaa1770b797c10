/*
 * One row of the settings list, with its display title, a lookup key, a type code that
 * SettingAdapter uses to choose the layout, and the current value text. The constructor fills the
 * value from the static CameraApplication.netConfig and CameraSetting.resources, so both must be
 * ready before any item is built.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;

import java.io.Serializable;

public class SettingItem implements Serializable {

	public String title;
	public String key;
	public String value;
	public int type;
	public boolean enabled = true;
	/**
	 * value is derived from the key at build time and does not follow later netConfig changes.
	 */
	public SettingItem(String title, String key, int type) {
		this.title = title;
		this.key = key;
		this.value = resolveValue(key);
		this.type = type;
	}
	
	/**
	 * Each known key reads one netConfig index and returns that entry of the matching string
	 * array; for example, "awb" with white_balance 2 returns the third entry of
	 * setting_white_balance. An unknown key gives "", and an index outside the array throws
	 * ArrayIndexOutOfBoundsException from the constructor.
	 */
	private String resolveValue(String key) {
		String result = "";
		// The checks are separate ifs, but the keys are distinct, so at most one branch assigns
		// result.
		if ("video_resolution".equals(key)) {
			int index = CameraApplication.netConfig.record_quality;
			result = CameraSetting.resources.getStringArray(R.array.setting_video_size)[index];
		}
		if ("loop_record".equals(key)) {
			int index = CameraApplication.netConfig.record_duration;
			result = CameraSetting.resources.getStringArray(R.array.setting_video_loop)[index];
		}
		if ("time_lapse".equals(key)) {
			int index = CameraApplication.netConfig.video_timelapse;
			result = CameraSetting.resources.getStringArray(R.array.setting_video_time)[index];
		}
		if ("slow_motion".equals(key)) {
			int index = CameraApplication.netConfig.video_slow;
			result = CameraSetting.resources.getStringArray(R.array.setting_video_slow)[index];
		}		
		if ("photo_resolution".equals(key)) {
			int index = CameraApplication.netConfig.photo_quality;
			result = CameraSetting.resources.getStringArray(R.array.setting_photo_size)[index];
		}
		if ("burst".equals(key)) {
			int index = CameraApplication.netConfig.photo_auto;
			result = CameraSetting.resources.getStringArray(R.array.setting_photo_auto)[index];
		}
		if ("self_timer".equals(key)) {
			int index = CameraApplication.netConfig.photo_self;
			result = CameraSetting.resources.getStringArray(R.array.setting_photo_self)[index];
		}	
		// "photo_burst" reads photo_shot and looks it up in the setting_video_short array.
		if ("photo_burst".equals(key)) {
			int index = CameraApplication.netConfig.photo_shot;
			result = CameraSetting.resources.getStringArray(R.array.setting_video_short)[index];
		}		
		if ("awb".equals(key)) {
			int index = CameraApplication.netConfig.white_balance;
			result = CameraSetting.resources.getStringArray(R.array.setting_white_balance)[index];
		}
		return result;
	}

	    /**
	     * Equality depends on the key alone, so two items with the same key and different titles
	     * or values are equal; an item whose other key is null is never equal to a different
	     * instance.
	     */
	    @Override
	    public boolean equals(Object obj) {
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        if (getClass() != obj.getClass())
	            return false;
	        SettingItem other = (SettingItem) obj;
	        if (other.key == null || !key.equals(other.key))
	            return false;
	        return true;
	    }

	    /**
	     * Consistent with equals: uses only the key, with 0 for a null key.
	     */
	    @Override
	    public int hashCode() {
	        return key == null ? 0 : key.hashCode();
	    }
}
