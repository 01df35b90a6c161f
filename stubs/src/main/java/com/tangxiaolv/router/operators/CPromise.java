/*
 * Part of the stand-in for the router library (the library is not served): an opened route, run
 * when it is called. Its answer is the route method's return value, or what the method passes to
 * its VPromise; a missing route or a thrown error goes to the Reject.
 */
package com.tangxiaolv.router.operators;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.RouteCall;

import java.util.Map;

public class CPromise<T> {

    private static final String TAG = "AndroidRouter";

    private final String scheme;
    private final String host;
    private final String path;
    private final Map<String, Object> params;
    private boolean onSubThread;
    private boolean onMainThread;

    public CPromise(String scheme, String host, String path, Map<String, Object> params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public CPromise<T> callOnSubThread() {
        onSubThread = true;
        return this;
    }

    public CPromise<T> returnOnMainThread() {
        onMainThread = true;
        return this;
    }

    /** The answer is delivered on the thread the route answers on. */
    public CPromise<T> returnOnSubThread() {
        onMainThread = false;
        return this;
    }

    public void call() {
        call(null, null);
    }

    public <R> void call(Resolve<R> resolve) {
        call(resolve, null);
    }

    public void call(Reject reject) {
        call(null, reject);
    }

    /** The resolve may take any type: the route's answer is handed to it as is. */
    @SuppressWarnings("unchecked")
    public <R> void call(final Resolve<R> resolve, final Reject reject) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                invoke((Resolve<T>) resolve, reject, onMainThread);
            }
        };
        if (onSubThread) {
            new Thread(task, TAG).start();
        } else {
            task.run();
        }
    }

    public T getValue() {
        return getValue(null);
    }

    /**
     * Runs the route now on this thread and returns its answer, or null when it has not answered
     * yet or failed.
     */
    public T getValue(Reject reject) {
        final Object[] box = new Object[1];
        invoke(new Resolve<T>() {
            @Override
            public void call(T result) {
                box[0] = result;
            }
        }, reject, false);
        @SuppressWarnings("unchecked")
        T value = (T) box[0];
        return value;
    }

    private void invoke(final Resolve<T> resolve, final Reject reject, final boolean onMain) {
        RouteCall.run(scheme, host, path, params, new Resolve<Object>() {
            @Override
            public void call(final Object result) {
                deliver(onMain, new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (resolve != null) {
                            resolve.call((T) result);
                        }
                    }
                });
            }
        }, new Reject() {
            @Override
            public void call(final Exception e) {
                deliver(onMain, new Runnable() {
                    @Override
                    public void run() {
                        if (reject != null) {
                            reject.call(e);
                        } else {
                            Log.e(TAG, scheme + "://" + host + path + " failed", e);
                        }
                    }
                });
            }
        });
    }

    private static void deliver(boolean onMain, Runnable runnable) {
        if (onMain) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
