/*
 * Upgrades by dropping and recreating the schema tables, which discards all stored rows.
 */
package com.dorderex.brica.cam.connect.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class UpgradeHelper extends SchemaOpenHelper {
	public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}
	
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Only versions below 2 are rebuilt; for example 1 to 2 drops and recreates, while 2 to 3
        // only logs.
        if (oldVersion < 2) {
        	SchemaMaster.dropTables(db, true);
        	onCreate(db);
        }
    }
}
