/*
 * Validates arguments and forwards full-text search queries, deletions and writes to the shared
 * FullTextSearchDBMgr singleton, which does all database work. Searches return null on an empty
 * keyword, and single writes or deletes return -1 or do nothing on bad input. Message and
 * tmail-info writes are upserts: each item's existing row id is looked up first, then it goes
 * either to a plain insert or to an insert-and-delete that reuses that row id. The list variants
 * do every lookup before any write, then issue at most one insert batch and one replace batch.
 */
package com.syvero.db.model;

import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.utils.DBUtils;
import com.tmail.common.base.bean.TmailMetaDataSetting;
import com.tmail.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public class FullTextSearchModel {
    private static final String TAG = FullTextSearchModel.class.getSimpleName();

    /**
     * Needs both talker and keyword to be non-empty; otherwise it logs and returns null rather
     * than an empty list, so callers must null-check. myTmail is forwarded unchecked.
     */
    public List<FullTextSearchMessageBean> getMessageResultBySession(String keyword, String talker, String myTmail) {
        if (TextUtils.isEmpty(talker) || TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword or talker is null");
            return null;
        }
        return FullTextSearchDBMgr.getInstance().getMessageResultBySession(keyword, talker, myTmail);
    }

    /**
     * An empty or null keyword yields null, not an empty list.
     */
    public List<FullTextSearchMessageBean> getMessageResult(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword is null");
            return null;
        }
        return FullTextSearchDBMgr.getInstance().getMessageResult(keyword);
    }

    /**
     * Same query as the suffix overload, with TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX filled in
     * as the address suffix; types is forwarded as given, even when empty.
     */
    public List<FullTextSearchTmailInfoBean> getTmailInfoResult(String keyword, int... types) {
        if (TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword is null");
            return null;
        }
        return FullTextSearchDBMgr.getInstance().getTmailInfoResult(keyword, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX, types);
    }

    public List<FullTextSearchTmailInfoBean> getTmailInfoResult(String keyword, String addressSuffix, int... types) {
        if (TextUtils.isEmpty(keyword)) {
            IMLog.log_i(TAG, "keyword is null");
            return null;
        }
        return FullTextSearchDBMgr.getInstance().getTmailInfoResult(keyword, addressSuffix, types);
    }

    /**
     * An empty id returns -1 without touching the database; otherwise the manager's return value
     * is passed back unchanged.
     */
    public long deleteMessage(String msgId) {
        return TextUtils.isEmpty(msgId) ? -1L : FullTextSearchDBMgr.getInstance().deleteMessage(msgId);
    }

    /**
     * Silently does nothing if userId or typeList is empty; typeList is handed through as one
     * prebuilt string.
     */
    public void deleteMessageBySession(String userId, String typeList, String myTmail) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(typeList)) {
            FullTextSearchDBMgr.getInstance().deleteMessageBySession(userId, typeList, myTmail);
        }

    }

    public void updateSeqIdByMsgId(String msgId, long seqId) {
        if (!TextUtils.isEmpty(msgId)) {
            FullTextSearchDBMgr.getInstance().updateSeqIdByMsgId(msgId, seqId);
        }

    }

    /**
     * Rejects an empty msgId, an empty talker, or the talker "-1" by returning -1. Otherwise a
     * negative row id from the lookup means no stored row, so the message is inserted; any other
     * row id goes to insertAndDeleteMessage so the stored row is replaced.
     */
    public long insertOrReplaceMessage(String msgId, String seqId, String talker, String sayer, String msgType, String msgBody) {
        if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(talker) && !TextUtils.equals(talker, "-1")) {
            long rowId = FullTextSearchDBMgr.getInstance().getRowIdByMsgId(null, msgId);
            return rowId < 0L ? FullTextSearchDBMgr.getInstance().insertMessage(null, null, msgId, seqId, talker, sayer, msgType, msgBody) : FullTextSearchDBMgr.getInstance().insertAndDeleteMessage(null, null, rowId, msgId, seqId, talker, sayer, msgType, msgBody);
        } else {
            return -1L;
        }
    }

    public long insertOrReplaceMessageList(List<FullTextSearchMessageBean> beanList) {
        if (beanList != null && beanList.size() != 0) {
            // Starts at -1 and each batch result is added to it, so an insert batch returning 3
            // and a replace batch returning 2 give 4; if every bean is null, neither batch runs
            // and -1 is returned.
            long result = -1L;
            List<FullTextSearchMessageBean> insertList = new ArrayList<>();
            List<FullTextSearchMessageBean> replaceList = new ArrayList<>();

            for (FullTextSearchMessageBean bean : beanList) {
                if (bean != null) {
                    // All lookups finish before any write, so two beans sharing a message id that
                    // is not yet stored both land in insertList.
                    long rowId = FullTextSearchDBMgr.getInstance().getRowIdByMsgId(null, bean.getMsgId());
                    if (rowId < 0L) {
                        insertList.add(bean);
                    } else {
                        // Writes the found row id into the caller's own bean, which the replace
                        // batch then uses.
                        bean.setRowId(rowId);
                        replaceList.add(bean);
                    }
                }
            }

            if (insertList.size() > 0) {
                result += FullTextSearchDBMgr.getInstance().insertMessageList(insertList);
            }

            if (replaceList.size() > 0) {
                result += FullTextSearchDBMgr.getInstance().insertAndDeleteMessageList(replaceList);
            }

            return result;
        } else {
            IMLog.log_i(TAG, "insert message list is empty!");
            return -1L;
        }
    }

    public void deleteTmailInfo(String... ids) {
        if (ids != null && ids.length != 0) {
            // The ids are joined into one string by DBUtils, and a single delete call is made; a
            // null or empty array makes no call.
            FullTextSearchDBMgr.getInstance().deleteTmailInfo(DBUtils.buildStringWithStrArray(ids));
        }

    }

    public void deleteTmailInfo(String userTmail, String argId, int... types) {
        // The call is made only when userTmail, argId and a non-empty types array are all present;
        // the types are joined into one string for the manager.
        if (!TextUtils.isEmpty(userTmail) && !TextUtils.isEmpty(argId) && types != null && types.length != 0) {
            FullTextSearchDBMgr.getInstance().deleteTmailInfo(userTmail, argId, DBUtils.buildStringWithArray(types));
        }

    }

    public long insertOrReplaceTmailInfo(String argId, String tmail, int type, String avatarId, String body2, String body3) {
        if (TextUtils.isEmpty(argId)) {
            return -1L;
        } else {
            // Empty body3 and body2 are only logged; the row is still written with them.
            if (TextUtils.isEmpty(body3)) {
                IMLog.log_i(TAG, "insert tmail info ,body3 is empty! type=" + type);
            }

            if (TextUtils.isEmpty(body2)) {
                IMLog.log_i(TAG, "insert tmail info ,body2 is empty! type=" + type);
            }

            // The lookup is keyed by argId, tmail and type. The replace call is given the row id
            // in place of argId and type.
            long rowId = FullTextSearchDBMgr.getInstance().getRowIdByIdAndType(null, argId, tmail, type);
            return rowId < 0L ? FullTextSearchDBMgr.getInstance().insertTmailInfo(null, null, argId, tmail, type, avatarId, body2, body3) : FullTextSearchDBMgr.getInstance().insertAndDeleteTmailInfo(null, null, rowId, tmail, avatarId, body2, body3);
        }
    }

    public long insertOrReplaceTmailInfoList(List<FullTextSearchTmailInfoBean> beanList) {
        if (beanList != null && beanList.size() != 0) {
            // Same -1 base and batch addition as the message list, and beans that are found again
            // get their row id set in place.
            long result = -1L;
            List<FullTextSearchTmailInfoBean> insertList = new ArrayList<>();
            List<FullTextSearchTmailInfoBean> replaceList = new ArrayList<>();

            for (FullTextSearchTmailInfoBean bean : beanList) {
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getBody3())) {
                        IMLog.log_i(TAG, "insert tmail info list,body3 is empty! type=" + bean.getType());
                    }

                    if (TextUtils.isEmpty(bean.getBody2())) {
                        IMLog.log_i(TAG, "insert tmail info list,body2 is empty! type=" + bean.getType());
                    }

                    long rowId = FullTextSearchDBMgr.getInstance().getRowIdByIdAndType(null, bean.getArgId(), bean.getTmail(), bean.getType());
                    if (rowId < 0L) {
                        insertList.add(bean);
                    } else {
                        bean.setRowId(rowId);
                        replaceList.add(bean);
                    }
                }
            }

            if (insertList.size() > 0) {
                result += FullTextSearchDBMgr.getInstance().insertTmailInfoList(insertList);
            }

            if (replaceList.size() > 0) {
                result += FullTextSearchDBMgr.getInstance().insertAndDeleteTmailInfoList(replaceList);
            }

            return result;
        } else {
            return -1L;
        }
    }
}
