/*
 * Stand-in for the splash module (not in this tree), reached as toon://splash: finishing the login
 * display tells the login handlers with the launcher's login values, then opens the start activity.
 */
package com.syvero.splash;

import android.app.Activity;
import android.content.Intent;

import com.prinoren.mq.subjects.SubCollector;
import com.syvero.launcher.basic.constants.MainConfig;
import com.syvero.launcher.business.bean.LoginDataBean;
import com.syvero.tutils.TAppManager;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.HashMap;
import java.util.Map;

@RouterModule(scheme = "toon", host = "splash")
public class SplashProvider {

    @RouterPath("/displayCompletion")
    public void displayCompletion(Activity activity) {
        LoginDataBean login = MainConfig.loginDataBean;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", login.getUserId());
        params.put("token", login.getUserToken());
        params.put("countryCode", login.getCountryCode());
        params.put("mobile", login.getMobile());
        Map<String, Object> args = new HashMap<>();
        args.put("application", activity.getApplication());
        args.put("params", params);
        SubCollector.publish("System.loginEvent", args);
        Intent main = new Intent();
        main.setClassName(activity, TAppManager.getStringMetaData("start_activity_name"));
        activity.startActivity(main);
    }
}
