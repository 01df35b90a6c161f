/*
 * Stand-in for the device's contacts provider (authority com.android.contacts; the JVM host has
 * none): contacts and their data rows in an in-memory database. It answers contacts, contacts/<id>,
 * contacts/<id>/photo and data (also data/phones, data/emails, data/postals), and takes inserts of
 * contacts and data rows.
 */
package com.syvero.stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class SystemContactsProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
                        + " has_phone_number INTEGER DEFAULT 0, photo_id TEXT)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT");
                for (int i = 1; i <= 15; i++) {
                    data.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
                }
                db.execSQL(data.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        SQLiteDatabase db = helper.getReadableDatabase();
        if ("contacts".equals(segments.get(0))) {
            if (segments.size() == 3 && ContactsContract.Contacts.Photo.CONTENT_DIRECTORY.equals(segments.get(2))) {
                return db.query("data", projection, "contact_id = ? AND mimetype = ?", new String[]{segments.get(1),
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null, null, sortOrder);
            }
            if (segments.size() == 2) {
                return db.query("contacts", projection, "_id = ?", new String[]{segments.get(1)}, null, null, sortOrder);
            }
            return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
        }
        // data/phones, data/emails and data/postals read every data row, unlike Android, which
        // limits each to its mimetype.
        return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = "contacts".equals(uri.getPathSegments().get(0)) ? "contacts" : "data";
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, unlike Android, which gives a MIME type.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing, unlike Android, which removes matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates nothing, unlike Android, which changes matching rows.
        return 0;
    }
}
