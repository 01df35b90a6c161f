/*
 * Stand-in for the user module's provider (not in this tree), reached as toon://TUserProvider:
 * answers the signed-in user as the user module stores it (SharedPreferences "tuser_info":
 * userId, mobile, token, personToken).
 */
package com.syvero.tuser;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.HashMap;

@RouterModule(scheme = "toon", host = "TUserProvider")
public class TUserProvider {

    @RouterPath("/getUserInfo")
    public HashMap<String, Object> getUserInfo(Context context) {
        SharedPreferences user = context.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE);
        HashMap<String, Object> info = new HashMap<>();
        info.put("userId", user.getString("userId", ""));
        info.put("phoneNum", user.getString("mobile", ""));
        info.put("userToken", user.getString("token", ""));
        info.put("personToken", user.getString("personToken", ""));
        return info;
    }
}
