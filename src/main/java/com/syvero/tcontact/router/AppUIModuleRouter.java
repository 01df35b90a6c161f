package com.syvero.tcontact.router;

import android.app.Activity;

import com.google.gson.Gson;
import com.syvero.toongine.common.OpenAppInfo;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tmail.common.util.log.IMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * app模块路由
 */
public class AppUIModuleRouter extends BaseModuleRouter {
    private static final String TAG = AppUIModuleRouter.class.getSimpleName();

    private static final String scheme = "toon";
    private static final String host = "tnwebappui";

    public void openAppActivity(Activity activity, OpenAppInfo bean) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("appUrl", bean.url);
        String appInfo = new Gson().toJson(bean);
        param.put("appInfo", appInfo);
        // A failed route is only logged through IMLog, and the caller gets no signal.
        AndroidRouter.open(scheme, host, "/openapp", param).getValue(new Reject() {
            @Override
            public void call(Exception error) {
                IMLog.log_e(TAG, error, "tnwebappui   getAppLibrary  not found");
            }
        });
    }

}
