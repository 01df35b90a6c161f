/*
 * Input filter that lets through only ASCII letters and digits: every other character of the
 * inserted text is dropped.
 */
package com.syvero.tebackup.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class PasswordFilter implements InputFilter{

    public static final String PASSWORD_INPUT_REGULAR = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


        Log.d("PasswordFilter","start "+start);
        Log.d("PasswordFilter","end "+end);
        Log.d("PasswordFilter","dstart "+dstart);
        Log.d("PasswordFilter","dend "+dend);

        StringBuilder sb = new StringBuilder();
        if (source == null) return "";
        char c;
        // The loop walks the whole source string, so typing "a-b" yields "ab"; the built string
        // always replaces the inserted text, and a null source yields "".
        for (int i=0;i<source.length();i++){
            c=source.charAt(i);
            if (PASSWORD_INPUT_REGULAR.contains(c+"")){
                sb.append(source.charAt(i));
            }

        }

        return sb.toString();
    }
}
