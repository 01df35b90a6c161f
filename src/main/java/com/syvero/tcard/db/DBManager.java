package com.syvero.tcard.db;

import android.content.Context;

import com.syvero.tcard.db.entity.DaoMaster;
import com.syvero.tcard.db.entity.DaoSession;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import java.util.HashMap;
import java.util.Map;

/**
 * The card database of the signed-in user ("tcard_<userId>.db"): its greenDAO session and the
 * table managers working on it. Before initDB there is no session and no database.
 */
public class DBManager {

    private static volatile DBManager mInstance;

    private final Map<String, BaseDBMgr> caches = new HashMap<>();
    private String userId;
    private DaoMaster.OpenHelper helper;
    private DaoSession session;
    private SQLiteDatabase database;

    public static DBManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the user's database; another user's database open before is closed and its table
     * managers dropped.
     */
    public synchronized void initDB(Context context, String userId) {
        if (userId.equals(this.userId)) {
            return;
        }
        for (BaseDBMgr mgr : caches.values()) {
            mgr.destroy();
        }
        caches.clear();
        if (helper != null) {
            helper.close();
        }
        helper = new DaoMaster.DevOpenHelper(context, "tcard_" + userId + ".db");
        Database db = helper.getWritableDb();
        session = new DaoMaster(db).newSession();
        database = new SQLiteDatabase((android.database.sqlite.SQLiteDatabase) db.getRawDatabase());
        this.userId = userId;
    }

    public synchronized DaoSession getSession() {
        return session;
    }

    public synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public synchronized void addCache(String name, BaseDBMgr mgr) {
        caches.put(name, mgr);
    }
}
