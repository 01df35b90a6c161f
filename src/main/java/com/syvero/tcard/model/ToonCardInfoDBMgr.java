/*
 * Reads the user's cards from a SQLCipher database by joining the tcard_info and toon_card tables
 * with hand-built SQL. getAllMyCards takes the select list from getSelectSql, which lists
 * tcard_info columns in a fixed order, and then adds the join, the filter and the ordering.
 * cursor2TCardInfo reads each row back by column position, so the select list and the index reads
 * must be changed together. The manager is a lazily created singleton that keeps no state besides
 * its instance.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.TCardInfoDao;
import com.syvero.tcard.db.entity.ToonCardDao;
import com.syvero.tcard.db.utils.DBUtils;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class ToonCardInfoDBMgr {
    private static final String TAG = "ToonCardInfoDB";

    private static final String tCardInfoTableName = "tcard_info";
    private static final String toonCardTableName = "toon_card";

    /**
     * volatile is what lets the double-checked locking in getInstance hand a fully constructed
     * instance to other threads.
     */
    private volatile static ToonCardInfoDBMgr mInstance = null;

    /**
     * Checks once without the lock to avoid locking after creation, and again inside the lock so
     * that two threads racing here create only one instance.
     */
    public static ToonCardInfoDBMgr getInstance() {
        if (null == mInstance) {
            synchronized (ToonCardInfoDBMgr.class) {
                if (null == mInstance) {
                    mInstance = new ToonCardInfoDBMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns cards whose card id is present in both tables and whose status column equals 1,
     * sorted by card type ascending and then by creation time descending. It returns an empty list
     * when no rows match and null when the cursor is null or any exception is thrown; exceptions
     * are logged.
     */
    public List<TCardInfo> getAllMyCards() {
        SQLiteDatabase db = DBManager.getInstance().getDatabase();

        StringBuilder sql = getSelectSql();
        sql.append(" from ").append(tCardInfoTableName).append(",").append(toonCardTableName).append(" where ");
        DBUtils.buildColumn(sql, toonCardTableName, ToonCardDao.Properties.CardId.columnName).append(" = ");
        DBUtils.buildColumn(sql, tCardInfoTableName, TCardInfoDao.Properties.CardId.columnName).append(" and ");
        DBUtils.buildColumn(sql, tCardInfoTableName, ToonCardDao.Properties.Status.columnName).append(" = ").append(1);
        sql.append(" order by ");
        sql.append(tCardInfoTableName).append(".").append(ToonCardDao.Properties.CardType.columnName).append(" , ")
                .append(tCardInfoTableName).append(".").append(ToonCardDao.Properties.CreateTime.columnName)
                .append(" desc ");
        Cursor cs = null;
        try {
            cs = db.rawQuery(sql.toString(), null);
            if (cs == null)
                return null;
            List<TCardInfo> list = new ArrayList<>();
            while (cs.moveToNext()) {
                list.add(cursor2TCardInfo(cs));
            }
            return list;
        } catch (Exception e) {
            TLog.logE(TAG, "getAllMyCards is failed:" + e);
        } finally {
            // Closing in finally releases the cursor on the success path and the failure path
            // alike.
            if (cs != null)
                cs.close();
        }
        return null;
    }

    private StringBuilder getSelectSql() {
        StringBuilder sql = new StringBuilder("SELECT ");
        // Each column is written table-qualified and followed by a comma, so the builder ends with
        // one extra comma that is removed next.
        getSelectSql(sql, tCardInfoTableName, TCardInfoDao.Properties.Id.columnName,
                TCardInfoDao.Properties.VcardInfo.columnName, TCardInfoDao.Properties.CardId.columnName,
                TCardInfoDao.Properties.UserDomain.columnName, TCardInfoDao.Properties.Avatar.columnName,
                TCardInfoDao.Properties.Title.columnName, TCardInfoDao.Properties.VcardInfo.columnName,
                TCardInfoDao.Properties.ToonType.columnName, TCardInfoDao.Properties.TitlePinyin.columnName,
                TCardInfoDao.Properties.CreateTime.columnName, TCardInfoDao.Properties.UpdateTime.columnName,
                TCardInfoDao.Properties.CardType.columnName, TCardInfoDao.Properties.Tmail.columnName,
                TCardInfoDao.Properties.AuditStatus.columnName,
                TCardInfoDao.Properties.VcardUrl.columnName,
                TCardInfoDao.Properties.AuditPassedFlag.columnName,
                TCardInfoDao.Properties.DefaultCardFlag.columnName);

        // drop the trailing comma
        sql.delete(sql.length() - 1, sql.length());
        return sql;
    }


    /**
     * A null or empty column list leaves the builder unchanged; otherwise each column is appended
     * with a trailing comma, and the caller strips the final comma.
     */
    private StringBuilder getSelectSql(StringBuilder sqlBuilder, String tableName, String... columnNames) {
        if (columnNames == null || columnNames.length == 0)
            return sqlBuilder;
        for (String columnName : columnNames)
            DBUtils.buildColumn(sqlBuilder, tableName, columnName).append(",");
        return sqlBuilder;
    }

    // column indexes follow the order built in getSelectSql()
    private TCardInfo cursor2TCardInfo(Cursor cs) {
        // Returns null for a null cursor; otherwise it maps only the current row, so the caller
        // must already have moved the cursor onto a row with moveToNext.
        TCardInfo cardInfo = null;
        if (cs != null) {
            cardInfo = new TCardInfo();
            cardInfo.setId(cs.getString(0));
            cardInfo.setVcardUrl(cs.getString(1));
            cardInfo.setCardId(cs.getLong(2));
            cardInfo.setUserDomain(cs.getString(3));
            cardInfo.setAvatar(cs.getString(4));
            cardInfo.setTitle(cs.getString(5));
            cardInfo.setVcardInfo(cs.getString(6));
            cardInfo.setToonType(cs.getLong(7));
            cardInfo.setTitlePinyin(cs.getString(8));
            cardInfo.setCreateTime(cs.getLong(9));
            cardInfo.setUpdateTime(cs.getLong(10));
            cardInfo.setCardType(cs.getInt(11));
            cardInfo.setTmail(cs.getString(12));
            cardInfo.setAuditStatus(cs.getInt(13));
            cardInfo.setVcardUrl(cs.getString(14));
            cardInfo.setAuditPassedFlag(cs.getInt(15));
            cardInfo.setDefaultCardFlag(cs.getInt(16));
        }
        return cardInfo;
    }
}
