package com.dorderex.brica.cam.edit.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorderex.brica.cam.edit.bean.ThemeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The theme packs: the assets' "Theme" folder copied into the Theme cache folder and read from
 * there. A pack is a folder with icon.png, a music-video pack may hold one .m4a (its music), a
 * filter pack holds filter.txt (one ffmpeg video filter).
 */
public class FileCleaner {

	/** Copies the packs missing from themeDir out of the assets; null when there are none. */
	public static File prepareThemeDir(Context context, File themeDir) {
		try {
			copyAssets(context.getAssets(), "Theme", themeDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] packs = themeDir.list();
		return packs != null && packs.length > 0 ? themeDir : null;
	}

	private static void copyAssets(AssetManager assets, String path, File target) throws Exception {
		String[] names = assets.list(path);
		if (names == null || names.length == 0) {
			if (target.exists())
				return;
			target.getParentFile().mkdirs();
			InputStream in = assets.open(path);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return;
		}
		target.mkdirs();
		for (String name : names)
			copyAssets(assets, path + "/" + name, new File(target, name));
	}

	/** The packs of themeDir/folder, in the order the array resource names them. */
	public static ArrayList loadThemeList(Context context, File themeDir, String folder, int orderArray) {
		ArrayList list = new ArrayList();
		for (String name : context.getResources().getStringArray(orderArray)) {
			ThemeItem item = loadTheme(context, themeDir, new File(new File(themeDir, folder), name));
			if (item != null)
				list.add(item);
		}
		return list;
	}

	/** The pack in dir; null when there is none. */
	public static ThemeItem loadTheme(Context context, File themeDir, File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return null;
		ThemeItem item = new ThemeItem();
		item.name = dir.getName();
		item.cachePath = dir.getAbsolutePath();
		for (File file : files) {
			String fileName = file.getName();
			if (fileName.equals("icon.png")) {
				item.iconPath = file.getAbsolutePath();
			} else if (fileName.equals("filter.txt")) {
				item.filterPath = file.getAbsolutePath();
			} else if (fileName.endsWith(".m4a")) {
				item.musicPath = file.getAbsolutePath();
				item.musicName = fileName.substring(0, fileName.length() - 4);
			}
		}
		if (item.filterPath == null)
			item.mvPath = item.cachePath;
		return item;
	}

	/** The file holding the closing credit (the author line); written when absent or when rewrite. */
	public static String getVideoEndPath(File themeDir, String author, boolean rewrite) {
		File file = new File(themeDir, "VideoEnd.txt");
		try {
			if (rewrite || !file.exists()) {
				themeDir.mkdirs();
				FileWriter writer = new FileWriter(file);
				writer.write(author);
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/** Empties the Theme cache folder at start, so prepareThemeDir copies the packs afresh. */
	public static void clean(Context context, File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				clean(context, file);
				file.delete();
			}
		}
	}
}
