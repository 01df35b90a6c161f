/*
 * Stand-in for the router library's promise handed to a route method (the library is not served):
 * the method answers through it, now or later. Each promise has a tag by which a screen it was
 * passed to can find it again.
 */
package com.tangxiaolv.router;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VPromise {

    private static final Map<String, VPromise> PENDING = new ConcurrentHashMap<>();

    private final String tag = UUID.randomUUID().toString();
    private final Resolve<Object> resolve;
    private final Reject reject;
    private volatile boolean done;

    VPromise(Resolve<Object> resolve, Reject reject) {
        this.resolve = resolve;
        this.reject = reject;
        PENDING.put(tag, this);
    }

    public static VPromise findVPromise(String tag) {
        return tag == null ? null : PENDING.get(tag);
    }

    public String getTag() {
        return tag;
    }

    public void resolve(Object result) {
        if (finish()) {
            resolve.call(result);
        }
    }

    public void reject(Exception e) {
        if (finish()) {
            reject.call(e);
        }
    }

    public void reject(Throwable e) {
        reject(e instanceof Exception ? (Exception) e : new RuntimeException(e));
    }

    public void reject(int code, String msg) {
        reject(new RuntimeException(code + ":" + msg));
    }

    private synchronized boolean finish() {
        if (done) {
            return false;
        }
        done = true;
        PENDING.remove(tag);
        return true;
    }
}
