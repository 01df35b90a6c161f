/*
 * Keeps one lazily created helper over a single SQLite file with two FTS4 tables. Messages are
 * found by a prefix phrase on body; tmail infos are found by a prefix phrase on body2/body3 or by
 * a substring of the tmail. Reads use the readable database and writes the writable one. The list
 * writers run many row writes in one transaction, reusing the row methods. All values are bound as
 * text, so type and seq_id are stored as strings.
 */
package com.syvero.db.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.utils.DBUtils;
import com.syvero.tutils.TAppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The local full-text search store: two SQLite FTS4 tables, messages (searched by body) and tmail
 * infos (searched by body2/body3, or by the tmail without its address suffix). A row id below 0
 * means "no such row". The first one or two arguments of the row methods are the database and a
 * compiled statement to reuse in a batch; null opens them.
 */
public class FullTextSearchDBMgr extends SQLiteOpenHelper {

    private static final String MESSAGE = "message_fts";
    private static final String TMAIL_INFO = "tmail_info_fts";
    /**
     * This order fixes the cursor indexes: after rowid at 0, msg_id is 1 through body at 6, as
     * queryMessages reads them.
     */
    private static final String MESSAGE_COLUMNS = "msg_id, seq_id, talker, sayer, msg_type, body";
    private static final String TMAIL_INFO_COLUMNS = "arg_id, tmail, type, avatar_id, body2, body3";
    /** True when the comma list (first ?) holds the column's value. */
    private static final String IN_LIST = "instr(',' || ? || ',', ',' || %s || ',') > 0";

    /**
     * Built on the first getInstance call with the application context from TAppManager; the
     * method is synchronized so concurrent first calls still build one helper.
     */
    private static FullTextSearchDBMgr sInstance;

    public static synchronized FullTextSearchDBMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FullTextSearchDBMgr(TAppManager.getContext());
        }
        return sInstance;
    }

    private FullTextSearchDBMgr(Context context) {
        // The tables are created by onCreate on first open of this file at schema version 1.
        super(context, "full_text_search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // notindexed columns are stored and returned but not tokenized, so a full-table MATCH
        // finds words only in body here, and only in body2/body3 for tmail infos.
        db.execSQL("CREATE VIRTUAL TABLE " + MESSAGE + " USING fts4(" + MESSAGE_COLUMNS
                + ", notindexed=msg_id, notindexed=seq_id, notindexed=talker, notindexed=sayer, notindexed=msg_type)");
        db.execSQL("CREATE VIRTUAL TABLE " + TMAIL_INFO + " USING fts4(" + TMAIL_INFO_COLUMNS
                + ", notindexed=arg_id, notindexed=tmail, notindexed=type, notindexed=avatar_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The keyword as one FTS phrase that matches words starting with it. */
    private static String matchOf(String keyword) {
        // Example: keyword ab c gives the phrase "ab c*", which is ab followed by a word starting
        // with c. Quotes become spaces so the keyword cannot close the phrase early; a null
        // keyword throws.
        return "\"" + keyword.replace('"', ' ') + "*\"";
    }

    private SQLiteDatabase db(SQLiteDatabase db) {
        // Null means the caller is not in a batch, so the writable database is used.
        return db != null ? db : getWritableDatabase();
    }

    private static long rowId(SQLiteDatabase db, String sql, String... args) {
        // The cursor is closed by try-with-resources, and an empty result gives -1.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        }
    }

    // ---------------------------------------------------------------- messages

    public List<FullTextSearchMessageBean> getMessageResult(String keyword) {
        return queryMessages("", matchOf(keyword));
    }

    /** Matches in the talker's session; myTmail is the account the store belongs to. */
    public List<FullTextSearchMessageBean> getMessageResultBySession(String keyword, String talker, String myTmail) {
        // The session filter follows the MATCH in the SQL, so the arguments must stay in that
        // order: phrase first, then talker.
        return queryMessages(" AND talker = ?", matchOf(keyword), talker);
    }

    private List<FullTextSearchMessageBean> queryMessages(String where, String... args) {
        List<FullTextSearchMessageBean> list = new ArrayList<>();
        // seq_id is stored as text, so it is cast for ordering; cast, 10 sorts above 9, whereas as
        // text 9 would come first.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT rowid, " + MESSAGE_COLUMNS + " FROM " + MESSAGE
                + " WHERE body MATCH ?" + where + " ORDER BY CAST(seq_id AS INTEGER) DESC", args)) {
            while (c.moveToNext()) {
                // Column 0 is rowid, and the constructor takes indexes 1 to 6 in MESSAGE_COLUMNS
                // order.
                FullTextSearchMessageBean bean = new FullTextSearchMessageBean(c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5), c.getString(6));
                bean.setRowId(c.getLong(0));
                list.add(bean);
            }
        }
        return list;
    }

    public long getRowIdByMsgId(SQLiteDatabase db, String msgId) {
        // LIMIT 1 returns a single row id even when several rows share the msg_id.
        return rowId(db(db), "SELECT rowid FROM " + MESSAGE + " WHERE msg_id = ? LIMIT 1", msgId);
    }

    public long deleteMessage(String msgId) {
        // Returns the number of rows deleted, 0 when none matched.
        return getWritableDatabase().delete(MESSAGE, "msg_id = ?", new String[]{msgId});
    }

    /** Deletes the talker's (userId's) messages whose type is in the comma list typeList. */
    public void deleteMessageBySession(String userId, String typeList, String myTmail) {
        // IN_LIST wraps both list and value in commas so only whole items match: the list 3,12
        // holds 12 but not 1, since ,3,12, contains ,12, and not ,1,. Items must not have spaces
        // around the commas.
        getWritableDatabase().delete(MESSAGE, "talker = ? AND " + String.format(IN_LIST, "msg_type"), new String[]{userId, typeList});
    }

    public void updateSeqIdByMsgId(String msgId, long seqId) {
        // The seq id is stored as a string, as inserts bind it and as queries cast it for
        // ordering.
        getWritableDatabase().execSQL("UPDATE " + MESSAGE + " SET seq_id = ? WHERE msg_id = ?", new Object[]{String.valueOf(seqId), msgId});
    }

    /** Returns the new row id. */
    public long insertMessage(SQLiteDatabase db, SQLiteStatement statement, String msgId, String seqId, String talker,
                              String sayer, String msgType, String msgBody) {
        if (statement == null) {
            // Compiled only when no statement is passed; a batch caller passes one statement of
            // this same INSERT, which is then reused row after row.
            statement = db(db).compileStatement("INSERT INTO " + MESSAGE + " (" + MESSAGE_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?)");
        }
        // Binds parameters 1 to 6 in column order.
        bind(statement, msgId, seqId, talker, sayer, msgType, msgBody);
        return statement.executeInsert();
    }

    /** Replaces the row rowId by the new values; returns rowId, or -1 when there is no such row. */
    public long insertAndDeleteMessage(SQLiteDatabase db, SQLiteStatement statement, long rowId, String msgId, String seqId,
                                       String talker, String sayer, String msgType, String msgBody) {
        if (statement == null) {
            // A passed statement must be this UPDATE, with seven parameters and rowid last.
            statement = db(db).compileStatement("UPDATE " + MESSAGE
                    + " SET msg_id = ?, seq_id = ?, talker = ?, sayer = ?, msg_type = ?, body = ? WHERE rowid = ?");
        }
        bind(statement, msgId, seqId, talker, sayer, msgType, msgBody, String.valueOf(rowId));
        // When no row has that id, as with a bean still at -1, nothing changes and -1 is returned.
        return statement.executeUpdateDelete() > 0 ? rowId : -1L;
    }

    /** Inserts the beans in one transaction; returns how many were written. */
    public long insertMessageList(List<FullTextSearchMessageBean> list) {
        return writeMessages(list, false);
    }

    /** Replaces each bean's row (its rowId) in one transaction; returns how many were written. */
    public long insertAndDeleteMessageList(List<FullTextSearchMessageBean> list) {
        return writeMessages(list, true);
    }

    private long writeMessages(List<FullTextSearchMessageBean> list, boolean replace) {
        SQLiteDatabase db = getWritableDatabase();
        long count = 0;
        SQLiteStatement statement = null;
        // One transaction covers the whole list; an exception skips setTransactionSuccessful, so
        // endTransaction rolls back every row written so far.
        db.beginTransaction();
        try {
            for (FullTextSearchMessageBean b : list) {
                // The statement is compiled on the first bean and reused, so an empty list
                // compiles nothing and returns 0. Its SQL must match the replace flag, because the
                // row methods compile their own only when given null.
                if (statement == null) {
                    statement = db.compileStatement(replace ? "UPDATE " + MESSAGE
                            + " SET msg_id = ?, seq_id = ?, talker = ?, sayer = ?, msg_type = ?, body = ? WHERE rowid = ?"
                            : "INSERT INTO " + MESSAGE + " (" + MESSAGE_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?)");
                }
                long result = replace
                        ? insertAndDeleteMessage(db, statement, b.getRowId(), b.getMsgId(), b.getSeqId(), b.getTalker(), b.getSayer(), b.getMsgType(), b.getBody())
                        : insertMessage(db, statement, b.getMsgId(), b.getSeqId(), b.getTalker(), b.getSayer(), b.getMsgType(), b.getBody());
                // Example: three beans in replace mode, one of them with rowId -1, give a count of
                // 2.
                count += result < 0 ? 0 : 1;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    // ---------------------------------------------------------------- tmail infos

    /**
     * Infos whose body2/body3 has a word starting with the keyword, or whose tmail without addressSuffix
     * contains it; types, when given, limit the info types.
     */
    public List<FullTextSearchTmailInfoBean> getTmailInfoResult(String keyword, String addressSuffix, int... types) {
        List<FullTextSearchTmailInfoBean> list = new ArrayList<>();
        // The backslash is escaped first so the escapes added for % and _ are not doubled; keyword
        // a_b becomes %a\_b%, and under ESCAPE '\' the _ then matches only itself.
        String like = "%" + keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        String typeList = DBUtils.buildStringWithArray(types);
        // The MATCH sits in its own subquery on rowid so it can be ORed with the LIKE. The tmail
        // test strips each occurrence of addressSuffix, and a null suffix is bound as '', which
        // leaves tmail as it is. typeList is bound twice: once for the empty test that lets all
        // types through, and once for the comma list.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT rowid, " + TMAIL_INFO_COLUMNS + " FROM " + TMAIL_INFO
                + " WHERE (rowid IN (SELECT rowid FROM " + TMAIL_INFO + " WHERE " + TMAIL_INFO + " MATCH ?)"
                + " OR replace(tmail, ?, '') LIKE ? ESCAPE '\\') AND (? = '' OR " + String.format(IN_LIST, "type") + ")",
                new String[]{matchOf(keyword), addressSuffix == null ? "" : addressSuffix, like, typeList, typeList})) {
            while (c.moveToNext()) {
                // type is read with getInt although it was bound and stored as text.
                FullTextSearchTmailInfoBean bean = new FullTextSearchTmailInfoBean(c.getString(1), c.getString(2),
                        c.getInt(3), c.getString(4), c.getString(5), c.getString(6));
                bean.setRowId(c.getLong(0));
                list.add(bean);
            }
        }
        return list;
    }

    /** Deletes the infos whose argId is in the comma list. */
    public void deleteTmailInfo(String argIds) {
        // Uses the same whole-item comma test as deleteMessageBySession, here on arg_id.
        getWritableDatabase().delete(TMAIL_INFO, String.format(IN_LIST, "arg_id"), new String[]{argIds});
    }

    /** Deletes the user's infos of argId whose type is in the comma list. */
    public void deleteTmailInfo(String userTmail, String argId, String typeList) {
        getWritableDatabase().delete(TMAIL_INFO, "tmail = ? AND arg_id = ? AND " + String.format(IN_LIST, "type"),
                new String[]{userTmail, argId, typeList});
    }

    public long getRowIdByIdAndType(SQLiteDatabase db, String argId, String tmail, int type) {
        // ifnull turns a stored null tmail into '', and a null argument is bound as '', so a null
        // tmail finds rows stored with a null tmail; type is compared as text, as it was bound.
        try (Cursor cursor = db(db).rawQuery("SELECT rowid FROM " + TMAIL_INFO + " WHERE arg_id = ? AND ifnull(tmail, '') = ? AND type = ? LIMIT 1",
                new String[]{argId, tmail == null ? "" : tmail, String.valueOf(type)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        }
    }

    public long insertTmailInfo(SQLiteDatabase db, SQLiteStatement statement, String argId, String tmail, int type,
                                String avatarId, String body2, String body3) {
        if (statement == null) {
            statement = db(db).compileStatement("INSERT INTO " + TMAIL_INFO + " (" + TMAIL_INFO_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?)");
        }
        // type is bound as a string, which keeps it text for the lookups and IN_LIST comparisons.
        bind(statement, argId, tmail, String.valueOf(type), avatarId, body2, body3);
        return statement.executeInsert();
    }

    /** Replaces the texts of the row rowId (its argId and type stay); returns rowId, or -1. */
    public long insertAndDeleteTmailInfo(SQLiteDatabase db, SQLiteStatement statement, long rowId, String tmail,
                                         String avatarId, String body2, String body3) {
        if (statement == null) {
            // Only tmail, avatar_id, body2 and body3 change; arg_id and type keep their stored
            // values.
            statement = db(db).compileStatement("UPDATE " + TMAIL_INFO + " SET tmail = ?, avatar_id = ?, body2 = ?, body3 = ? WHERE rowid = ?");
        }
        bind(statement, tmail, avatarId, body2, body3, String.valueOf(rowId));
        return statement.executeUpdateDelete() > 0 ? rowId : -1L;
    }

    public long insertTmailInfoList(List<FullTextSearchTmailInfoBean> list) {
        return writeTmailInfos(list, false);
    }

    public long insertAndDeleteTmailInfoList(List<FullTextSearchTmailInfoBean> list) {
        return writeTmailInfos(list, true);
    }

    private long writeTmailInfos(List<FullTextSearchTmailInfoBean> list, boolean replace) {
        SQLiteDatabase db = getWritableDatabase();
        long count = 0;
        db.beginTransaction();
        try {
            for (FullTextSearchTmailInfoBean b : list) {
                // null is passed as the statement, so each row compiles its own, while the shared
                // database keeps every row inside this transaction.
                long result = replace
                        ? insertAndDeleteTmailInfo(db, null, b.getRowId(), b.getTmail(), b.getAvatarId(), b.getBody2(), b.getBody3())
                        : insertTmailInfo(db, null, b.getArgId(), b.getTmail(), b.getType(), b.getAvatarId(), b.getBody2(), b.getBody3());
                // A replace with no matching row adds nothing to the count.
                count += result < 0 ? 0 : 1;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private static void bind(SQLiteStatement statement, String... values) {
        // clearBindings drops values left by the previous row of a reused statement. Parameters
        // are then bound 1-based, so values[0] goes to ?1, and a null value is bound as SQL NULL.
        statement.clearBindings();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, values[i]);
            }
        }
    }
}
