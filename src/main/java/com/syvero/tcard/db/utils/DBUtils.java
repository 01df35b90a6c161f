/*
 * Static helper that appends a table-qualified column reference onto the caller's StringBuilder
 * and returns it for chaining.
 */
package com.syvero.tcard.db.utils;

/**
 * Pieces of raw SQL.
 */
public final class DBUtils {

    private DBUtils() {
    }

    /** Appends "table.column". */
    public static StringBuilder buildColumn(StringBuilder sql, String tableName, String columnName) {
        return sql.append(tableName).append(".").append(columnName);
    }
}
