/*
 * Stand-in for SQLCipher's database (its native library cannot load on the JVM): hands each query
 * on to the android.database.sqlite database it wraps.
 */
package net.sqlcipher.database;

import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        android.database.Cursor cursor = database.rawQuery(sql, selectionArgs);
        return cursor == null ? null : new QueryCursor(cursor);
    }

    private static final class QueryCursor extends CursorWrapper implements Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
