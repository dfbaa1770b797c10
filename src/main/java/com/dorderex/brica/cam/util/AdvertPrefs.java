package com.dorderex.brica.cam.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The image URLs of a photo pager, kept in a named preference file: their count, one URL per
 * position, and whether the pager has been shown before.
 */
public class AdvertPrefs {
	public static SharedPreferences getPrefs(String name, Context context) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getAdvert(int position, SharedPreferences prefs) {
		return prefs.getString("advert_" + position, "");
	}

	public static void saveAdvert(int position, String url, SharedPreferences prefs) {
		prefs.edit().putString("advert_" + position, url).commit();
	}

	public static int getAdvertNumber(SharedPreferences prefs) {
		return prefs.getInt("advert_number", 0);
	}

	public static void saveAdvertNumber(int number, SharedPreferences prefs) {
		prefs.edit().putInt("advert_number", number).commit();
	}

	public static boolean isSecond(SharedPreferences prefs) {
		return prefs.getBoolean("is_second", false);
	}

	public static boolean getIsSecond(SharedPreferences prefs) {
		return isSecond(prefs);
	}

	public static void saveIsSecond(boolean second, SharedPreferences prefs) {
		prefs.edit().putBoolean("is_second", second).commit();
	}
}
