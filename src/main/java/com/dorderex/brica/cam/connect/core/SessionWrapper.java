package com.dorderex.brica.cam.connect.core;

import a.a.a.a.d;
import a.a.a.b.a_2;
import a.a.a.c;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class SessionWrapper extends c {
    private final a_2 session;
    private final ConnectionService entityDao;

    public SessionWrapper(SQLiteDatabase sqLiteDatabase, d daoSessionType, Map daoConfigMap) {
        super(sqLiteDatabase);
        // The map must hold an entry for ConnectionService.class, or this line throws
        // NullPointerException.
        session = ((a_2) daoConfigMap.get(ConnectionService.class)).a();
        session.a(daoSessionType);
        entityDao = new ConnectionService(session, this);
        // Registers the DAO for Entry so the base session can look it up by entity class.
        a(Entry.class, entityDao);
    }

    public ConnectionService getEntityDao(){
        return entityDao;
    }

}
