/*
 * Maps option and mode keys to localized labels from string resources. localize runs the key
 * through several independent match chains in turn: mode keys, short mode keys, time-lapse keys,
 * interval labels, loop durations, then fixed menu keys. Each match overwrites the label, so the
 * last chain that matches decides the result. A key that matches nothing yields an empty string.
 */
package com.dorderex.brica.cam.util;

import android.content.Context;

import com.dorderex.brica.cam.R;

public class OptionLabels { 
	/**
	 * localize matches these entries by position, so reordering or inserting entries changes which
	 * string each key maps to. The arrays are public and non-final, so other code can replace
	 * them.
	 */
	public static String[] modeKeys = new String[]{"record", "record_timelapse", "precise quality",
			"precise quality cont.", "precise self quality", "burst quality", "edit", "freedom",
			"slow_motion","loop"}; 
	
	/**
	 * Holds seven entries, with "precise" three times. localize tests them in one else-if chain,
	 * so only the first "precise" branch can match. The last entry, "Loop_Record", has no indexed
	 * branch and is matched by its own check.
	 */
	public static String[] shortModeKeys = new String[]{"record", "video_timelapse", "precise",
			"precise", "precise", "burst", "Loop_Record",}; 
	
    /**
     * Example: key "5" is at index 4 and maps to R.string.time_lap_5, not time_lap_4.
     */
    public static String[] timeLapseKeys = new String[]{"off", "1", "2", "3", "5", "10", "30", "60"};
    
	/**
	 * Interval labels reuse the time_lap_ strings. "0.5 sec" maps to time_lap_0, and index 3, "5.0
	 * sec", maps to time_lap_5.
	 */
	public static String[] intervalLabels = new String[]{ "0.5 sec", "1.0 sec", "2.0 sec", "5.0 sec", "10.0 sec", "30.0 sec", "60.0 sec"};
	
	/**
	 * Example: "15s" is at index 3 and maps to R.string.time_lap_15.
	 */
	public static String[] loopDurationLabels = new String[]{"3s", "5s", "10s", "15s"};	 
	
	/**
	 * Localize the option by key.
	 * 
	 * @param context Context.
	 * @param key key to get option labels
	 * @return Return the option label in the locale.
	 */
	public static String localize(Context context, String key) {
        // This start value is returned unchanged when no branch below matches the key.
        String label = "";
 //record mode
		if (key.equals(modeKeys[0])) {
			// key.equals is called directly, so a null key throws NullPointerException here.
			// Matching is case-sensitive.
			label = ResourceHelper.getString2(context, R.string.mode_video);
			
		} else if (key.equals(modeKeys[1])) {
			label = ResourceHelper.getString2(context, R.string.mode_time_lapse);
		} else if (key.equals(modeKeys[2])) {
			label = ResourceHelper.getString2(context, R.string.mode_photo);
		} else if (key.equals(modeKeys[3])) {
			label = ResourceHelper.getString2(context, R.string.mode_burst);
		} else if (key.equals(modeKeys[4])) {
			label = ResourceHelper.getString2(context, R.string.mode_self_timer);
		} else if (key.equals(modeKeys[5])) {
			label = ResourceHelper.getString2(context, R.string.mode_photo_burst);
		} else if (key.equals(modeKeys[6])) {
			label = ResourceHelper.getString2(context, R.string.mode_edit);
			
		} else if (key.equals(modeKeys[7])) {
			label = ResourceHelper.getString2(context, R.string.mode_freedom);
			
		} else if (key.equals(modeKeys[8])) {
			label = ResourceHelper.getString2(context, R.string.slowmotion);
		} else if (key.equals(modeKeys[9])) {
			label = ResourceHelper.getString2(context, R.string.setting_video_loop);
		}
		
		//record short mode
				if (key.equals(shortModeKeys[0])) {
					// A key such as "record" matches both this chain and the mode chain above.
					// Both set mode_video, so the result is the same.
					label = ResourceHelper.getString2(context, R.string.mode_video);
				} else if (key.equals(shortModeKeys[1])) {
					label = ResourceHelper.getString2(context, R.string.mode_time_lapse);
				} else if (key.equals(shortModeKeys[2])) {
					// "precise" lands here and gets mode_photo. The branches for shortModeKeys[3]
					// and [4] hold the same text and are never reached.
					label = ResourceHelper.getString2(context, R.string.mode_photo);
				} else if (key.equals(shortModeKeys[3])) {
					label = ResourceHelper.getString2(context, R.string.mode_burst);
				} else if (key.equals(shortModeKeys[4])) {
					label = ResourceHelper.getString2(context, R.string.mode_self_timer);
				} else if (key.equals(shortModeKeys[5])) {
					label = ResourceHelper.getString2(context, R.string.mode_photo_burst);
				}
				// This check stands apart from the chain above because shortModeKeys[6] has no
				// branch there. It gives the same string as modeKeys[9], "loop".
				if (key.equals("Loop_Record")) {
					label = ResourceHelper.getString2(context, R.string.setting_video_loop);
				}
		//timelapse
		if (key.equals(timeLapseKeys[0])) {
			// For "off", this value is later overwritten by the options-menu branch, so
			// localize("off") returns R.string.off rather than time_lap_0.
			label = ResourceHelper.getString2(context, R.string.time_lap_0);
		} else if (key.equals(timeLapseKeys[1])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_1);
		} else if (key.equals(timeLapseKeys[2])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_2);
		} else if (key.equals(timeLapseKeys[3])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_3);	
		} else if (key.equals(timeLapseKeys[4])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_5);
		} else if (key.equals(timeLapseKeys[5])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_10);
		} else if (key.equals(timeLapseKeys[6])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_30);
		} else if (key.equals(timeLapseKeys[7])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_60);
		}
		//timelapse interval
		if (key.equals(intervalLabels[0])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_0);
		} else if (key.equals(intervalLabels[1])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_1);
		} else if (key.equals(intervalLabels[2])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_2);
		} else if (key.equals(intervalLabels[3])) {
			// Index 3, "5.0 sec", uses time_lap_5, so no interval label maps to time_lap_3.
			label = ResourceHelper.getString2(context, R.string.time_lap_5);	
		} else if (key.equals(intervalLabels[4])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_10);
		} else if (key.equals(intervalLabels[5])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_30);
		} else if (key.equals(intervalLabels[6])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_60);
		}
		
		//loop
		if (key.equals(loopDurationLabels[0])) {
			// These keys carry an "s" suffix, so they never collide with the bare numbers in
			// timeLapseKeys.
			label = ResourceHelper.getString2(context, R.string.time_lap_3);
		} else if (key.equals(loopDurationLabels[1])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_5);
		} else if (key.equals(loopDurationLabels[2])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_10);
		} else if (key.equals(loopDurationLabels[3])) {
			label = ResourceHelper.getString2(context, R.string.time_lap_15);
		}

		//options menu
		if (key.equals("video_quality")) {
			// The fixed keys are written inline rather than taken from arrays. Both "Fine" and
			// "fine" are listed, and both "Normal" and "normal", and matching is case-sensitive,
			// so either spelling is recognized.
			label = ResourceHelper.getString2(context, R.string.video_quality);
		} else if (key.equals("S.Fine")) {
			label = ResourceHelper.getString2(context, R.string.S_Fine);

		} else if (key.equals("Fine")) {
			label = ResourceHelper.getString2(context, R.string.Fine);
		} else if (key.equals("Normal")) {
			label = ResourceHelper.getString2(context, R.string.normal);
		} else if (key.equals("photo_autoShoot")) {
			// "photo_autoShoot" shares R.string.mode_burst with "precise quality cont.". The
			// self-timer and burst-rate keys below likewise share strings with mode keys.
			label = ResourceHelper.getString2(context, R.string.mode_burst);
		}else if (key.equals("photo_selfTimer")) {
			label = ResourceHelper.getString2(context, R.string.mode_self_timer);
		}else if (key.equals("photo_burstRate")) {
			label = ResourceHelper.getString2(context, R.string.mode_photo_burst);
		} else if (key.equals("sfine")) {
			label = ResourceHelper.getString2(context, R.string.S_Fine);
		} else if (key.equals("fine")) {
			label = ResourceHelper.getString2(context, R.string.Fine);
		} else if (key.equals("normal")) {
			label = ResourceHelper.getString2(context, R.string.normal);
		} else if (key.equals("video_stamp")) {
			label = ResourceHelper.getString2(context, R.string.video_stamp);

		} else if (key.equals("off")) {
			// This is the last chain that can match "off", so this branch decides its final label.
			label = ResourceHelper.getString2(context, R.string.off);
		} else if (key.equals("date")) {
			label = ResourceHelper.getString2(context, R.string.date);					
		} else if (key.equals("time")) {
			label = ResourceHelper.getString2(context, R.string.time);	
		}else if (key.equals("date/time")) {
			label = ResourceHelper.getString2(context, R.string.date_time);
		} else if (key.equals("video_resolution")) {
			label = ResourceHelper.getString2(context, R.string.video_resolution);
		} else if (key.equals("photo_size")) {
			label = ResourceHelper.getString2(context, R.string.photo_size);
		} else if (key.equals("photo_stamp")) {
			label = ResourceHelper.getString2(context, R.string.photo_stamp);
		} else if (key.equals("preview_status")) {
			label = ResourceHelper.getString2(context, R.string.preview_status);
		} else if (key.equals("on")) {
			label = ResourceHelper.getString2(context, R.string.on);
		} else if (key.equals("buzzer_volume")) {
			label = ResourceHelper.getString2(context, R.string.buzzer_volume);
		}else if (key.equals("high")) {
			label = ResourceHelper.getString2(context, R.string.hight);
		} else if (key.equals("low")) {
			label = ResourceHelper.getString2(context, R.string.low);
		} else if (key.equals("mute")) {
			label = ResourceHelper.getString2(context, R.string.mute);
		}
		else if (key.equals("wifi_ssid")) {
			label = ResourceHelper.getString2(context, R.string.wifi_ssid);
		} else if (key.equals("wifi_ssid_name")) {
			label = ResourceHelper.getString2(context, R.string.wifi_ssid_name);
		} else if (key.equals("wifi_password")) {
			label = ResourceHelper.getString2(context, R.string.wifi_password);
		} else if (key.equals("led_mode")) {
			label = ResourceHelper.getString2(context, R.string.led_mode);
		} else if (key.equals("all enable")) {
			label = ResourceHelper.getString2(context, R.string.all_enable);
		}else if (key.equals("all disable")) {
			label = ResourceHelper.getString2(context, R.string.all_disable);
		}else if (key.equals("status enable")) {
			label = ResourceHelper.getString2(context, R.string.status_enable);
		} else if (key.equals("camera_clock")) {
			label = ResourceHelper.getString2(context, R.string.camera_clock);
		}else if (key.equals("hw_version")) {
			label = ResourceHelper.getString2(context, R.string.hw_version);
		}else if (key.equals("serial_number")) {
				label = ResourceHelper.getString2(context, R.string.serial_number);
		}else if (key.equals("sw_version")) {
			label = ResourceHelper.getString2(context, R.string.sw_version);
		}else if (key.equals("sdcard_need_format")) {
			label = ResourceHelper.getString2(context, R.string.sdcard_need_format);
		}

        // Returns "" for a key that matches no branch, so a caller gets blank text rather than an
        // exception.
        return label;    
	}
}
