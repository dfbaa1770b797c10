package com.dorderex.brica.cam.util;

import android.content.Context;
import android.os.Environment;

import com.dorderex.brica.cam.entity.UploadMsgCollect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a record list that ListFileWriter stored as /sdcard/NAME.txt. Returns null when there is
 * none or it cannot be read, or holds a class that is not a record's.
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
				in = new ObjectInputStream(fis) {
					// Only the classes a record list is made of are read; a file holding any other
					// is refused, so shared storage can't make this build other objects.
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!desc.getName().equals(ArrayList.class.getName())
								&& !desc.getName().startsWith(UploadMsgCollect.class.getPackage().getName() + "."))
							throw new InvalidClassException(desc.getName(), "not part of a record list");
						return super.resolveClass(desc);
					}
				};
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
