/*
 * Stores the card field configuration rows in a local database table and hands them out as
 * TNPGetVCardInfo objects. A lazily created singleton takes its DAO access from the shared
 * DBManager session and registers itself in DBManager's cache. If there was no session at
 * construction, the access stays null, so writes return at once and reads return an empty list or
 * map. Rows are written in one batch by insert-or-replace and read back filtered to status "1".
 * convertData copies each row field by field into the returned objects.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.VcardConfig;
import com.syvero.tcard.db.entity.VcardConfigDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * tmail个人版名片字段配置数据库
 */
public class VCardConfigDBMgr implements BaseDBMgr {

    /**
     * Volatile so that a thread reading a non-null value in the unlocked check of getInstance sees
     * a fully constructed manager.
     */
    private static volatile VCardConfigDBMgr mInstance;
    /**
     * Null when the session was missing at construction or after destroy; every public method
     * checks it before touching the database.
     */
    private DBAccess<VcardConfig, String> vcardConfigAccess;

    private VCardConfigDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        vcardConfigAccess = new DBAccess<>(session.getVcardConfigDao());
    }

    /**
     * Double-checked locking: the inner null check stops two threads that both passed the outer
     * check from each building a manager, so the cache registration also happens once per
     * instance.
     */
    public static VCardConfigDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VCardConfigDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VCardConfigDBMgr();
                    DBManager.getInstance().addCache(VCardConfigDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        // Clearing the singleton makes the next getInstance build a new manager against whatever
        // session DBManager then holds.
        mInstance = null;
        vcardConfigAccess = null;
    }

    /**
     * 更新或插入TNP getVCard的结果
     *
     * @param vcardConfigList
     */
    public void addOrUpdateVCardInfo(List<VcardConfig> vcardConfigList) {
        if (vcardConfigAccess == null || vcardConfigList == null || vcardConfigList.isEmpty()) {
            return;
        }
        // Insert-or-replace inside one transaction: rows whose key already exists are overwritten,
        // new keys are inserted, and the batch is applied as a unit.
        vcardConfigAccess.insertOrReplaceInTx(vcardConfigList);
    }

    /**
     * 获取可见的配置字段
     *
     * @return
     */
    public List<TNPGetVCardInfo> getVCardFieldList() {
        List<TNPGetVCardInfo> list = new ArrayList<>();
        if (vcardConfigAccess == null) {
            return list;
        }
        // Only rows with status "1" are kept, sorted ascending by display order; stored orders 3,
        // 1, 2 come back as 1, 2, 3.
        List<VcardConfig> configList = vcardConfigAccess.queryBuilder()
                .where(VcardConfigDao.Properties.Status.eq("1"))
                .orderAsc(VcardConfigDao.Properties.DisplayOrder)
                .build().list();
        if (configList == null || configList.isEmpty()) {
            return list;
        }
        for (VcardConfig config : configList) {
            list.add(convertData(config));
        }
        return list;
    }

    /**
     * 获取可见的配置字段
     *
     * @return map   key = fieldId
     */
    public Map<String, TNPGetVCardInfo> getVCardFieldListForMap() {
        Map<String, TNPGetVCardInfo> map = new HashMap<>();
        if (vcardConfigAccess == null) {
            return map;
        }
        // No ordering is requested here because the result goes into a HashMap, which keeps no
        // order anyway.
        List<VcardConfig> configList = vcardConfigAccess.queryBuilder()
                .where(VcardConfigDao.Properties.Status.eq("1"))
                .build().list();
        if (configList == null || configList.isEmpty()) {
            return map;
        }
        for (VcardConfig config : configList) {
            // Keyed by fieldId; if two visible rows share a fieldId, the one read later replaces
            // the earlier entry.
            map.put(config.getFieldId(), convertData(config));
        }
        return map;
    }

    /**
     * vcarconfig 转换 成 tnpvcardinfo
     *
     * @param config
     * @return
     */
    private TNPGetVCardInfo convertData(VcardConfig config) {
        // Builds a new object on every call, so callers can change the result without touching the
        // entity; the entity's status is copied into the vCardStatus field.
        TNPGetVCardInfo tnpGetVCardInfo = new TNPGetVCardInfo();
        tnpGetVCardInfo.setDisplayOrder(config.getDisplayOrder());
        tnpGetVCardInfo.setFieldId(config.getFieldId());
        tnpGetVCardInfo.setFieldName(config.getFieldName());
        tnpGetVCardInfo.setValidateRegex(config.getValidateRegex());
        tnpGetVCardInfo.setVcardName(config.getVcardName());
        tnpGetVCardInfo.setUseType(config.getUseType());
        tnpGetVCardInfo.setViewType(config.getViewType());
        tnpGetVCardInfo.setViewValue(config.getViewValue());
        tnpGetVCardInfo.setvCardStatus(config.getStatus());
        tnpGetVCardInfo.setMaxLength(config.getMaxLength());
        tnpGetVCardInfo.setGuideWords(config.getGuideWords());
        tnpGetVCardInfo.setIsRequire(config.getIsRequire());
        tnpGetVCardInfo.setCardInfoGuideWords(config.getCardInfoGuideWords());
        return tnpGetVCardInfo;
    }
}
