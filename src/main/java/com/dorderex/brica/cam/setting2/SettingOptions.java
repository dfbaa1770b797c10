/*
 * Holds the localized labels and icon resource IDs for the camera settings options, all built once
 * in the constructor from the application context's resources. getInstance creates the shared
 * instance lazily, so the context must already exist at the first call. Each getter returns the
 * stored array itself, so writing into a returned array changes what every later caller sees. The
 * position of a label in its array is the only link between that label and an option index.
 */
package com.dorderex.brica.cam.setting2;

import android.content.Context;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;

public class SettingOptions{

    private Integer[] burstIcons;
    private Integer[] awbIcons;
    private String version = "C1.1.25";
    private String[] whiteBalanceNames;
    private String[] frequencyNames;
    private String[] burstNames;
    private String[] dateStampNames;
    private String[] delayTimeValues;
    private String[] timeLapseDurationNames;
    private String[] timeLapseIntervalNames;
    private String[] timeLapseModeNames;
    
    
    private static SettingOptions instance;

    /**
     * All resource lookups happen here, so the getters do no work and cannot fail on missing
     * resources.
     */
    public SettingOptions() {
    	awbIcons = new Integer[] { R.drawable.awb_auto, R.drawable.awb_daylight,
                R.drawable.awb_cloudy, R.drawable.awb_fluoresecent, R.drawable.awb_incadescent };
        // burstIcons has three entries while burstNames has four, so the two arrays cannot be
        // indexed together one-to-one.
        burstIcons = new Integer[] { R.drawable.continuous_shot_1, R.drawable.continuous_shot_2, R.drawable.continuous_shot_3};
    	CameraApplication.getInstance();
    	Context context = CameraApplication.getContext();
    	// These five labels follow the same order as awbIcons (auto, daylight, cloudy,
    	// fluorescent, incandescent), so index i in one array pairs with index i in the other.
    	whiteBalanceNames = new String[5];
    	whiteBalanceNames[0] = context.getResources().getString(R.string.wb_auto);
    	whiteBalanceNames[1] = context.getResources().getString(R.string.wb_daylight);
    	whiteBalanceNames[2] = context.getResources().getString(R.string.wb_cloudy);
    	whiteBalanceNames[3] = context.getResources().getString(R.string.wb_fluorescent);
    	whiteBalanceNames[4] = context.getResources().getString(R.string.wb_incandescent);
    	frequencyNames = new String[2];
    	frequencyNames[0] = context.getResources().getString(R.string.frequency_50HZ);
    	frequencyNames[1] = context.getResources().getString(R.string.frequency_60HZ);
    	// By resource name the labels are off, 3, 5 and 10. These match the BurstCountMap counts
    	// for keys 0, 2, 3 and 4, while its key 1 has no label here.
    	burstNames = new String[4];
    	burstNames[0] = context.getResources().getString(R.string.burst_off);
    	burstNames[1] = context.getResources().getString(R.string.burst_3);
    	burstNames[2] = context.getResources().getString(R.string.burst_5);
    	burstNames[3] = context.getResources().getString(R.string.burst_10);
    	// This is the only list read whole from a string-array resource, so its length and order
    	// come entirely from that resource.
    	delayTimeValues = context.getResources().getStringArray(R.array.setting_delaytime_list_values);
    	dateStampNames = new String[3];
    	dateStampNames[0] = context.getResources().getString(R.string.dateStamp_off);
    	dateStampNames[1] = context.getResources().getString(R.string.dateStamp_date);
    	dateStampNames[2] = context.getResources().getString(R.string.dateStamp_date_and_time);
    	
    	// The durations run from 2 to 60 minutes in ascending order, with the unlimited option
    	// last at index 7.
    	timeLapseDurationNames = new String[8];
    	timeLapseDurationNames[0] = context.getResources().getString(R.string.setting_time_lapse_duration_2M);
    	timeLapseDurationNames[1] = context.getResources().getString(R.string.setting_time_lapse_duration_5M);
    	timeLapseDurationNames[2] = context.getResources().getString(R.string.setting_time_lapse_duration_10M);
    	timeLapseDurationNames[3] = context.getResources().getString(R.string.setting_time_lapse_duration_15M);
    	timeLapseDurationNames[4] = context.getResources().getString(R.string.setting_time_lapse_duration_20M);
    	timeLapseDurationNames[5] = context.getResources().getString(R.string.setting_time_lapse_duration_30M);
    	timeLapseDurationNames[6] = context.getResources().getString(R.string.setting_time_lapse_duration_60M);
    	timeLapseDurationNames[7] = context.getResources().getString(R.string.setting_time_lapse_duration_unlimit);
    	
    	// The intervals run from 2 seconds to 1 hour in ascending order, and off is placed last at
    	// index 10 rather than first.
    	timeLapseIntervalNames = new String[11];
    	timeLapseIntervalNames[0] = context.getResources().getString(R.string.setting_time_lapse_interval_2s);
    	timeLapseIntervalNames[1] = context.getResources().getString(R.string.setting_time_lapse_interval_5s);
    	timeLapseIntervalNames[2] = context.getResources().getString(R.string.setting_time_lapse_interval_10s);
    	timeLapseIntervalNames[3] = context.getResources().getString(R.string.setting_time_lapse_interval_20s);
    	timeLapseIntervalNames[4] = context.getResources().getString(R.string.setting_time_lapse_interval_30s);
    	timeLapseIntervalNames[5] = context.getResources().getString(R.string.setting_time_lapse_interval_1M);
    	timeLapseIntervalNames[6] = context.getResources().getString(R.string.setting_time_lapse_interval_5M);
    	timeLapseIntervalNames[7] = context.getResources().getString(R.string.setting_time_lapse_interval_10M);
    	timeLapseIntervalNames[8] = context.getResources().getString(R.string.setting_time_lapse_interval_30M);
    	timeLapseIntervalNames[9] = context.getResources().getString(R.string.setting_time_lapse_interval_1HR);
    	timeLapseIntervalNames[10] = context.getResources().getString(R.string.setting_time_lapse_interval_off);
    	
    	// By resource name, index 0 is video mode and index 1 is capture mode.
    	timeLapseModeNames = new String[2];
    	timeLapseModeNames[0] = context.getResources().getString(R.string.timeLapse_video_mode);
    	timeLapseModeNames[1] = context.getResources().getString(R.string.timeLapse_capture_mode);
    }

    /**
     * The first call triggers every resource lookup in the constructor. Later calls return the
     * same object and its same arrays.
     */
    public static SettingOptions getInstance(){
        if(instance == null){
            instance = new SettingOptions();
        }
        return instance;
    }

	public String[] getTimeLapseDurations() {
		return timeLapseDurationNames;
	}
	
	public String[] getTimeLapseIntervals() {
		return timeLapseIntervalNames;
	}

	public String[] getTimeLapseModes() {
		return timeLapseModeNames;
	}

    public String[] getWhiteBalanceNames() {
        return this.whiteBalanceNames;
    }
    
	public Integer[] getAwbIcons() {
		return awbIcons;
	}

    public String[] getFrequencyNames() {
        return frequencyNames;
    }

    public String[] getDateStampNames() {
        return dateStampNames;
    }

    public String[] getBurstNames () {
        return burstNames;
    }

    public Integer[] getBurstIcons() {
        return burstIcons;
    }
    
    public String[] getDelayTimeValues() {
		return delayTimeValues;
	}

    /**
     * The version returned here is the fixed literal set in the field, not a value read from
     * resources.
     */
    public String getVersion(){
        return version;
    }
    
}
