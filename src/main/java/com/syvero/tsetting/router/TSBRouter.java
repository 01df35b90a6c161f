package com.syvero.tsetting.router;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全盒子模块相关路由: the safe password kept by the secure box. Each call answers 0 when it
 * succeeded; a route that gives no answer counts as -1.
 */
public class TSBRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "tsbProvider";
    private static final String PATH_SET_PWD = "/setPwd";
    private static final String PATH_CHECK_OLD_PWD = "/checkOldPwd";
    private static final String PATH_RESET_PWD = "/resetPwd";

    /**
     * 设置安全密码
     */
    public long setPwd(String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", pwd);
        // The route's value becomes the result, so 0 means the password was set.
        return answer(AndroidRouter.open(SCHEME, HOST, PATH_SET_PWD, params).getValue());
    }

    /**
     * 校验安全密码
     */
    public long checkOldPwd(String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", pwd);
        return answer(AndroidRouter.open(SCHEME, HOST, PATH_CHECK_OLD_PWD, params).getValue());
    }

    /**
     * 修改安全密码
     */
    public long resetPwd(String oldPwd, String newPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        return answer(AndroidRouter.open(SCHEME, HOST, PATH_RESET_PWD, params).getValue());
    }

    /**
     * A Number is widened, so Integer 0 gives 0L; null or any non-number gives -1.
     */
    private static long answer(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : -1;
    }
}
