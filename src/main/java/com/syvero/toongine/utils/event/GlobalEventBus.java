package com.syvero.toongine.utils.event;

import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Results that screens hand back to the bridge modules waiting for them, by event id (103 picked
 * image, 900 recorded audio, 901 recorded or chosen video). An owner has one listener per id: a
 * new register replaces its last one.
 */
public final class GlobalEventBus {

    private static final Map<Integer, Map<Object, ICallback<GlobalBean>>> LISTENERS = new HashMap<>();

    private GlobalEventBus() {
    }

    public static synchronized void register(Object owner, int id, ICallback<GlobalBean> callback) {
        Map<Object, ICallback<GlobalBean>> listeners = LISTENERS.get(id);
        if (listeners == null) {
            listeners = new LinkedHashMap<>();
            LISTENERS.put(id, listeners);
        }
        listeners.put(owner, callback);
    }

    public static void post(int id, int code, Object data) {
        List<ICallback<GlobalBean>> listeners;
        synchronized (GlobalEventBus.class) {
            Map<Object, ICallback<GlobalBean>> map = LISTENERS.get(id);
            listeners = map == null ? new ArrayList<ICallback<GlobalBean>>() : new ArrayList<>(map.values());
        }
        GlobalBean bean = new GlobalBean(new Value(code, data));
        for (ICallback<GlobalBean> listener : listeners) {
            listener.call(bean);
        }
    }
}
