package com.syvero.tnoticebox.db;

import com.syvero.tnoticebox.util.BoxSpUtils;
import com.syvero.tutils.TAppManager;

/**
 * The notice box database of the signed-in user (notice_box_<userId>.db), opened on first use;
 * reset() closes it so the next use opens the database of the user stored then.
 */
public final class BoxDbService {

    private static final BoxDbService INSTANCE = new BoxDbService();

    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    public static BoxDbService getInstance() {
        return INSTANCE;
    }

    private synchronized DaoSession session() {
        if (daoSession == null) {
            helper = new DaoMaster.DevOpenHelper(TAppManager.getContext(),
                    "notice_box_" + BoxSpUtils.getInstance().getUserId() + ".db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public SessionItemDao getSessionItemDao() {
        return session().getSessionItemDao();
    }

    public MsgItemDao getMsgItemDao() {
        return session().getMsgItemDao();
    }

    public void reset() {
        close();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        daoSession = null;
    }
}
