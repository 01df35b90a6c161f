package com.syvero.assistant.net;

import com.syvero.assistant.entity.NetResultEntity;

/**
 * The answer to a PostEntity, on the main thread.
 */
public interface AssistantCallBack<T> {
    void onSuccess(T t);

    void onFail(NetResultEntity resultEntity);
}
