/*
 * Builds a DAO session holding one ConnectionService, bound to the session's database and
 * registered as the DAO for the Entry class.
 */
package com.dorderex.brica.cam.connect.core;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class SessionWrapper extends AbstractDaoSession {
    private final DaoConfig session;
    private final ConnectionService entityDao;

    public SessionWrapper(SQLiteDatabase sqLiteDatabase, IdentityScopeType daoSessionType, Map daoConfigMap) {
        super(sqLiteDatabase);
        // Works on a clone of the master's config, so the identity scope chosen here stays with
        // this session.
        session = ((DaoConfig) daoConfigMap.get(ConnectionService.class)).clone();
        session.initIdentityScope(daoSessionType);
        entityDao = new ConnectionService(session, this);
        registerDao(Entry.class, entityDao);
    }

    public ConnectionService getEntityDao(){
        return entityDao;
    }

}
