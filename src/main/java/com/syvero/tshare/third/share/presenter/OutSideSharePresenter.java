/*
 * Handles a file that another app shares in, by finding a URI in the intent, checking it,
 * resolving it to a path off the main thread and passing that path on to open a new mail. dealUri
 * takes the intent's data URI or else the first ClipData item. It rejects empty URIs and file URIs
 * inside this app's own data directory. Accepted URIs go to shareFileToTmail, which resolves the
 * path on an IO thread and reports back on the main thread. Every failure path ends in notSupport,
 * which shows a toast and closes the page. Work still running is tracked in a
 * CompositeSubscription that destroy cancels.
 */
package com.syvero.tshare.third.share.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.view.ToastUtils;
import com.syvero.tshare.R;
import com.syvero.tshare.third.share.contract.OutSideShareContract;
import com.syvero.tshare.third.share.router.ShareModuleRouter;
import com.syvero.tshare.third.share.utils.ShareFileUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.io.IOException;

public class OutSideSharePresenter implements OutSideShareContract.Presenter {
    private static final String TAG = "OutSideSharePresenter";
    private OutSideShareContract.View mView;
    /**
     * Collects the running path-resolution subscriptions so that destroy can cancel all of them at
     * once.
     */
    private CompositeSubscription mSubscription;

    public OutSideSharePresenter(OutSideShareContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealUri(Intent intent) {
        String type = intent.getType();
        Uri uri = null;
        try {
            uri = intent.getData();
            if (uri == null && intent.getClipData() != null) {
                ClipData clipData = intent.getClipData();
                // Only the first ClipData item is used; an empty ClipData leaves uri null, which
                // then leads to notSupport.
                uri = clipData.getItemCount() > 0 ? clipData.getItemAt(0).getUri() : null;
            }
        } catch (Exception e) {
            uri = null;
        }
        // A URI that is missing, renders as an empty string or points inside the app's data
        // directory is rejected.
        if (uri != null && !TextUtils.isEmpty(uri.toString()) && !isAppPrivateFile(uri)) {
            shareFileToTmail(uri, type);
        } else {
            notSupport();
        }
    }

    private boolean isAppPrivateFile(Uri uri) {
        // Only file-scheme URIs are checked; content URIs and the like are never considered
        // private here.
        if (mView == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String dataDir = new File(mView.getContext().getApplicationInfo().dataDir).getCanonicalPath();
            // Canonical paths resolve ".." and symlinks before the prefix test. With dataDir
            // "/data/user/0/app", "/data/user/0/app/files/x" matches, while "/data/user/0/app2/x"
            // does not, because the separator is appended.
            String path = new File(uri.getPath()).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If the canonical path cannot be determined, the file is treated as private and the
            // share is refused.
            return true;
        }
    }

    private void shareFileToTmail(final Uri uri, final String type) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The path is resolved on the IO scheduler, and an exception thrown here reaches
                // onError, which ends in notSupport.
                subscriber.onNext(ShareFileUtils.getPath(mView.getContext(), uri));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        notSupport();
                    }

                    @Override
                    public void onNext(String relPath) {
                        Log.d(TAG, "dealUri: uri = " + uri.toString() + " ;\n relPath = " + relPath + ";\n type = " + type);
                        // A null view or an empty resolved path also ends in notSupport.
                        if (mView == null || TextUtils.isEmpty(relPath)) {
                            notSupport();
                            return;
                        }
                        //跳转到tmail,然后传数据
                        new ShareModuleRouter().openNewTmail((Activity) mView.getContext(), relPath, type);
                        // Passing false, where every failure path passes true, separates a
                        // successful handoff from the not-supported case.
                        mView.closePage(false);
                    }
                });
        mSubscription.add(subscription);
    }

    private void notSupport() {
        if (mView != null){
            Context context = mView.getContext();
            ToastUtils.showTextToast(context.getResources().getString(R.string.not_supported), context);
            mView.closePage(true);
        }

    }

    @Override
    public void destroy() {
        if (mSubscription != null) {
            // Unsubscribing stops any pending onNext or onError from reaching the view after
            // destroy.
            mSubscription.unsubscribe();
        }
    }

}
