package com.syvero.tcontact.listener;

/**
 * The answer of an asynchronous contact operation; a failure carries an Exception.
 */
public interface ResultCallBack {

    void success(Object result);

    void fail(Object result);
}
