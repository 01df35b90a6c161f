/*
 * Connects the app's card data with the Android contacts provider, both for saving and for
 * reading. For saving, parseSpecIntent turns a result intent that carries a contact URI into an
 * ACTION_EDIT intent and passes it to startSavePhone. startSavePhone fills the intent through
 * addIntentExtra with name, nickname, photo, phone, email, address and organization values, then
 * launches it with request code 10005. For reading, getPhoneContactById queries one contact row
 * and then calls the private lookups for photo, organization, addresses, emails and phones. Each
 * lookup opens and closes its own cursor on the shared ContentResolver and logs read failures
 * through TLog instead of throwing.
 */
package com.syvero.tcreader.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.syvero.tcardcommon.utils.AppContextUtils;
import com.syvero.tcreader.bean.AddressBookBean;
import com.syvero.tlog.TLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressBookSaveUtil {
    /**
     * Taken from the application context when an instance is created, so every query of that
     * instance goes through this one resolver; the app context must already be available at that
     * point.
     */
    private final ContentResolver mResolver = AppContextUtils.getAppContext().getContentResolver();
    /**
     * Directory MIME types, used only on the insert path of startSavePhone.
     */
    private static String personType = "vnd.android.cursor.dir/person";
    private static String contactType = "vnd.android.cursor.dir/contact";
    private static String raw_contactType = "vnd.android.cursor.dir/raw_contact";

    /**
     * 保存
     *
     * @param intent
     * @param type       0新增1修改
     * @param name       名字
     * @param map        电话 邮箱 地址 公司 职位 部分
     * @param avatarByte 头像
     */
    public void startSavePhone(Activity activity, Intent intent, int type, String name,
                               Map<String, Object> map, byte[] avatarByte, String contactId) {
        // Type 0 builds a fresh ACTION_INSERT intent and ignores the intent passed in; type 1
        // reuses the caller's intent, which parseSpecIntent builds as ACTION_EDIT. Any other type
        // launches nothing. Both paths use request code 10005, which the calling activity's
        // onActivityResult must match.
        if (type == 0) {
            Intent insertIntent = new Intent(Intent.ACTION_INSERT);
            insertIntent = addIntentExtra(insertIntent, type, name, avatarByte, map, contactId);
            insertIntent.setType(personType);
            insertIntent.setType(contactType);
            insertIntent.setType(raw_contactType);
            activity.startActivityForResult(insertIntent, 10005);
        } else if (type == 1) {
            activity.startActivityForResult(addIntentExtra(intent, type, name, avatarByte, map, contactId), 10005);
        }
    }

    private Intent addIntentExtra(Intent intent, int type, String name, byte[] avatarByte,
                                  Map<String, Object> map, String contactId) {
        // Holds rows for Insert.DATA, while single values such as NAME, PHONE, EMAIL and POSTAL go
        // straight onto the intent as plain extras.
        ArrayList<ContentValues> data = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            // A new contact gets the given name as its display name. An edited contact keeps its
            // name, and the given name is appended to the existing nickname instead.
            if (type == 0) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            } else if (type == 1) {
                // Example: old nickname "Ann" and name "Ann Lee" give "Ann(Ann Lee)". If the
                // contact has no nickname, newNickname stays empty and no nickname row is added,
                // so on edit the name is not written anywhere.
                String newNickname = "";
                String oldNickname = AndroidAddressBookManager.getInstance().getNicknameById(contactId);
                if (!TextUtils.isEmpty(oldNickname)) {
                    newNickname = oldNickname + "(" + name + ")";
                }
                if (!TextUtils.isEmpty(newNickname)) {
                    ContentValues nicknameValue = new ContentValues();
                    nicknameValue.put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                    nicknameValue.put(ContactsContract.CommonDataKinds.Nickname.NAME, newNickname);
                    data.add(nicknameValue);
                }
            }
        }
        // The image bytes go in as a Photo data row; a null array adds no photo row.
        if (avatarByte != null) {
            ContentValues photoValue = new ContentValues();
            photoValue.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            photoValue.put(ContactsContract.CommonDataKinds.Photo.PHOTO, avatarByte);
            data.add(photoValue);
        }
        // TEL#WORK holds a List, and only its first entry is sent. An element that is not a String
        // throws ClassCastException on the cast.
        if(map.containsKey("TEL#WORK") && map.get("TEL#WORK") != null && ((List) map.get("TEL#WORK")).size() > 0){
            String phone = (String) ((List) map.get("TEL#WORK")).get(0);
            if (!TextUtils.isEmpty(phone)) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            }
        }
        // EMAIL#WORK and ADR are read as single Strings, unlike the phone list, and a missing or
        // empty value adds no extra.
        if (map.containsKey("EMAIL#WORK") && !TextUtils.isEmpty((String) map.get("EMAIL#WORK"))) {
            String email = (String) map.get("EMAIL#WORK");
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        if (map.containsKey("ADR") && !TextUtils.isEmpty((String) map.get("ADR"))) {
            String address = ((String) map.get("ADR"));
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        }
        // Company and title share one Organization row. Either key sets the MIME type, so when
        // both keys are present the row carries COMPANY and TITLE together.
        ContentValues organizationValue = new ContentValues();
        if (map.containsKey("ORG") && !TextUtils.isEmpty((String) map.get("ORG"))) {
            String org = ((String) map.get("ORG"));
            organizationValue.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            organizationValue.put(ContactsContract.CommonDataKinds.Organization.COMPANY, org);
        }
        if (map.containsKey("TITLE") && !TextUtils.isEmpty((String) map.get("TITLE"))) {
            String title = ((String) map.get("TITLE"));
            organizationValue.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            organizationValue.put(ContactsContract.CommonDataKinds.Organization.TITLE, title);
        }
        data.add(organizationValue);
        if (data.size() > 0) {
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }
        return intent;
    }

    public void parseSpecIntent(Activity activity, Intent data, String name, Map<String, Object> map, byte[] avatarByte) {
        // data must carry a contact URI, since both lines dereference it. Its last path segment is
        // taken as the contact id, e.g. ".../contacts/42" gives "42", which addIntentExtra uses to
        // look up the current nickname.
        Intent intent = new Intent(Intent.ACTION_EDIT, data.getData());
        String contactId = data.getData().getLastPathSegment();

        startSavePhone(activity, intent, 1, name, map, avatarByte, contactId);
    }

    /**
     * 获取联系人的基本信息
     */
    public AddressBookBean getPhoneContactById(String contactId) {
        AddressBookBean beanInfo = null;
        // The projection order fixes the indexes read below: 0 is the id, 1 the display name, 2
        // the has-phone flag and 3 the photo id.
        Cursor contactCursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO_ID},
                ContactsContract.Contacts._ID + " = ?",
                new String[]{contactId},
                null);
        // A null cursor returns null, while a cursor with no matching row returns an empty bean,
        // so callers have to tell these two cases apart.
        if (contactCursor != null) {
            try {
                beanInfo = new AddressBookBean();
                if (contactCursor.moveToFirst()) {
                    String _id = contactCursor.getString(0);
                    String name = contactCursor.getString(1);
                    int hasPhone = contactCursor.getInt(2);
                    String photoId = contactCursor.getString(3);
                    beanInfo.setContactId(_id);
                    if (!TextUtils.isEmpty(name)) {
                        // All whitespace is removed, e.g. "Li  Lei " becomes "LiLei".
                        beanInfo.setName(name.replaceAll("\\s*", ""));
                    }
                    beanInfo.setAvatarImg(getPhotoById(_id));
                    beanInfo.setAvatarId(photoId);
                    // getCompanyById returns null when there is no Organization row, and then
                    // company, position and department stay unset. Otherwise index 0 is the
                    // company, 1 the title and 2 the department.
                    if (getCompanyById(_id) != null) {
                        String[] companyInfo = getCompanyById(_id);
                        beanInfo.setCompany(companyInfo == null ? "" : companyInfo[0]);
                        beanInfo.setPosition(companyInfo == null ? "" : companyInfo[1]);
                        beanInfo.setDepartment(companyInfo == null ? "" : companyInfo[2]);
                    }
                    beanInfo.setAddressList(getAddressById(_id));
                    beanInfo.setEmailList(getEmailById(_id));
                    // Phones are queried only when the contact row reports a number; otherwise the
                    // phone list is not set.
                    if (hasPhone == 1) {
                        beanInfo.setPhoneList(getPhoneById(_id));
                    }
                }
            } catch (Exception e) {
                TLog.logE("database", "getAndroidAddressBook is failed " + e);
            } finally {
                if (contactCursor != null) {
                    contactCursor.close();
                }
            }
        }
        return beanInfo;
    }

    /**
     * 根据 联系人id 获取电话信息
     */
    private List<String> getPhoneById(String contactId) {
        // contactId is bound as a selection argument, while the MIME type is a fixed constant
        // written into the selection text.
        Cursor phoneCursor = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
                new String[]{contactId},
                null);
        if (phoneCursor != null) {
            try {
                // Gives an empty list when the contact has no non-empty numbers, and null only
                // when the query gives no cursor or reading fails.
                List<String> phoneList = new ArrayList<>();
                while (phoneCursor.moveToNext()) {
                    String phoneNumber = phoneCursor.getString(0);
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        phoneList.add(phoneNumber);
                    }
                }
                return phoneList;
            } catch (Exception e) {
                TLog.logE("database", "getPhoneById is failed " + e);
            } finally {
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
        } else {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 联系人id 获取邮箱信息
     */
    private List<String> getEmailById(String contactId) {
        Cursor emailCursor = mResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'",
                new String[]{contactId},
                null);
        if (emailCursor != null) {
            try {
                // Follows the same contract as getPhoneById: an empty list when there are no
                // addresses, and null when there is no cursor or a read error occurs.
                List<String> emailList = new ArrayList<>();
                while (emailCursor.moveToNext()) {
                    if (!TextUtils.isEmpty(emailCursor.getString(0))) {
                        emailList.add(emailCursor.getString(0));
                    }
                }
                return emailList;
            } catch (Exception e) {
                TLog.logE("database", "getEmailById is failed " + e);
            } finally {
                if (emailCursor != null) {
                    emailCursor.close();
                }
            }
        } else {
            if (emailCursor != null) {
                emailCursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 联系人id 获取地址信息
     */
    private List<String> getAddressById(String contactId) {
        Cursor addressCursor = mResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'",
                new String[]{contactId},
                null);
        if (addressCursor != null) {
            try {
                // FORMATTED_ADDRESS makes each entry one display string rather than separate
                // street and city parts; empty and null values are handled as in the phone and
                // email lookups.
                List<String> addressList = new ArrayList<>();
                while (addressCursor.moveToNext()) {
                    if (!TextUtils.isEmpty(addressCursor.getString(0))) {
                        addressList.add(addressCursor.getString(0));
                    }
                }
                return addressList;
            } catch (Exception e) {
                TLog.logE("database", "getAddressById is failed " + e);
            } finally {
                if (addressCursor != null) {
                    addressCursor.close();
                }
            }
        } else {
            if (addressCursor != null) {
                addressCursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 联系人id 获取公司信息
     */
    private String[] getCompanyById(String contactId) {
        // Only the first Organization row is read. The projection order is title, company,
        // department, but the array is reordered to company, title, department to match how
        // getPhoneContactById reads it. Returns null when there is no row, no cursor, or a read
        // error.
        String[] companyInfo = new String[3];
        Cursor companyCursor = mResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Organization.TITLE,
                        ContactsContract.CommonDataKinds.Organization.COMPANY,
                        ContactsContract.CommonDataKinds.Organization.DEPARTMENT},
                ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'",
                new String[]{contactId},
                null);
        if (companyCursor != null) {
            try {
                if (companyCursor.moveToNext()) {
                    companyInfo[0] = companyCursor.getString(1);
                    companyInfo[1] = companyCursor.getString(0);
                    companyInfo[2] = companyCursor.getString(2);
                    return companyInfo;
                } else {
                    return null;
                }
            } catch (Exception e) {
                TLog.logE("database", "getCompanyById is failed " + e);
            } finally {
                if (companyCursor != null) {
                    companyCursor.close();
                }
            }
        } else {
            if (companyCursor != null) {
                companyCursor.close();
            }
        }
        return null;
    }

    /**
     * 根据 联系人id 获取头像
     */
    public Bitmap getPhotoById(String contactId) {
        // An empty id becomes 0. A non-numeric id makes Long.parseLong throw NumberFormatException
        // outside the try, so that exception reaches the caller. Failures inside the try are
        // logged, and the method then returns null.
        Bitmap bitmap = null;
        Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(TextUtils.isEmpty(contactId) ? "0" : contactId));
        try {
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mResolver, contactPhotoUri);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            TLog.logE("database", "getPhoto is failed " + e);
        }
        return bitmap;
    }
}
