package com.dorderex.brica.cam.connect.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO DAO of Entry: table ENTRY, its key the primary key.
 */
public class ConnectionService extends AbstractDao<Entry, String> {
	public static final String TABLENAME = "ENTRY";

	public static class Properties {
		public final static Property Key = new Property(0, String.class, "key", true, "KEY");
	}

	public ConnectionService(DaoConfig config, SessionWrapper session) {
		super(config, session);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ENTRY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTRY\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Entry entity) {
		stmt.clearBindings();
		if (entity.key != null)
			stmt.bindString(1, entity.key);
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getString(offset);
	}

	@Override
	public Entry readEntity(Cursor cursor, int offset) {
		Entry entity = new Entry();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Entry entity, int offset) {
		entity.key = readKey(cursor, offset);
	}

	@Override
	protected String updateKeyAfterInsert(Entry entity, long rowId) {
		return entity.key;
	}

	@Override
	public String getKey(Entry entity) {
		return entity == null ? null : entity.key;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
