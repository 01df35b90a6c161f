/*
 * Reads the phone book only when READ_CONTACTS is granted, then uploads a copy of each {name,
 * mobile} entry. The upload's answer is matched back to the book by mobile. Matched entries gain
 * "tmail" and become CdtpContacts, which are handed to the chat contacts router. The callback
 * receives the book itself, enriched or not, and its fail is reached only when the permission is
 * denied.
 */
package com.syvero.tcontact.model;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.enlarge.ContactEnlargeModel;
import com.syvero.tcontact.listener.ResultCallBack;
import com.syvero.tcontact.router.ChatContactModuleRouter;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's phone book: each contact as {name, mobile}, uploaded to the lookup server, which
 * adds "tmail" to those whose mobile is bound to a findable temail; those are handed to the chat
 * contacts as phone contacts (the new friends). Once read, the phone book counts as imported.
 */
public class AddressBookModel {

    public void getAddressBook(Activity activity, final ResultCallBack callBack) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            callBack.fail(new SecurityException("READ_CONTACTS denied"));
            return;
        }
        // The book is read on the caller's thread, and the imported flag below is set before the
        // upload, so it stays set even if the upload fails.
        final List<Map<String, String>> book = readContacts(activity);
        SharedPreferencesUtil.getInstance().setObject("import_contacts", true);
        List<Map<String, Object>> upload = new ArrayList<>();
        for (Map<String, String> contact : book) {
            // Copied into new maps because the upload takes Map<String, Object>; "tmail" is later
            // put only on the book's maps, not on these copies.
            upload.add(new HashMap<String, Object>(contact));
        }
        new ContactEnlargeModel().uploadContact(upload, new ContactEnlargeModel.ContactEnlargeCallBack() {
            @Override
            public void success(Object object) {
                ArrayList<CdtpContact> found = new ArrayList<>();
                // Each answer entry is compared with every book entry. equals is called on the
                // book side, whose mobile is never null because readContacts keeps only contacts
                // with a number.
                for (Map temailContact : (List<Map>) object) {
                    for (Map<String, String> contact : book) {
                        if (contact.get("mobile").equals(temailContact.get("mobile"))) {
                            contact.put("tmail", (String) temailContact.get("temail"));
                            CdtpContact cdtpContact = new CdtpContact();
                            cdtpContact.setTemail(contact.get("tmail"));
                            cdtpContact.setName(contact.get("name"));
                            found.add(cdtpContact);
                        }
                    }
                }
                new ChatContactModuleRouter().importPhoneContacts(found).call();
                // The router call is made before the callback, so the found contacts are handed
                // over before the caller sees the book.
                callBack.success(book);
            }

            @Override
            public void fail(Throwable throwable) {
                // A failed upload is still reported as success, with the plain book whose entries
                // have no "tmail".
                callBack.success(book);
            }
        });
    }

    /**
     * Joins two queries: names keyed by contact id, then phone data rows, which attach a number to
     * each known id. Contacts with no phone row are left out, and the book follows the order of
     * the phone rows.
     */
    private static List<Map<String, String>> readContacts(Activity activity) {
        Map<String, Map<String, String>> byId = new LinkedHashMap<>();
        Cursor names = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        try {
            while (names.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", names.getString(1));
                byId.put(names.getString(0), contact);
            }
        } finally {
            names.close();
        }
        Cursor phones = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
        List<Map<String, String>> book = new ArrayList<>();
        try {
            while (phones.moveToNext()) {
                Map<String, String> contact = byId.get(phones.getString(0));
                if (contact != null && !contact.containsKey("mobile")) {
                    // Everything but digits and '+' is stripped, so "+1 (555) 010-2000" becomes
                    // "+15550102000". The containsKey check keeps only the first number of a
                    // contact that has several.
                    contact.put("mobile", phones.getString(1).replaceAll("[^0-9+]", ""));
                    book.add(contact);
                }
            }
        } finally {
            phones.close();
        }
        return book;
    }
}
