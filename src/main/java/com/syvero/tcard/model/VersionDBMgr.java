/*
 * Lazily created singleton holding a DBAccess over the session's VersionRecordDao; it is
 * registered in DBManager's cache and reset by destroy. CardModel reads a version under a key
 * before a list request and stores the reply's version afterwards, keeping one row per key.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.VersionRecord;

/**
 * The versions of the server lists held locally (version_record), by key.
 */
public class VersionDBMgr implements BaseDBMgr {

    private static volatile VersionDBMgr mInstance;
    private DBAccess<VersionRecord, String> access;

    /**
     * Without a session (the database not opened yet) reads find nothing and writes are skipped.
     */
    private VersionDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        access = new DBAccess<>(session.getVersionRecordDao());
    }

    public static VersionDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VersionDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VersionDBMgr();
                    DBManager.getInstance().addCache(VersionDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        mInstance = null;
        access = null;
    }

    public String getVersion(String key) {
        // Null means either that no record exists under the key or that the database is not open;
        // callers cannot tell the two apart.
        VersionRecord record = access == null ? null : access.load(key);
        return record == null ? null : record.getVersion();
    }

    public void replaceVersion(String key, String version) {
        if (access != null) {
            // A new VersionRecord with the same key is written with insertOrReplace, so the
            // previous version under that key is overwritten.
            access.insertOrReplace(new VersionRecord(key, version));
        }
    }
}
