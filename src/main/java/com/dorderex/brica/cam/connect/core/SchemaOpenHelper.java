/*
 * Opens the SQLite database at version 2 and, on first creation, builds the schema tables;
 * subclasses must supply onUpgrade.
 */
package com.dorderex.brica.cam.connect.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class SchemaOpenHelper extends SQLiteOpenHelper {
	public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, 2);
	}
	
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 2");
        // false means no IF NOT EXISTS guard; SQLiteOpenHelper calls onCreate only for a newly
        // created database.
        SchemaMaster.createTables(db, false);
    }
}
