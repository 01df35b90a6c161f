/*
 * Stand-in for SQLCipher's cursor (its native library cannot load on the JVM): a cursor of
 * android.database.sqlite.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
