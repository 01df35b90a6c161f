/*
 * Provides two routable entry points for the launcher. The unregister path passes the calling
 * activity to a task handed to TaskDispatcher. The main-activity path rebuilds login data from the
 * values stored in UserSharedPreferenceUtils, stores it in the static MainConfig.loginDataBean,
 * and then opens the splash module's display-completion route with the activity.
 */
package com.syvero.launcher.provider;

import android.app.Activity;

import com.syvero.launcher.basic.constants.MainConfig;
import com.syvero.launcher.business.UnregisterMyRunnable;
import com.syvero.launcher.business.bean.LoginDataBean;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;

@RouterModule(host = "LauncherProvider", scheme = "toon")
public class LauncherProvider {

    @RouterPath("/Unregister")
   public static void unregister(Activity activity) {

        TLog.logD("LauncherProvider","this is Unregister");
       // The unregister work is handed to TaskDispatcher instead of running inline in this method.
       TaskDispatcher.exec(new UnregisterMyRunnable(activity));
   }

    @RouterPath("/jumpMainActivity")
    public static void jumpMainActivity(final Activity activity) {
        LoginDataBean loginDataBean = new LoginDataBean();
        loginDataBean
                .setUserToken(
                        UserSharedPreferenceUtils.getInstance().getToken());
        loginDataBean.setCountryCode(UserSharedPreferenceUtils
                .getInstance().getCountryCode());
        loginDataBean.setUserId(UserSharedPreferenceUtils.getInstance()
                .getUserId());
        loginDataBean.setMobile(UserSharedPreferenceUtils.getInstance()
                .getMobile());
        // The shared static field is replaced on every call, and this happens before the route is
        // opened.
        MainConfig.loginDataBean = loginDataBean;
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The target route receives the activity under the key "activity".
        paramsMap.put("activity", activity);
        AndroidRouter.open("toon",
                "splash", "/displayCompletion", paramsMap)
                .callOnSubThread()
                .call();

    }
}
