package com.prinoren.mq.subjects;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * One handler of a topic: the class that holds it, the method, and its parameter names and types
 * in declaration order (the types follow the method itself). Each delivery creates the handler with its no-arg constructor.
 */
public final class MqSubjectHolder {

    private final Class<?> target;
    private final Method method;
    private final String[] names;

    public MqSubjectHolder(boolean flag, Class<?> target, Method method, String names, String types) {
        this.target = target;
        this.method = method;
        this.names = split(names);
    }

    private static String[] split(String list) {
        return TextUtils.isEmpty(list) ? new String[0] : list.split(",");
    }

    /**
     * Calls the handler with the named arguments; a name the publisher left out is passed as null.
     */
    public Object invoke(Map<String, Object> args) throws Exception {
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = args == null ? null : args.get(names[i].trim());
        }
        return method.invoke(target.newInstance(), values);
    }
}
