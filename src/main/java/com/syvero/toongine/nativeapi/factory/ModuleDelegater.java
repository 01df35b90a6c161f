/*
 * Runs the reflected module method stored under a bridge name, passing it the four parts of a
 * ParamsWrapper.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs the module method a mirror maps to "&lt;alias&gt;_METHOD".
 */
public final class ModuleDelegater {

    private ModuleDelegater() {
    }

    public static void invoke(String methodName, HashMap mapping, Object target, ParamsWrapper params) throws Exception {
        // The name "request" is looked up as "request_METHOD"; a name with no entry fails before
        // any call is made.
        Method method = (Method) mapping.get(methodName + "_METHOD");
        if (method == null) {
            throw new NoSuchMethodException(methodName);
        }
        // Arguments go in the stored signature's order. An exception thrown by the module method
        // arrives wrapped in InvocationTargetException.
        method.invoke(target, params.activity, params.params, params.webView, params.function);
    }
}
