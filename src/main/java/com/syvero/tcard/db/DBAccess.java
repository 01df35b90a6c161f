/*
 * Thin wrapper that passes each call straight to one greenDAO DAO; K is the key type, such as Long
 * for TCardTag or String for AccountCard.
 */
package com.syvero.tcard.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The reads and writes of one table, through its DAO.
 */
public class DBAccess<T, K> {

    private final AbstractDao<T, K> dao;

    public DBAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public void insertOrReplace(T entity) {
        dao.insertOrReplace(entity);
    }

    public void insertOrReplaceInTx(List<T> entities) {
        // Writes the whole list in one transaction, unlike the per-entity insertOrReplace.
        dao.insertOrReplaceInTx(entities);
    }

    public T load(K key) {
        return dao.load(key);
    }

    public void deleteByKey(K key) {
        dao.deleteByKey(key);
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }
}
