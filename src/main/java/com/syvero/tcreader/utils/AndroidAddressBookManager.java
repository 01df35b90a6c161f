/*
 * Looks up single values for one contact in the device's contacts data. It works through one
 * shared instance that keeps no state of its own.
 */
package com.syvero.tcreader.utils;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.syvero.tcardcommon.utils.AppContextUtils;

/**
 * Reads the device's address book.
 */
public class AndroidAddressBookManager {

    private static final AndroidAddressBookManager INSTANCE = new AndroidAddressBookManager();

    public static AndroidAddressBookManager getInstance() {
        return INSTANCE;
    }

    /**
     * The contact's nickname, or null when it has none.
     */
    public String getNicknameById(String contactId) {
        // Rows must match both the contact id and the nickname MIME type, so other data kinds of
        // the same contact are left out.
        Cursor cursor = AppContextUtils.getAppContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Nickname.NAME},
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{contactId, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is read, and the finally block closes the cursor whether
            // a row was found or not.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
