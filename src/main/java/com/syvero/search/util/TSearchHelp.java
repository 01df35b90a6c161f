/*
 * Marks every non-overlapping occurrence of the keyword in a text with a colour span, ignoring
 * case.
 */
package com.syvero.search.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * The search's keyword, and the text of a result with the keyword marked.
 */
public class TSearchHelp {

    private final String keyword;
    private final int highlightColor;

    public TSearchHelp(String keyword, int highlightColor) {
        this.keyword = keyword;
        this.highlightColor = highlightColor;
    }

    public CharSequence highlight(String text) {
        // A null text gives an empty string, and an empty or null keyword returns the text
        // unmarked.
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            String lower = text.toLowerCase(Locale.ROOT);
            String key = keyword.toLowerCase(Locale.ROOT);
            // The search resumes after each match, so the keyword "aa" in "aaa" marks only the
            // first two characters.
            for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
                span.setSpan(new ForegroundColorSpan(highlightColor), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
