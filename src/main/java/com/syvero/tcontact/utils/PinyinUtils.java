package com.syvero.tcontact.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Names in Latin letters for sorting and searching: Chinese characters by their pinyin, lower case,
 * without tones or spaces.
 */
public class PinyinUtils {

    private static final PinyinUtils INSTANCE = new PinyinUtils();
    private Transliterator transliterator;

    public static PinyinUtils getIntance() {
        return INSTANCE;
    }

    public synchronized String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).replaceAll("\\s", "");
    }
}
