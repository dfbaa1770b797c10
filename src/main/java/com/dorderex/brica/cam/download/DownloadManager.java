package com.dorderex.brica.cam.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.entity.FileState;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of downloads: the segments of every url DownloadTask has started. A url whose segments
 * are all complete is finished, any other is unfinished.
 */
public class DownloadManager {

	private static final String FINISHED = "SUM(complete_size) >= SUM(end_pos - start_pos + 1)";
	private static Store store;

	/**
	 * Every screen makes its own DownloadManager; they share one open database, so none is left
	 * for the garbage collector to find unclosed.
	 */
	public DownloadManager(Context context) {
		synchronized (DownloadManager.class) {
			if (store == null || store.context != context.getApplicationContext()) {
				if (store != null) {
					store.close();
				}
				store = new Store(context.getApplicationContext());
			}
		}
	}

	private static class Store extends SQLiteOpenHelper {
		final Context context;

		Store(Context context) {
			super(context, "download.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS segments (thread_id INTEGER, start_pos INTEGER, end_pos INTEGER, complete_size INTEGER, url TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private SQLiteDatabase getWritableDatabase() {
		return store.getWritableDatabase();
	}

	private SQLiteDatabase getReadableDatabase() {
		return store.getReadableDatabase();
	}

	void saveSegments(List segments) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (Object o : segments) {
				DownloadSegment segment = (DownloadSegment) o;
				ContentValues values = new ContentValues();
				values.put("thread_id", segment.getThreadId());
				values.put("start_pos", segment.getStartPos());
				values.put("end_pos", segment.getEndPos());
				values.put("complete_size", segment.getCompleteSize());
				values.put("url", segment.getUrl());
				db.insert("segments", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	void updateSegment(int threadId, int completeSize, String url) {
		getWritableDatabase().execSQL("UPDATE segments SET complete_size = ? WHERE thread_id = ? AND url = ?",
				new Object[] { completeSize, threadId, url });
	}

	void delete(String url) {
		getWritableDatabase().delete("segments", "url = ?", new String[] { url });
	}

	public List getSegments(String url) {
		List list = new ArrayList();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT thread_id, start_pos, end_pos, complete_size, url FROM segments WHERE url = ? ORDER BY thread_id",
				new String[] { url });
		while (c.moveToNext()) {
			list.add(new DownloadSegment(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4)));
		}
		c.close();
		return list;
	}

	private Cursor query(boolean finished) {
		return getReadableDatabase().rawQuery("SELECT url, SUM(complete_size), SUM(end_pos - start_pos + 1) FROM segments GROUP BY url HAVING "
				+ (finished ? FINISHED : "NOT (" + FINISHED + ")") + " ORDER BY MIN(rowid)", null);
	}

	private List urls(boolean finished) {
		List list = new ArrayList();
		Cursor c = query(finished);
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	public List getFinishedList() {
		return urls(true);
	}

	public List getActiveUrls() {
		return getFinishedList();
	}

	public List getUnfinishedList() {
		return urls(false);
	}

	public List getPendingUrls() {
		return getUnfinishedList();
	}

	public List getDownloadingList() {
		return getUnfinishedList();
	}

	public List getFileNames() {
		return getUnfinishedList();
	}

	public List getFileStates() {
		List list = new ArrayList();
		Cursor c = query(true);
		while (c.moveToNext()) {
			String url = c.getString(0);
			list.add(new FileState(url.substring(url.lastIndexOf('/') + 1), url, c.getInt(1), c.getInt(2)));
		}
		c.close();
		return list;
	}
}
