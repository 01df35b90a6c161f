package com.syvero.tutils;

/**
 * Character tests for list indexes.
 */
public final class StringsUtils {

    private StringsUtils() {
    }

    /** True for a Latin letter a-z or A-Z. */
    public static boolean isEnglish(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
