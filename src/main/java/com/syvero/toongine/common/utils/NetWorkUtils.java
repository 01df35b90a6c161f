/*
 * Passes network availability checks to tutils NetworkUtils; the private constructor keeps the
 * class from being instantiated.
 */
package com.syvero.toongine.common.utils;

import android.content.Context;

import com.syvero.tutils.NetworkUtils;

/**
 * Network state, as tutils.NetworkUtils reads it.
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
