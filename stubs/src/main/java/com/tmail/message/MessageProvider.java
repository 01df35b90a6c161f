/*
 * Stand-in for the mail module (not in this tree), reached as tmail://message: loginTmail makes
 * the temail the logged-in one (SharedPreferences "tmail_message", "loginTmail").
 */
package com.tmail.message;

import android.content.Context;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

@RouterModule(scheme = "tmail", host = "message")
public class MessageProvider {
    public static final String PREFS = "tmail_message";

    @RouterPath("/loginTmail")
    public void loginTmail(Context context, String tmail) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("loginTmail", tmail).commit();
    }
}
