package com.dorderex.brica.cam.util;

import android.content.Context;
import android.os.Environment;

import com.dorderex.brica.cam.entity.UploadMsgCollect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * Reads a record list that ListFileWriter stored as /sdcard/NAME.txt. Returns null when there is
 * none or it cannot be read.
 */
public class ListFileReader {
	public List<UploadMsgCollect> readList(Context context, String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".txt");
		if (!file.exists())
			return null;
		try {
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream in;
			try {
				in = new ObjectInputStream(fis);
			} catch (IOException e) {
				fis.close();
				throw e;
			}
			try {
				return (List<UploadMsgCollect>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
