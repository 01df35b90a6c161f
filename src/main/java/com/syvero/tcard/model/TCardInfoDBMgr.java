/*
 * Lazily created singleton over two DBAccess objects built from the current DaoSession: one for
 * tcard_info rows keyed by a string id, and one for toon_card rows keyed by card id. getInstance
 * registers the instance in DBManager's cache. destroy drops the instance and both accesses, so
 * the next getInstance rebuilds against the session DBManager then holds. Lookups return null or
 * an empty list while the database is not open, and addOrUpdateMyCards writes tcard_info first and
 * toon_card second.
 */
package com.syvero.tcard.model;

import android.text.TextUtils;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.TCardInfoDao;
import com.syvero.tcard.db.entity.ToonCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cards kept locally (tcard_info): the user's own and those fetched by tmail.
 */
public class TCardInfoDBMgr implements BaseDBMgr {

    private static volatile TCardInfoDBMgr mInstance;
    private DBAccess<TCardInfo, String> access;
    private DBAccess<ToonCard, Long> myCardAccess;

    /**
     * Without a session (the database not opened yet) reads find nothing and writes are skipped.
     */
    private TCardInfoDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        access = new DBAccess<>(session.getTCardInfoDao());
        myCardAccess = new DBAccess<>(session.getToonCardDao());
    }

    public static TCardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCardInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCardInfoDBMgr();
                    DBManager.getInstance().addCache(TCardInfoDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        mInstance = null;
        access = null;
        myCardAccess = null;
    }

    public TCardInfo getTCardInfo(long cardId) {
        if (access == null) {
            return null;
        }
        // The row key is a string id, so this queries the CardId column instead of loading by key;
        // limit(1) takes the first match.
        List<TCardInfo> list = access.queryBuilder().where(TCardInfoDao.Properties.CardId.eq(cardId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The cards of one tmail.
     */
    public List<TCardInfo> getTCardInfo(String tmail) {
        if (access == null) {
            // Collections.emptyList() is immutable; a caller that adds to it gets an
            // UnsupportedOperationException.
            return Collections.emptyList();
        }
        return access.queryBuilder().where(TCardInfoDao.Properties.Tmail.eq(tmail)).list();
    }

    public TCardInfo getTCardInfoByCardId(long cardId) {
        return getTCardInfo(cardId);
    }

    public TCardInfo getDefaultCard(String tmail) {
        if (access == null) {
            return null;
        }
        // Both conditions must hold: the tmail matches and DefaultCardFlag equals 1.
        List<TCardInfo> list = access.queryBuilder().where(TCardInfoDao.Properties.Tmail.eq(tmail),
                TCardInfoDao.Properties.DefaultCardFlag.eq(1)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void addOrUpdateTCardInfo(TCardInfo tCardInfo) {
        List<TCardInfo> list = new ArrayList<>();
        list.add(tCardInfo);
        addOrUpdateTCardInfo(list);
    }

    /**
     * A card is kept under its id; one without an id (as the server may send it) under its card id.
     */
    public void addOrUpdateTCardInfo(List<TCardInfo> tCardInfos) {
        if (access == null || tCardInfos == null || tCardInfos.isEmpty()) {
            return;
        }
        for (TCardInfo info : tCardInfos) {
            // The id is set on the caller's own objects, so a card with cardId 7 and no id comes
            // back with id "7".
            if (TextUtils.isEmpty(info.getId())) {
                info.setId(String.valueOf(info.getCardId()));
            }
        }
        access.insertOrReplaceInTx(tCardInfos);
    }

    /**
     * Keeps the user's own cards: their rows, and each as one of the user's cards (toon_card).
     */
    public void addOrUpdateMyCards(List<TCardInfo> tCardInfos) {
        addOrUpdateTCardInfo(tCardInfos);
        // The tcard_info write above has already run; this check only skips the toon_card half
        // when that access is missing or the list is empty.
        if (myCardAccess == null || tCardInfos == null || tCardInfos.isEmpty()) {
            return;
        }
        List<ToonCard> myCards = new ArrayList<>();
        for (TCardInfo info : tCardInfos) {
            myCards.add(new ToonCard(info.getCardId(), info.getTmail(), info.getCardType(), info.getStatus(),
                    info.getCreateTime()));
        }
        myCardAccess.insertOrReplaceInTx(myCards);
    }
}
