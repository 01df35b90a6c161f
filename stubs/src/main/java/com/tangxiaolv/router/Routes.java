/*
 * Part of the stand-in for the router library (the library is not served): finds the
 * @RouterModule classes on the class path and binds a route's parameters by name.
 */
package com.tangxiaolv.router;

import android.content.Context;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Routes {

    private static final String MARK = "Lcom/tangxiaolv/annotations/RouterModule;";
    private static final String[] ROOTS = {"com", "org"};

    private static Map<String, Method> routes;
    private static final Map<Class<?>, Object> MODULES = new HashMap<>();

    private Routes() {
    }

    static synchronized Method find(String scheme, String host, String path) throws Exception {
        if (routes == null) {
            routes = new HashMap<>();
            ClassLoader loader = Routes.class.getClassLoader();
            for (String root : ROOTS) {
                Enumeration<URL> urls = loader.getResources(root);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        File dir = new File(url.toURI());
                        scan(dir, dir.getParentFile().getPath().length() + 1, loader);
                    }
                }
            }
        }
        Method method = routes.get(key(scheme, host, path));
        if (method == null) {
            throw new IllegalArgumentException("no route " + scheme + "://" + host + path);
        }
        return method;
    }

    private static void scan(File file, int rootLength, ClassLoader loader) throws Exception {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child, rootLength, loader);
            }
        } else if (file.getName().endsWith(".class")
                && new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(MARK)) {
            String name = file.getPath().substring(rootLength).replace(".class", "").replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name, false, loader);
            RouterModule module = type.getAnnotation(RouterModule.class);
            if (module != null) {
                for (Method method : type.getMethods()) {
                    RouterPath path = method.getAnnotation(RouterPath.class);
                    if (path != null) {
                        routes.put(key(module.scheme(), module.host(), path.value()), method);
                    }
                }
            }
        }
    }

    private static String key(String scheme, String host, String path) {
        return (scheme + "://" + host + (path.startsWith("/") ? path : "/" + path)).toLowerCase(Locale.ROOT);
    }

    static synchronized Object target(Method method) throws Exception {
        if (Modifier.isStatic(method.getModifiers())) {
            return null;
        }
        Class<?> type = method.getDeclaringClass();
        Object module = MODULES.get(type);
        if (module == null) {
            module = type.newInstance();
            MODULES.put(type, module);
        }
        return module;
    }

    static boolean takesPromise(Method method) {
        for (Class<?> type : method.getParameterTypes()) {
            if (type == VPromise.class) {
                return true;
            }
        }
        return false;
    }

    /**
     * A parameter takes the value of the same name; a VPromise, Context or Activity that is not
     * named is filled by its type.
     */
    static Object[] bind(Method method, Map<String, Object> params, VPromise promise) throws Exception {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            Object value = params.get(parameters[i].getName());
            if (value == null && type == VPromise.class) {
                value = promise;
            } else if (value == null && Context.class.isAssignableFrom(type)) {
                value = byType(type, params);
            }
            args[i] = convert(value, type);
        }
        return args;
    }

    private static Object byType(Class<?> type, Map<String, Object> params) throws Exception {
        for (Object value : params.values()) {
            if (type.isInstance(value)) {
                return value;
            }
        }
        Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        return type.isInstance(app) ? app : null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof String && type != String.class) {
            String text = (String) value;
            if (type == int.class || type == Integer.class) {
                return Integer.valueOf(text);
            } else if (type == long.class || type == Long.class) {
                return Long.valueOf(text);
            } else if (type == boolean.class || type == Boolean.class) {
                return Boolean.valueOf(text);
            }
        }
        if (value == null && type.isPrimitive()) {
            // each branch is cast to Object so that the conditional does not promote them all to double
            return type == boolean.class ? (Object) Boolean.FALSE : type == long.class ? (Object) Long.valueOf(0)
                    : type == double.class ? (Object) Double.valueOf(0) : type == float.class ? (Object) Float.valueOf(0)
                    : (Object) Integer.valueOf(0);
        }
        return value;
    }
}
