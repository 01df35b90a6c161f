/*
 * Stand-in for the secure-box module (not in this tree), reached as toon://tsbProvider: keeps the
 * safe password in its own preferences and answers 0 when a call succeeded, 1 when the password
 * given does not match the kept one.
 */
package com.syvero.tsb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

@RouterModule(scheme = "toon", host = "tsbProvider")
public class TSBProvider {

    public static final String PREFS_NAME = "tsb_store";
    private static final String KEY_PWD = "pwd";

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @RouterPath("/setPwd")
    public long setPwd(Context context, String pwd) {
        store(context).edit().putString(KEY_PWD, pwd).commit();
        return 0;
    }

    @RouterPath("/checkOldPwd")
    public long checkOldPwd(Context context, String pwd) {
        return TextUtils.equals(store(context).getString(KEY_PWD, null), pwd) ? 0 : 1;
    }

    @RouterPath("/resetPwd")
    public long resetPwd(Context context, String oldPwd, String newPwd) {
        if (checkOldPwd(context, oldPwd) != 0) {
            return 1;
        }
        return setPwd(context, newPwd);
    }
}
