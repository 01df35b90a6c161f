/*
 * Stand-in for the temail register module's connection receiver (the module is not in this tree):
 * keeps the connection state and the temails the connection server logged in (code 0 is success).
 */
package com.tmail.register;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MQReceiver {

    private static final Set<String> LOGGED_IN = new CopyOnWriteArraySet<>();
    private static volatile boolean sConnected;

    public void onConnect() {
        sConnected = true;
    }

    public void onDisconnect(int code, String desc) {
        sConnected = false;
        LOGGED_IN.clear();
    }

    public void onLoginResp(String temail, int code) {
        if (code == 0) {
            LOGGED_IN.add(temail);
        }
    }

    public void onLogoutResp(String temail, int code) {
        if (code == 0) {
            LOGGED_IN.remove(temail);
        }
    }

    public static boolean isConnected() {
        return sConnected;
    }

    public static boolean isLoggedIn(String temail) {
        return LOGGED_IN.contains(temail);
    }
}
