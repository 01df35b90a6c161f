/*
 * Opens the mail login module's login-or-register route, passing the host Activity.
 */
package com.syvero.tsetting.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱登录模块相关路由
 */
public class TemailModuleRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "tmailLoginProvider";
    private static final String PATH_LOGIN_OR_REGISTER = "/loginOrRegister";

    /**
     * 登录或注册: the promise answers once the login module is done with the user.
     */
    public CPromise loginOrRegister(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        // The Activity travels in the params map under "activity".
        params.put("activity", activity);
        // The promise is returned to the caller, who decides how to consume its answer.
        return AndroidRouter.open(SCHEME, HOST, PATH_LOGIN_OR_REGISTER, params);
    }
}
