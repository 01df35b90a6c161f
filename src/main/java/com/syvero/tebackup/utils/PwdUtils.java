package com.syvero.tebackup.utils;

import android.text.TextUtils;

/**
 * Password strength by the kinds of characters used (digits, lower case, upper case, others).
 */
public class PwdUtils {

    /** -1 empty, 1 weak (one kind), 2 middle (two kinds), 3 strong (three or more). */
    public static int getPwdStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return -1;
        }
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean other = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return Math.min(kinds, 3);
    }
}
