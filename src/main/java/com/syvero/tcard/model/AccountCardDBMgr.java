/*
 * Lazily created singleton that stores account cards in the account_card table through a DBAccess
 * built from the session's AccountCardDao. getInstance builds it once and registers it in
 * DBManager's cache under the class name. destroy clears both the instance and the access, so the
 * next getInstance builds a fresh one against whatever session DBManager then holds. Every read
 * and write checks the access first, so calls made before the database opens return null or do
 * nothing.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcard.db.entity.AccountCardDao;
import com.syvero.tcard.db.entity.TCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the user's accounts (account_card).
 */
public class AccountCardDBMgr implements BaseDBMgr {

    private static volatile AccountCardDBMgr mInstance;
    private DBAccess<AccountCard, String> access;

    /**
     * Without a session (the database not opened yet) reads find nothing and writes are skipped.
     */
    private AccountCardDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        access = new DBAccess<>(session.getAccountCardDao());
    }

    public static AccountCardDBMgr getInstance() {
        // Double-checked locking; the volatile field lets other threads see only a fully built
        // instance.
        if (mInstance == null) {
            synchronized (AccountCardDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new AccountCardDBMgr();
                    DBManager.getInstance().addCache(AccountCardDBMgr.class.getName(), mInstance);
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

    public AccountCard getAccountCardByCardId(long cardId) {
        if (access == null) {
            return null;
        }
        // limit(1) keeps at most one row, so this returns the first match by cardId, or null when
        // there is none.
        List<AccountCard> list = access.queryBuilder().where(AccountCardDao.Properties.CardId.eq(cardId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Keeps the cards of the user's accounts (as toon://tcardProvider/loadAccountCards receives
     * them), each under its card id.
     */
    public void addOrUpdateAccountCards(List<TCardInfo> cards) {
        if (access == null) {
            return;
        }
        List<AccountCard> list = new ArrayList<>();
        for (TCardInfo card : cards) {
            // The row key is the card id as text, so card 42 is stored under "42" and saving it
            // again targets the same row.
            list.add(new AccountCard(String.valueOf(card.getCardId()), card.getCardId(), card.getTmail(), card.getTitle(),
                    card.getAvatar(), card.getCardType(), card.getVcardUrl(), card.getVcardInfo(), card.getStatus()));
        }
        access.insertOrReplaceInTx(list);
    }
}
