package com.syvero.tutils;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device.
 */
public final class TSystemUtil {

    private TSystemUtil() {
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
