/*
 * Sets up the greenDAO schema at version 2 around the single registered ConnectionService DAO,
 * creates or drops its table, and opens SessionWrapper sessions that share this master's database
 * and config map.
 */
package com.dorderex.brica.cam.connect.core;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.database.sqlite.SQLiteDatabase;

public class SchemaMaster extends AbstractDaoMaster {
	
	public SchemaMaster(SQLiteDatabase db) {
        super(db, 2);
        registerDaoClass(ConnectionService.class);
	}
	
	//创建所有表
	public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        ConnectionService.createTable(db, ifNotExists);
    }

    //删除所有表
	public static void dropTables(SQLiteDatabase db, boolean ifExists) {
        ConnectionService.dropTable(db, ifExists);
    }

    public SessionWrapper newSession() {
        // The no-argument form uses a session-wide identity scope.
        return new SessionWrapper(db, IdentityScopeType.Session, daoConfigMap);
    }

    public SessionWrapper newSession(IdentityScopeType type) {
        return new SessionWrapper(db, type, daoConfigMap);
    }
}
