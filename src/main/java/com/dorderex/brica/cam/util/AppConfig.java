/*
 * Holds app-wide mutable state and defaults as public static fields: capture status flags shared
 * across threads, camera addresses and storage paths, string keys, timing values and color
 * resource IDs. cameraAddress lets a system property redirect the built-in camera addresses to
 * another host.
 */
package com.dorderex.brica.cam.util;

import com.dorderex.brica.cam.R;

public class AppConfig {  
    /**
     * These flags are volatile, so a write on one thread is seen by reads on any other thread.
     * Volatile does not make a check followed by a set atomic.
     */
    public static volatile boolean photoCaptureStarted = false; 
    public static volatile boolean videoRecordStarted = false;  
    public static volatile boolean timelapseStarted = false;     
    public static volatile boolean burstComplete = false;  
    public static volatile boolean photoTaken = false;  
    public static volatile boolean preciseContComplete = false;  
    public static volatile boolean videoRecordComplete = false;
    public static volatile boolean continueBurstComplete = false;    
    public static volatile boolean timelapseComplete = false;    
    public static volatile boolean selfCaptureStopped = false;      
	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	public static String completedParam;
    public static String appVersion = "V1.0";

    /**
     * The camera addresses the code names (192.168.42.1, 192.168.1.254, 192.168.100.1) are read
     * through here where a connection is opened. The system property "camera.host" points them at
     * another host (loopback for the tests and the start); unset, the code's own address stands.
     */
    public static String cameraAddress(String urlOrHost) {
        String host = System.getProperty("camera.host");
        return host == null || urlOrHost == null ? urlOrHost
                : urlOrHost.replaceFirst("192\\.168\\.(42\\.1|1\\.254|100\\.1)", host);
    }

    /**
     * None of these fields is final, so any code can reassign them at run time, and later readers
     * see the new value.
     */
    public static String rtspLiveUrl = "rtsp://192.168.42.1/live";
    public static String fuseDcimPath= "/tmp/fuse_d/DCIM/";
    public static String fuseDcimPathAlt= "/tmp/fuse_d/DCIM/";

    public static String httpDcimUrl = "http://192.168.42.1/DCIM/";
    
	public static String sdAmbaPath= "/tmp/SD0/AMBA/";
    public static String sdAmbaPathAlt= "/tmp/SD0/AMBA/";    
	public static String windowsAmbaPath= "C:\\AMBA";
    public static String httpSdAmbaUrl = "http://192.168.42.1/SD/AMBA/";

    public static String markerM = "M";
    public static String markerK = "K";

    public static String cameraInfoKey = "camera_info";
    public static String appBgColorKey = "appbgcolor";    
    public static String appBgKey = "appbgkey"; 
    public static String appBgKeyLight = "appbgkeylight";     
    public static String modeKey = "mode_key";   
    public static String wifiNameKey = "wifi_name_key"; 
    public static String wifiPwdKey = "wifi_pwd_key"; 
    public static String setOptionKey = "set_option_key";   
    public static String optionNameKey = "option_name_key";   
    public static String optionCurrentKey = "option_current_key";      
    public static String optionKey = "option_key";   
    public static String optionIndexKey = "option_index"; 
    public static String optionColorKey = "option_color_key"; 

    public static int delayShort = 100;
    public static int delayLong = 300;
    public static int delayMedium = 200;    
    public static String imageCacheDir = "image_cache";
    
    /**
     * These hold resource IDs from R, not ARGB values. Resolve them through Resources, for example
     * with ResourceHelper.getColor2, before use.
     */
    public static int accentColorRes = R.color.orange;
    public static int darkGrayColorRes = R.color.gray_dark;    
}
