package com.dorderex.brica.cam.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Stores a record list as /sdcard/NAME.txt, replacing what was there.
 */
public class ListFileWriter {
	public void writeList(Context context, List list, String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".txt");
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(list);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
