package com.syvero.tnoticebox.io.custom;

import com.syvero.tnetwork.response.MetaBean;

/**
 * A notice server answer: its meta (code 0 is success) and its data.
 */
public class BaseOutput<T> {
    private final MetaBean meta;
    private final T data;

    public BaseOutput(MetaBean meta, T data) {
        this.meta = meta;
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
