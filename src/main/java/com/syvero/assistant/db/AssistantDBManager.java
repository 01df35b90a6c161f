/*
 * Stores assistant messages in a local greenDAO database and reads them back a page at a time.
 * Insert paths skip any message whose msgTo and msgId pair is already stored. The find methods
 * filter by a list of msgTo addresses, page by row Id and return rows in ascending Id order. Only
 * the two insert methods are synchronized; the find methods are not.
 */
package com.syvero.assistant.db;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.assistant.db.entity.AssistantMessage;
import com.syvero.assistant.greendao.gen.AssistantMessageDao;
import com.syvero.assistant.greendao.gen.DaoMaster;
import com.syvero.assistant.greendao.gen.DaoSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Wraps a greenDAO session over the database named by DATABASE_NAME. Each instance opens its own
 * helper and session, so every new AssistantDBManager opens the database again.
 */
public class AssistantDBManager {

    /**
     * Name of the database file opened through DevOpenHelper; every instance of this class opens
     * this same file.
     */
    private static final String DATABASE_NAME = "assistant_db";
    private volatile DaoSession daoSession;

    /**
     * The field starts null in each new instance, so this branch always runs and builds a new
     * helper, writable database and session.
     */
    public AssistantDBManager(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * 新增数据
     */
    public synchronized void insert(final AssistantMessage assistantMessage) {
        // The session is set in the constructor, so this check only guards against that setup
        // having left it null.
        if (daoSession != null) {
            AssistantMessageDao assistantMessageDao = daoSession.getAssistantMessageDao();
            // Looks up an existing row by the msgTo and msgId pair; greenDAO's unique() expects at
            // most one match, which the insert methods keep true by never inserting a second row
            // with the same pair.
            AssistantMessage storedMessage = assistantMessageDao.queryBuilder()
                    .where(AssistantMessageDao.Properties.MsgTo.eq(assistantMessage.getMsgTo()),
                            AssistantMessageDao.Properties.MsgId.eq(assistantMessage.getMsgId())).unique();
            // 数据库中没有相同 msgTo 和 msgId 的记录时，执行插入
            if (storedMessage == null) {
                assistantMessageDao.insert(assistantMessage);
            }
        }
    }

    /**
     * 插入list集合里面的数据
     */
    public synchronized void insertTx(final List<AssistantMessage> assistantMsgs) {
        // Filters the caller's list in place, dropping duplicates within the list and messages
        // already in the database, and then inserts what remains in one transaction. The caller's
        // list is left holding only the rows that were inserted.
        if (daoSession != null) {
            // Maps each kept msgId to its msgTo; it holds only the msgTo most recently kept for
            // that msgId.
            HashMap<Object, String> keptMsgTo = new HashMap<>();
            AssistantMessageDao assistantMessageDao = daoSession.getAssistantMessageDao();
            // Walks from the end so that remove(i) shifts only entries already visited. For
            // duplicates in the list, the copy with the highest index is kept.
            for (int i = assistantMsgs.size() - 1; i >= 0; i--) {
                // If this msgId was already kept with the same msgTo, the entry is a duplicate
                // within the batch and is removed without querying the database.
                if (!TextUtils.equals(keptMsgTo.get(assistantMsgs.get(i).getMsgId()),
                        assistantMsgs.get(i).getMsgTo())) {
                    AssistantMessage storedMessage = assistantMessageDao.queryBuilder()
                            .where(AssistantMessageDao.Properties.MsgTo.eq(assistantMsgs.get(i).getMsgTo()),
                                    AssistantMessageDao.Properties.MsgId.eq(assistantMsgs.get(i).getMsgId())).unique();
                    if (storedMessage == null) {
                        keptMsgTo.put(assistantMsgs.get(i).getMsgId(), assistantMsgs.get(i).getMsgTo());
                    } else {
                        assistantMsgs.remove(i);
                    }
                } else {
                    assistantMsgs.remove(i);
                }
            }
            // Writes all remaining messages in a single transaction rather than one insert per
            // message.
            assistantMessageDao.insertInTx(assistantMsgs);
        }
    }

    /**
     * 查询当前条数据
     */
    public List<AssistantMessage> findCurrent(int size, List<String> tmail) {
        // Returns the newest size rows addressed to any of the tmail addresses. For example, with
        // Ids 1 to 20 and size 5, the query fetches 20, 19, 18, 17, 16 and returns 16 to 20. If
        // there is no session, it returns an empty list.
        List<AssistantMessage> assistantMsgs;
        if (daoSession != null) {
            AssistantMessageDao assistantMessageDao = daoSession.getAssistantMessageDao();
            QueryBuilder<AssistantMessage> qb = assistantMessageDao.queryBuilder();
            qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail));
            // Descending order with a limit picks the newest rows. The sort below then turns them
            // to oldest first for display.
            qb.orderDesc(AssistantMessageDao.Properties.Id).limit(size);
            Query<AssistantMessage> query = qb.build();
            List<AssistantMessage> list = query.list();
            Collections.sort(list, new Comparator<AssistantMessage>() {
                public int compare(AssistantMessage o1, AssistantMessage o2) {
                    return o1.getId().compareTo(o2.getId());
                }
            });
            assistantMsgs = list;
        } else {
            assistantMsgs = new ArrayList<>();
        }
        return assistantMsgs;
    }

    /**
     * 向下查询n条数据
     */
    public List<AssistantMessage> findBefore(String id, int size, long sendTime, List<String> tmail) {
        // Pages toward older rows. Long.valueOf runs before the session check, so a non-numeric id
        // throws NumberFormatException.
        List<AssistantMessage> assistantMsgs = new ArrayList<>();
        long currentId = Long.valueOf(id);
        if (daoSession != null) {
            AssistantMessageDao assistantMessageDao = daoSession.getAssistantMessageDao();
            QueryBuilder<AssistantMessage> qb = assistantMessageDao.queryBuilder();
            // A non-negative id takes rows below it. For example, id 50 and size 10 fetch 49 down
            // to 40 and return 40 to 49. A non-zero sendTime also keeps only rows sent at or
            // before that time.
            if (currentId >= 0) {
                if (sendTime == 0) {
                    qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail), AssistantMessageDao.Properties.Id.lt(Long.valueOf(id)));
                } else {
                    qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail), AssistantMessageDao.Properties.Id.lt(Long.valueOf(id)),
                            AssistantMessageDao.Properties.SendTime.le(sendTime));
                }
            } else {
                // A negative id, such as the default "-1" from getDBData, matches every Id greater
                // than it. The call then returns the newest size rows, like findCurrent.
                qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail), AssistantMessageDao.Properties.Id.gt(Long.valueOf(id)));
            }
            qb.orderDesc(AssistantMessageDao.Properties.Id).limit(size);
            Query<AssistantMessage> query = qb.build();
            List<AssistantMessage> list = query.list();
            Collections.sort(list, new Comparator<AssistantMessage>() {
                public int compare(AssistantMessage o1, AssistantMessage o2) {
                    return o1.getId().compareTo(o2.getId());
                }
            });
            assistantMsgs = list;
        }
        return assistantMsgs;
    }

    /**
     * 向上查询n条数据
     */
    public List<AssistantMessage> findAfter(String id, int size, long sendTime, List<String> tmail) {
        List<AssistantMessage> assistantMsgs = new ArrayList<>();
        // Pages toward newer rows, starting at the given row itself. An id of 0 or below, such as
        // "-1", returns an empty list.
        if (daoSession != null && Long.valueOf(id) > 0) {
            AssistantMessageDao assistantMessageDao = daoSession.getAssistantMessageDao();
            QueryBuilder<AssistantMessage> qb = assistantMessageDao.queryBuilder();
            // greenDAO joins successive where calls with AND, so this condition combines with the
            // one below.
            qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail));
            if (sendTime == 0) {
                qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail), AssistantMessageDao.Properties.Id.ge(Long.valueOf(id)));
            } else {
                // A non-zero sendTime also keeps only rows sent strictly after that time.
                qb.where(AssistantMessageDao.Properties.MsgTo.in(tmail), AssistantMessageDao.Properties.Id.ge(Long.valueOf(id)),
                        AssistantMessageDao.Properties.SendTime.gt(sendTime));
            }
            // Ascending order with a limit takes the size rows nearest to the id. For example, id
            // 30 and size 10 return 30 to 39. These are already in order, so no sort is needed.
            qb.orderAsc(AssistantMessageDao.Properties.Id).limit(size);
            Query<AssistantMessage> query = qb.build();
            assistantMsgs = query.list();
        }
        return assistantMsgs;
    }

}
