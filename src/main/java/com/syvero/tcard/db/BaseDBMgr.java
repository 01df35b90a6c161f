package com.syvero.tcard.db;

/**
 * A table manager that DBManager drops when the database changes, so the next use opens it anew.
 */
public interface BaseDBMgr {
    void destroy();
}
