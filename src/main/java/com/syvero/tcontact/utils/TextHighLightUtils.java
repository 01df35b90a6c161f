/*
 * Builds a SpannableStringBuilder of the given text in which every case-insensitive occurrence of
 * each search word gets a ForegroundColorSpan in the given color. Each word is first escaped
 * character by character against REGEX_SPECIAL_CHARS so that it matches literally. It is then
 * compiled with the (?i) flag and run over the original content. Empty content yields an empty
 * builder without looking at the words.
 */
package com.syvero.tcontact.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLightUtils {

    /* Characters that must be escaped so that a search word is matched literally */
    private static final String REGEX_SPECIAL_CHARS = "\\^$.|?*+()[]{}";

    public static SpannableStringBuilder matcherSearchContent(String content, String[] searchWordsArr, int color) {
        SpannableStringBuilder spannableStr;
        if (TextUtils.isEmpty(content)) {
            spannableStr = new SpannableStringBuilder("");
        } else {
            // Escaping rewrites entries, so working on a copy keeps the caller's array unchanged.
            String[] copyOfSearchWords = new String[searchWordsArr.length];
            System.arraycopy(searchWordsArr, 0, copyOfSearchWords, 0, searchWordsArr.length);
            spannableStr = new SpannableStringBuilder(content);
            for (int i = 0; i < copyOfSearchWords.length; i++) {
                StringBuilder sb = new StringBuilder("");
                // Example: "a.b" becomes "a\.b", so the pattern (?i)a\.b matches "A.B" in "A.B x"
                // and the span covers 0 to 3, end exclusive.
                if (containsRegexSpecialChar(copyOfSearchWords[i])) {
                    char[] chars = copyOfSearchWords[i].toCharArray();
                    if (chars.length > 0) {
                        for (char aChar : chars) {
                            if (REGEX_SPECIAL_CHARS.indexOf(aChar) >= 0) {
                                sb.append("\\").append(String.valueOf(aChar));
                            } else {
                                sb.append(String.valueOf(aChar));
                            }

                        }
                    }
                    copyOfSearchWords[i] = sb.toString();
                }
                String wordReg = "(?i)" + copyOfSearchWords[i];
                Pattern pattern = Pattern.compile(wordReg);
                Matcher matcher = pattern.matcher(content);
                // Matches are searched in content, not in the builder, which holds the same
                // characters; spans from different words may overlap.
                while (matcher.find()) {
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    spannableStr.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableStr;
    }

    private static boolean containsRegexSpecialChar(String word) {
        for (char aChar : word.toCharArray()) {
            if (REGEX_SPECIAL_CHARS.indexOf(aChar) >= 0) {
                return true;
            }
        }
        return false;
    }
}
