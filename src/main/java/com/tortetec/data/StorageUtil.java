/*
 * Holds shared storage paths and small helpers. The thumbnail, photo and movie directories under
 * external DCIM are resolved once at class load. The router address is a mutable static that
 * getRouterAddress maps through AppConfig.cameraAddress.
 */
package com.tortetec.data;

import android.content.Context;
import android.os.Environment;

import com.dorderex.brica.cam.util.AppConfig;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageUtil {

	public static String routerAddress = "192.168.1.254";

	public static String externalStorage = Environment
			.getExternalStorageDirectory().toString();

	public static String thumbnailDir = (new StringBuilder(externalStorage))
			.append("/DCIM/BPRO5/NTK/THUMBNAIL").toString();
	public static String photoDir = (new StringBuilder(externalStorage))
			.append("/DCIM/BPRO5/NTK/PHOTO").toString();
	public static String movieDir = (new StringBuilder(externalStorage))
			.append("/DCIM/BPRO5/NTK/MOVIE").toString();

	public static String getRouterAddress() {
		return AppConfig.cameraAddress(routerAddress);
	}

	public static String getResourceString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static void setRouterAddress(String routerAddress) {
		StorageUtil.routerAddress = routerAddress;
	}

	public static boolean matchesWord(String text, String pattern) {
		String regex = "\\b" + pattern + "\\b";
		Pattern compiledPattern = Pattern.compile(regex);
		Matcher matcher = compiledPattern.matcher(text);

		return matcher.find();
	}

	public static boolean ensureDirectories() {

		File thumbFile = new File(thumbnailDir);
		if (!thumbFile.exists())
			thumbFile.mkdirs();

		File photoFile = new File(photoDir);
		if (!photoFile.exists())
			photoFile.mkdirs();

		File movieFile = new File(movieDir);
		if (!movieFile.exists())
			movieFile.mkdirs();

		// Only the photo and movie directories decide the result, so a missing thumbnail directory
		// still returns true.
		return photoFile.exists() && movieFile.exists();
	}
}
