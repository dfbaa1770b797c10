package com.dorderex.brica.cam.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResourceHelper {
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone to epoch milliseconds. Returns 0 when
	 * parsing fails.
	 */
	public static long parseTimestamp(String dateTimeString) {
		// SimpleDateFormat is not thread-safe. A local instance keeps concurrent calls
		// independent.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		long ts = 0;
		try {
			date = format.parse(dateTimeString);
			ts = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ts;
	}
	
	/**
	 * Get the drawable by resource ID.
	 * @param context Context to get the drawable
	 * @param resId The resource ID to get the drawable.
	 * @return Return the drawable.
	 */
	public static Drawable getDrawable2(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
	
	/**
	 * Get the color integer by resource ID.
	 * @param context Context to get the color.
	 * @param resId Resource ID to get the color.
	 * @return Return the color.
	 */
	public static int getColor2(Context context, int resId) {
		return context.getResources().getColor(resId);
	}
	
	/**
	 * Get the string by resource ID.
	 * @param context Context to get the string.
	 * @param resId Resource ID to get the string.
	 * @return Return the string.
	 */
	public static String getString2(Context context, int resId) {
		return context.getResources().getString(resId);
	}
}
