package com.syvero.tshare.store.utils;

/**
 * The prefix of the activity names that this app starts in its own way.
 */
public final class SpecialStartActivitiesUtil {

    public static String PREFIX = "";

    private SpecialStartActivitiesUtil() {
    }
}
