/*
 * Stand-in for the top-line content module's MQ entry (the module is not in this tree): keeps
 * whether the module is started, has a signed-in user and has a main screen.
 */
package com.syvero.content.topline.provider;

import android.app.Application;

public class TopLineInitProvider {

    private static volatile boolean sCreated;
    private static volatile boolean sLoggedIn;
    private static volatile boolean sMainCreated;

    public void onCreate(Application application) {
        sCreated = true;
    }

    public void loginEvent(Application application) {
        sLoggedIn = true;
    }

    public void logoutEvent() {
        sLoggedIn = false;
    }

    public void mainOnCreate() {
        sMainCreated = true;
    }

    public static boolean isCreated() {
        return sCreated;
    }

    public static boolean isLoggedIn() {
        return sLoggedIn;
    }

    public static boolean isMainCreated() {
        return sMainCreated;
    }
}
