package com.syvero.toongine.utils.event;

import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.HashMap;
import java.util.Map;

/**
 * Results that screens hand back to the bridge module request waiting for them, by event id (103
 * picked image, 900 recorded audio, 901 recorded or chosen video). One request waits per id: a new
 * register replaces the one before, and a result is handed to the waiting request once.
 */
public final class GlobalEventBus {

    private static final Map<Integer, ICallback<GlobalBean>> LISTENERS = new HashMap<>();

    private GlobalEventBus() {
    }

    public static synchronized void register(Object owner, int id, ICallback<GlobalBean> callback) {
        LISTENERS.put(id, callback);
    }

    public static void post(int id, int code, Object data) {
        ICallback<GlobalBean> listener;
        synchronized (GlobalEventBus.class) {
            listener = LISTENERS.remove(id);
        }
        if (listener != null) {
            listener.call(new GlobalBean(new Value(code, data)));
        }
    }
}
