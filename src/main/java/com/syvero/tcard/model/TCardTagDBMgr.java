/*
 * Lazily created singleton holding a DBAccess over the session's TCardTagDao; it is registered in
 * DBManager's cache, and destroy resets it so the next getInstance rebuilds it. Tags are keyed by
 * card id. Adding stores the card id with the current time in milliseconds, deleting removes by
 * that key, and a lookup loads by it. Each method checks the access first, so before the database
 * opens a lookup returns null and changes do nothing.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.TCardTag;

/**
 * The cards the user has tagged (tcard_tag).
 */
public class TCardTagDBMgr implements BaseDBMgr {

    private static volatile TCardTagDBMgr mInstance;
    private DBAccess<TCardTag, Long> access;

    /**
     * Without a session (the database not opened yet) reads find nothing and writes are skipped.
     */
    private TCardTagDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        access = new DBAccess<>(session.getTCardTagDao());
    }

    public static TCardTagDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCardTagDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCardTagDBMgr();
                    DBManager.getInstance().addCache(TCardTagDBMgr.class.getName(), mInstance);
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

    public TCardTag getTCardTag(long cardId) {
        return access == null ? null : access.load(cardId);
    }

    public void addTCardTag(long cardId) {
        if (access != null) {
            // insertOrReplace means tagging an already tagged card rewrites its row with the new
            // time.
            access.insertOrReplace(new TCardTag(cardId, System.currentTimeMillis()));
        }
    }

    public void deleteTCardTag(long cardId) {
        if (access != null) {
            access.deleteByKey(cardId);
        }
    }
}
