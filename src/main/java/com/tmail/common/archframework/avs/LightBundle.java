package com.tmail.common.archframework.avs;

import java.util.HashMap;
import java.util.Map;

/**
 * The values an action carries, by key; read back as the type they were put in.
 */
public class LightBundle {

    private final Map<String, Object> values;

    public LightBundle() {
        values = new HashMap<>();
    }

    private LightBundle(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) {
        return (T) values.get(key);
    }

    /** The values as they are now: a later put on this bundle does not change the copy. */
    LightBundle copy() {
        return new LightBundle(values);
    }
}
