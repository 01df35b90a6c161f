/*
 * Stand-in for the tmail login module (not in this tree), reached as toon://tmailLoginProvider:
 * the first loginOrRegister registers the user, later ones log in; it answers "register" or
 * "login" and remembers that the user is signed in.
 */
package com.syvero.tmaillogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;

@RouterModule(scheme = "toon", host = "tmailLoginProvider")
public class TmailLoginProvider {

    public static final String PREFS_NAME = "tmail_login";

    @RouterPath("/loginOrRegister")
    public void loginOrRegister(Activity activity, VPromise promise) {
        SharedPreferences store = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean registered = store.getBoolean("registered", false);
        store.edit().putBoolean("registered", true).putBoolean("signedIn", true).commit();
        promise.resolve(registered ? "login" : "register");
    }
}
