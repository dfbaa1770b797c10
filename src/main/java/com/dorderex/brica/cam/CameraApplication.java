/*
 * Sets up process-wide state for the camera app and holds it in static fields that other code
 * reads and writes directly. onCreate runs the startup in order: location client, storage folders,
 * setting-size arrays, video cache path, theme cache thread, saved locale, background and colour
 * choices, then the image loader. The static getters hand out the instance, or null until onCreate
 * stores it. The device database and its session are opened lazily and shared. Activities are
 * tracked in two separate lists, one finished by exitApp and one by finishAllActivities.
 */
package com.dorderex.brica.cam;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.baidu.location.LocationClient;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.dorderex.brica.cam.connect.core.SchemaMaster;
import com.dorderex.brica.cam.connect.core.UpgradeHelper;
import com.dorderex.brica.cam.connect.core.SessionWrapper;
import com.dorderex.brica.cam.connect.util.ConnectionManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CameraApplication extends Application {

	public static int count;
	public static UNIOCtrlDefs.AW_cdr_get_file_list fileListCommand;
	public static boolean initialized = false;
	public static boolean debug =false;
	public static boolean storageReady = false;
	/**
	 * Built once when the class loads, from the external storage root; onCreate creates the folder
	 * if it is missing.
	 */
	public static String videoDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"videoEditor"+"/Video";
	public static String compressionDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"videoEditor"+"/Compression";
	public static String movExtension = ".MOV";
	public static String mp4Extension = ".MP4";
	private static CameraApplication instance;
	private Context appContext;
	/**
	 * Filled only by registerActivity and walked by exitApp; it is separate from activityList,
	 * which addActivity fills.
	 */
	private static LinkedList activityStack = new LinkedList();
	public static List backgroundResIds = new ArrayList();
	public static List colorResIds = new ArrayList();
	public static List colorNames = new ArrayList();
	public static boolean debugMode = true;
	public static int backgroundRes;
	public static int colorRes;
	private static boolean started = true;
	public static String prefix = "";
	public static boolean cameraEnabled;
	public static boolean showPreview;
	public static boolean videoEnabled;
	public static boolean photoEnabled;
	public static boolean recording = false;
	public static int videoQuality = 1;
	public static int photoQuality = 1;
	public static int previewQuality = 1;
	public static boolean soundEnabled;
	public static UNIOCtrlDefs.AW_cdr_net_config netConfig;
	public static List resolutions = new ArrayList();
	public static String currentVideoPath = "";
	public static String currentPhotoPath = "";
	public static String[] videoSizes;
	public static String[] photoSizes;
	private List deviceList;
	private Activity currentActivity;
	private boolean finishing = false;
	private List activityList = new LinkedList();
	private static SessionWrapper deviceDao;
	private static SchemaMaster deviceDatabase;
    public static boolean cleaningThemes =false;

	//百度定位
	public LocationClient locationClient = null;
	public com.baidu.location.d_2 locationListener = new BaiduLocationListener(this);
	
    
    /**
     * Returns null until onCreate has assigned instance; getAppContext returns the same object.
     */
    public static Context getContext() {
        return instance;
    }

	public static Context getAppContext() {
		return instance;
	}
	/**
	 * The first call opens a writable "device_db" database through UpgradeHelper and keeps it;
	 * later calls reuse it and ignore ctx.
	 */
	public static SchemaMaster getDeviceDatabase(Context ctx){
		if (deviceDatabase == null) {
			UpgradeHelper helper = new UpgradeHelper(ctx,
					"device_db", null);
			deviceDatabase = new SchemaMaster(helper
					.getWritableDatabase());
		}
		return deviceDatabase;
	}
	/**
	 * One session is created from the shared database on first use and handed to every later
	 * caller.
	 */
	public static SessionWrapper getDeviceDao(Context ctx) {
		if (deviceDao==null) {
			if (deviceDatabase==null) {
				deviceDatabase = getDeviceDatabase(ctx);
			}
			deviceDao = deviceDatabase.newSession();
		}
		return deviceDao;
	}
	/**
	 * Entries are only appended, never removed in this class.
	 */
	public static void registerActivity(Activity act) {
		activityStack.add(act);
	}

	/**
	 * Returns null rather than throwing when onCreate has not yet run.
	 */
	public static Resources getAppResources() {
        return instance == null ? null : instance.getResources();
	}

	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "image_cache");
		
		// Disk cache is capped at 50*1024*1024 = 52,428,800 bytes and 100 files, and the LRU
		// memory cache at 1024*1024*10 = 10,485,760 bytes; tasks run in FIFO order on three
		// threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(3) // 线程池内加载的数量
		.threadPriority(3)
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.denyCacheImageMultipleSizesInMemory()
		.diskCache(new UnlimitedDiskCache(cacheDir))
		.diskCacheSize(50 * 1024 * 1024)
		.diskCacheFileCount(100)
		.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.imageDownloader(new BaseImageDownloader(context))
		.writeDebugLogs()
		 .memoryCache(new LruMemoryCache(1024*1024*10))
		.build();

		com.dorderex.brica.cam.image.loader.ImageLoader.getInstance().init(config);
		// Both caches are emptied right after init, so each call starts with no cached images.
		com.dorderex.brica.cam.image.loader.ImageLoader.getInstance().clearMemoryCache();
		com.dorderex.brica.cam.image.loader.ImageLoader.getInstance().clearDiskCache();

	}
	public static boolean isCleaningThemes(){
		return cleaningThemes;
	}
	
	/**
	 * 判断SD卡是否可以被移除
	 */
	public static boolean isStorageRemovable(){
		
		// 获取SD卡状态
		if(com.dorderex.brica.cam.edit.util.DeviceUtils.hasGingerbread()){
			// Gingerbread and later ask the platform directly; older devices instead treat the
			// state "removed" as removable.
			return Environment.isExternalStorageRemovable();
		}else {
			return "removed".equals(Environment.getExternalStorageState());
		}
	}
	
	public static void exitApp() {
		// Each activity passed to registerActivity is finished before the process is killed;
		// activities held only in activityList end with the process.
		for (Activity act : (LinkedList<Activity>) activityStack) {
			act.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Reads the string arrays through the resources in effect when called; onCreate calls it
	 * before applying the saved locale.
	 */
	private void loadSizeOptions(){
		videoSizes = getResources().getStringArray(R.array.setting_video_size);
		photoSizes = getResources().getStringArray(R.array.setting_photo_size);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Reset on every process start, because static fields keep their values only while the
		// process lives.
		initialized = false;
		
		locationClient = new LocationClient(getApplicationContext());
		locationClient.b(locationListener);
		locationClient.b();

		File root;
		File sRoot = null;
		// Runs before the folders below are created.
		com.dorderex.brica.cam.edit.util.AppInitializer.getInstance().init(getApplicationContext());

		root = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/DCIM/BPRO5/");
		if (!root.exists()) {
			root.mkdirs();
		}
		root = new File(videoDir);
		if (!root.exists()) {
			root.mkdirs();
		}
		root = new File(compressionDir);
		if (!root.exists()) {
			root.mkdirs();
		}
		// A failure to create the file is only printed; startup carries on.
		sRoot = new File("/mnt/sdcard/temp.jpg");
		if (!sRoot.exists()) {
			try {
				sRoot.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
    	loadSizeOptions();

		sRoot = android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		// With an external card and no DCIM folder, "/sdcard/" is swapped for "/sdcard-ext/", e.g.
		// "/mnt/sdcard/DCIM" gives "/mnt/sdcard-ext/DCIM/Camera/VCameraDemo/"; a path without
		// "/sdcard/" stays unchanged.
		if(com.dorderex.brica.cam.edit.util.DeviceUtils.hasExtSdcard()){
			if(sRoot.exists()){
				com.dorderex.brica.cam.edit.util.PathUtils.setVideoCachePath(sRoot+"/Camera/VCameraDemo/");
			}else{
				com.dorderex.brica.cam.edit.util.PathUtils.setVideoCachePath(sRoot.getPath().replace("/sdcard/", "/sdcard-ext/")+"/Camera/VCameraDemo/");
			}
		}else{
			com.dorderex.brica.cam.edit.util.PathUtils.setVideoCachePath(sRoot+"/Camera/VCameraDemo/");
		}
		com.dorderex.brica.cam.edit.util.PathUtils.setDebugMode(true);
		com.dorderex.brica.cam.edit.util.PathUtils.initialize(this);
		
		// Set once the storage paths are in place, before the theme thread starts and the locale
		// is applied; the thread clears it when the theme cache is empty.
		cleaningThemes = true;
		new ThemeCacheThread(this).start();
		String locale = PreferenceManager.getDefaultSharedPreferences(this)
	.getString("set_locale", "");
// An empty or missing value leaves the system locale alone. "zh-TW" maps to Traditional Chinese,
// other "zh" values to Locale.CHINA, and any "bn" value to bn_IN. Other tags are cut at the first
// dash, so "en-US" becomes new Locale("en").
if (locale != null && !locale.equals("")) {
	Locale myLocale = null;
	if (locale.equals("zh-TW"))
		myLocale = Locale.TRADITIONAL_CHINESE;
	else if (locale.startsWith("zh")) {
		myLocale = Locale.CHINA;
	} else if (locale.equals("pt-BR")) {
		myLocale = new Locale("pt", "BR");
	}
	else if(locale.equals("bn-IN") || locale.startsWith("bn")){
		myLocale = new Locale("bn", "IN");
	}
	else {
		if (locale.contains("-")) {
			locale = locale.substring(0, locale.indexOf('-'));
		}
		myLocale = new Locale(locale);
	}

	// Sets both the JVM default and the base context's resources, so later string lookups use the
	// chosen language.
	Locale.setDefault(myLocale);
	Configuration config = new Configuration();
	config.locale = myLocale;
	getBaseContext().getResources().updateConfiguration(config,
			getBaseContext().getResources().getDisplayMetrics());
}
		// Assigned only here, after the theme thread has started and the locale has been applied;
		// getInstance, getContext and getAppContext return null before this line.
		instance = CameraApplication.this;
		// The lists are static and filled once per process start: two backgrounds, and two colour
		// ids that line up index by index with the two colour names.
		backgroundResIds.add(R.drawable.app_bg);
		backgroundResIds.add(R.drawable.app_bg_black);
		colorNames.add(ResourceHelper
				.getString2(instance, R.string.color_default));
		colorResIds.add(R.color.black_light);
		colorResIds.add(R.color.black_light);
		colorNames.add(ResourceHelper.getString2(instance, R.string.color_black));

		
		// app_bg and black_light are used when nothing has been saved.
		SharedPreferences settings = getSharedPreferences(AppConfig.appBgColorKey, Context.MODE_PRIVATE);
		backgroundRes = settings
				.getInt(AppConfig.appBgKey, R.drawable.app_bg);
		colorRes = settings.getInt(AppConfig.appBgKeyLight,
				R.color.black_light);

		// 判断语言
		String locale2 = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("set_locale", "");
		// Same mapping as the block above, applied a second time from the same preference.
		if (locale2 != null && !locale2.equals("")) {
			Locale myLocale2 = null;
			if (locale2.equals("zh-TW"))
				myLocale2 = Locale.TRADITIONAL_CHINESE;
			else if (locale2.startsWith("zh")) {
				myLocale2 = Locale.CHINA;
			} else if (locale2.equals("pt-BR")) {
				myLocale2 = new Locale("pt", "BR");
			}
			else if(locale2.equals("bn-IN") || locale2.startsWith("bn")){
				myLocale2 = new Locale("bn", "IN");
			}
			else {
				if (locale2.contains("-")) {
					locale2 = locale2.substring(0, locale2.indexOf('-'));
				}
				// Values not mapped above are built from the stored value here
				myLocale2 = new Locale(locale2);
			}

			Locale.setDefault(myLocale2);

			Configuration config2 = new Configuration();
			config2.locale = myLocale2;
			getBaseContext().getResources().updateConfiguration(config2,
					getBaseContext().getResources().getDisplayMetrics());
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Reached only when a locale is stored, so the connection manager is obtained here
			// only in that case.
			ConnectionManager.getInstance(this.getApplicationContext());

		} else {
			Locale myLocale2 = Locale.TRADITIONAL_CHINESE;
		}

		// Passes the application context, so the loader does not hold on to any activity.
		initImageLoader(getApplicationContext());
	}

	public void addActivity(Activity ac) {
		activityList.add(ac);
	}

	public void setFinishing(boolean f) {
		finishing = f;
	}

	/**
	 * Stores the caller's list reference itself and always returns true.
	 */
	public boolean setDeviceList(List list) {
		deviceList = list;
		return true;
	}

	public void setCurrentActivity(Activity ac) {
		currentActivity = ac;
	}

	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Finishes every activity added through addActivity; the list is not cleared, so a later call
	 * finishes the same ones again.
	 */
	public void finishAllActivities() {
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			it.next().finish();
		}
	}

	/**
	 * Returns the stored list, or null if setDeviceList has never been called.
	 */
	public List getDeviceList() {
		return deviceList == null ? null : deviceList;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Null until onCreate has run; callers that may run earlier must check for it.
	 */
	public static CameraApplication getInstance() {
		return instance;
	}

}
