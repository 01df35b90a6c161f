/*
 * Part of the stand-in for the router library (the library is not served): runs one route method.
 */
package com.tangxiaolv.router;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public final class RouteCall {

    private RouteCall() {
    }

    public static void run(String scheme, String host, String path, Map<String, Object> params,
                           Resolve<Object> resolve, Reject reject) {
        VPromise promise = new VPromise(resolve, reject);
        try {
            Method method = Routes.find(scheme, host, path);
            Object result = method.invoke(Routes.target(method), Routes.bind(method, params, promise));
            if (!Routes.takesPromise(method)) {
                promise.resolve(result);
            }
        } catch (InvocationTargetException e) {
            promise.reject(e.getCause());
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
