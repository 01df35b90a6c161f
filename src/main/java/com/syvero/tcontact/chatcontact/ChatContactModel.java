package com.syvero.tcontact.chatcontact;

import android.text.TextUtils;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tutils.StringsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the contact list: where a letter's group starts, and lists merged by temail.
 */
public class ChatContactModel {

    private static final ChatContactModel INSTANCE = new ChatContactModel();

    public static ChatContactModel getInstance() {
        return INSTANCE;
    }

    /**
     * The index of the first contact whose pinyin starts with the letter (any case; "#" for one not
     * starting with a Latin letter), -1 when none does.
     */
    public int getLetterSection(List<CdtpContact> list, String letter) {
        if (list != null && !TextUtils.isEmpty(letter)) {
            for (int i = 0; i < list.size(); i++) {
                String pinyin = list.get(i).getNamePinyin();
                String first = !TextUtils.isEmpty(pinyin) && StringsUtils.isEnglish(pinyin.charAt(0))
                        ? pinyin.substring(0, 1) : "#";
                if (first.equalsIgnoreCase(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The checked list with the added contacts whose temail it does not hold yet. */
    public static List<CdtpContact> getDistinctTmail(List<CdtpContact> addList, List<CdtpContact> checkList) {
        List<CdtpContact> result = new ArrayList<>();
        if (checkList != null) {
            result.addAll(checkList);
        }
        if (addList != null) {
            for (CdtpContact contact : addList) {
                if (indexOf(result, contact.getTemail()) < 0) {
                    result.add(contact);
                }
            }
        }
        return result;
    }

    /** The list with the contact's temail only once, where it first stands. */
    public static List<CdtpContact> getDistinctTmail(CdtpContact contact, List<CdtpContact> list) {
        List<CdtpContact> result = new ArrayList<>();
        for (CdtpContact item : list) {
            if (!TextUtils.equals(item.getTemail(), contact.getTemail()) || indexOf(result, contact.getTemail()) < 0) {
                result.add(item);
            }
        }
        return result;
    }

    private static int indexOf(List<CdtpContact> list, String temail) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getTemail(), temail)) {
                return i;
            }
        }
        return -1;
    }
}
