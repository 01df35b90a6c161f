package com.syvero.tnoticebox.io.custom;

import rx.Subscriber;

/**
 * Takes a notice server answer apart: code 0 gives onSuccess(data), another code
 * onError(message, code); a failed request is onError(its message, -1).
 */
public abstract class AbsApiSubscriber<T> extends Subscriber<BaseOutput<T>> {

    @Override
    public void onNext(BaseOutput<T> output) {
        if (output.getMeta().getCode() == 0) {
            onSuccess(output.getData());
        } else {
            onError(output.getMeta().getMessage(), output.getMeta().getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(String.valueOf(e.getMessage()), -1);
    }

    protected abstract void onSuccess(T data);

    protected abstract void onError(String msg, int errorCode);
}
