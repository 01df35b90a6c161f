/*
 * Singleton that holds the signed-in user for the network layer. init returns an Observable that
 * does nothing until subscribed; on subscription it makes the key folder and only then records the
 * user id and app type. sign adds both as headers to a request once a user id is recorded, and
 * adds nothing before.
 */
package com.syvero.tnetwork;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.Request;
import rx.Observable;

/**
 * Sets up the network layer for a signed-in user: its key folder is made, and every later
 * request carries the user id and app type.
 */
public class InitService {

    private static final InitService INSTANCE = new InitService();

    /**
     * Volatile because init's callable may run on one thread while sign reads the values on
     * another.
     */
    private volatile String userId;
    private volatile String toonType;

    public static InitService getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> init(Context context, final String userId, final String keyPath, final String toonType,
                                    String source, String uuid, String prikey) {
        // fromCallable defers the work to subscription, and a thrown exception becomes the
        // Observable's error.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                File keys = new File(keyPath);
                // An existing folder passes; otherwise it must be created, or the user id and type
                // are left unset.
                if (!keys.isDirectory() && !keys.mkdirs()) {
                    throw new IllegalStateException("no key folder " + keyPath);
                }
                InitService.this.userId = userId;
                InitService.this.toonType = toonType;
                return true;
            }
        });
    }

    void sign(Request.Builder request) {
        // An empty or unset user id skips both headers, so requests made before init completes go
        // unsigned.
        if (!TextUtils.isEmpty(userId)) {
            request.header("X-Toon-User-ID", userId);
            request.header("X-Toon-Type", toonType);
        }
    }
}
