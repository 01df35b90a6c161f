/*
 * Stand-in for the temail module's MQ entry (the module is not in this tree): remembers that the
 * application and the main screen were created.
 */
package com.tmail.lego;

import android.app.Application;

public class TemailSubjects {

    private static volatile Application sApplication;
    private static volatile boolean sMainCreated;

    public void onCreate(Application application) {
        sApplication = application;
    }

    public void mainOnCreate() {
        sMainCreated = true;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isMainCreated() {
        return sMainCreated;
    }
}
