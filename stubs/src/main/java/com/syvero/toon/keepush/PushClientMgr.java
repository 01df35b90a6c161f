/*
 * Stand-in for the push SDK's manager (a service that is not rebuilt here): registering records
 * the hosts TPushClient holds; no device token is fetched.
 */
package com.syvero.toon.keepush;

import android.content.Context;

import com.syvero.tpush.TPushClient;

public final class PushClientMgr {

    private static PushClientMgr sManager;

    private volatile String registeredHost;

    public static synchronized void initManager(Context context) {
        sManager = new PushClientMgr();
    }

    public static synchronized PushClientMgr getManager() {
        return sManager;
    }

    public void register() {
        registeredHost = TPushClient.getRegisterHost();
    }

    public String getRegisteredHost() {
        return registeredHost;
    }
}
