/*
 * Drives the session list screen. The constructor subscribes to network-change events, and init
 * reads user, push and type values from preferences. If the user is not yet bound, init first runs
 * the bind request; otherwise it shows sessions from the local database, newest first, and then
 * refreshes from the server. A server result is shown and persisted on a worker thread, and
 * read/delete actions update the local database. Subscriptions are kept in one composite released
 * by onDestroyPresenter, and callbacks check mView because the view may already be detached.
 */
package com.syvero.tnoticebox.presenter;

import android.text.TextUtils;

import com.syvero.base.utils.DLog;
import com.syvero.tnoticebox.R;
import com.syvero.tnoticebox.bean.OrginazationUserBindBean;
import com.syvero.tnoticebox.contact.SessionContract;
import com.syvero.tnoticebox.db.BoxDbService;
import com.syvero.tnoticebox.db.SessionItem;
import com.syvero.tnoticebox.db.SessionItemDao;
import com.syvero.tnoticebox.io.Api;
import com.syvero.tnoticebox.io.custom.AbsApiSubscriber;
import com.syvero.tnoticebox.model.SessionModel;
import com.syvero.tnoticebox.util.BoxSpUtils;
import com.syvero.toon.scan.bean.EventNetChange;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SessionPresenter implements SessionContract.Presenter {

    private SessionContract.View mView;
    private SessionContract.Model mModel;
    /**
     * userId, pushId and toonType are cached by init and register; loadFromServer uses the cached
     * userId and toonType without reading them again.
     */
    private String userId;
    private String pushId;
    private int toonType;

    /**
     * Collects the network-event, bind and list subscriptions so onDestroyPresenter can cancel
     * them together.
     */
    private CompositeSubscription mSubscription;

    public SessionPresenter(SessionContract.View mView) {
        this.mView = mView;
        mModel = new SessionModel();
        mSubscription = new CompositeSubscription();

        // Started in the constructor, so a reconnect can trigger a refresh for the whole life of
        // the presenter, until onDestroyPresenter unsubscribes.
        registerNetEvent();

    }


    private void registerNetEvent() {

        // Null events are filtered out, delivery moves to the main thread, and up to 100 events
        // are buffered if the consumer falls behind.
        Subscription netChangeSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange event) {
                        return event != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                               @Override
                               public void call(EventNetChange event) {
                                   boolean netWorkAvailable = NetWorkUtils.isNetworkAvailable(mView.getContext());
                                   // Both the current network check and the event's isConnect must
                                   // be true, so a disconnect event never causes a refresh.
                                   if (netWorkAvailable && event.isConnect) {
                                       loadFromServer();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
        mSubscription.add(netChangeSub);

    }

    private void register() {

        // Values are read again from preferences rather than taken from the cached fields, so a
        // push id stored after init is picked up.
        userId = BoxSpUtils.getInstance().getUserId();
        pushId = BoxSpUtils.getInstance().getPushId();
        toonType = TAppManager.getIntMetaData("toon_app_type");
        // The push id is checked first, so when both values are missing only the push id failure
        // is logged.
        if (TextUtils.isEmpty(pushId)) {
            DLog.e("register notice box failed , pushId is null");
        } else if (TextUtils.isEmpty(userId)) {
            DLog.e("register notice box failed , userId is null");
        } else {

            Map<String, Object> map = new HashMap<>();
            String cellPhone = BoxSpUtils.getInstance().getMobile();
            map.put("cellPhone", cellPhone);
            map.put("orgUserInfos", getOrgIds());
            map.put("pushId", pushId);
            map.put("toonType", toonType);
            map.put("userId", userId);
            map.put("platform", "android");

            if (!TextUtils.isEmpty(pushId)) {
                Subscription subscribe = mModel.userBind(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsApiSubscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void onSuccess(Boolean aBoolean) {
                                DLog.d("完成绑定");

                                // The flag is set before loadFromServer, so that call takes the
                                // fetch branch instead of registering again.
                                BoxSpUtils.getInstance().setRegStatus(true);

                                loadFromServer();

                            }

                            // The flag stays false, so the next loadFromServer or network event
                            // retries the bind.
                            @Override
                            protected void onError(String msg, int errorCode) {
                                DLog.e(msg);
                                if (mView != null) {
                                    mView.showErrorView(msg, errorCode);
                                }
                            }
                        });
                mSubscription.add(subscribe);
            }
        }

    }

    public List<OrginazationUserBindBean> getOrgIds() {
        return (List<OrginazationUserBindBean>) AndroidRouter.open("toon", "OrginazationProvider", "/getOrgIds").getValue();
    }

    @Override
    public void init() {
        userId = BoxSpUtils.getInstance().getUserId();
        pushId = BoxSpUtils.getInstance().getPushId();
        toonType = TAppManager.getIntMetaData("toon_app_type");

        // When not bound, register calls loadFromServer only after a successful bind; otherwise
        // the local list is shown before the server refresh.
        boolean regStatus = BoxSpUtils.getInstance().getRegStatus();
        if (!regStatus) {
            register();
        } else {
            //如果已经绑定，只需要第一次打开本地db
            load();
        }
    }

    private void load() {
        // just(0) only starts the chain; the DAO query runs on the io thread and returns all
        // sessions ordered by LastSendTime, newest first.
        Observable.just(0).map(new Func1<Integer, List<SessionItem>>() {
            @Override
            public List<SessionItem> call(Integer integer) {
                return BoxDbService.getInstance().getSessionItemDao()
                        .queryBuilder()
                        .orderDesc(SessionItemDao.Properties.LastSendTime)
                        .list();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SessionItem>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.onRefreshCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<SessionItem> list) {

                        if (mView != null) {
                            mView.updateList(list);
                            loadFromServer();
                        }

                    }
                });


    }

    @Override
    public void loadFromServer() {

        // Checked again because this is also reached from pull-to-refresh and network events;
        // before binding, it runs the bind instead of a fetch.
        boolean regStatus = BoxSpUtils.getInstance().getRegStatus();
        if (!regStatus) {
            register();
        } else {

            // Uses mView's context directly, so mView must still be attached when this runs.
            if (NetworkUtils.isNetworkAvailable(mView.getContext())) {
                Subscription subscribe = mModel.getSessionList(userId, toonType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsApiSubscriber<List<SessionItem>>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.dismissLoadDialog();
                                    mView.onRefreshCompleted();
                                }
                            }

                            @Override
                            protected void onSuccess(List<SessionItem> sessionItems) {
                                if (mView != null) {
                                    // onRefreshCompleted is also called again from onCompleted, so
                                    // the view must tolerate repeated calls.
                                    mView.onRefreshCompleted();
                                    mView.updateList(sessionItems);

                                    // Persisting runs on a pool thread to keep database writes off
                                    // the main thread; insertOrReplaceInTx overwrites matching
                                    // rows but leaves rows absent from the server list in place.
                                    ThreadPool.execute(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                BoxDbService.getInstance().getSessionItemDao().insertOrReplaceInTx(sessionItems);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            }

                            @Override
                            protected void onError(String msg, int errorCode) {
                                if (mView != null) {
                                    mView.showErrorView(msg, errorCode);
                                }
                            }
                        });

                mSubscription.add(subscribe);

            } else {

                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.no_net_work));
                mView.onRefreshCompleted();
                mView.hideEmptyView();
                mView.dismissLoadDialog();
            }
        }
    }

    @Override
    public void markRead(SessionItem sessionItem) {

        // Sends the session's app id and last index number; the subscription is not kept in
        // mSubscription, and both outcomes are only logged.
        Api.getNoticeService().markRead(userId, sessionItem.getAppId(), toonType, sessionItem.getLastIndexNo())
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        DLog.d("标记已读[success]：" + sessionItem.getLastIndexNo());
                    }

                    @Override
                    protected void onError(String msg, int errorCode) {
                        DLog.e("标记已读[error]：" + sessionItem.getLastIndexNo() + ",msg:" + msg);
                    }
                });
    }

    @Override
    public void deleteSessionItemMessage(SessionItem sessionItem) {

        // With no scheduler, just() runs the delete synchronously on the caller's thread.
        Observable.just(sessionItem)
                .subscribe(new Action1<SessionItem>() {
                    @Override
                    public void call(SessionItem sessionItem) {

                        BoxDbService.getInstance().getSessionItemDao().delete(sessionItem);
                    }
                });

    }

    @Override
    public void markSessionItemRead(SessionItem sessionItem) {
        Observable.just(sessionItem)
                .subscribe(new Action1<SessionItem>() {
                    @Override
                    public void call(SessionItem sessionItem) {
                        // The item is written exactly as given, so the caller must change its read
                        // state first; markSessionItemsRead instead zeroes the count itself.
                        BoxDbService.getInstance().getSessionItemDao().update(sessionItem);
                    }
                });

    }

    @Override
    public void markSessionItemsRead(List<SessionItem> list) {

        Observable.from(list)
                .subscribe(new Action1<SessionItem>() {
                    @Override
                    public void call(SessionItem sessionItem) {
                        // Each item's unread count is set to 0 before it is written, one update
                        // per item on the caller's thread.
                        sessionItem.setUnReadCount(0);
                        BoxDbService.getInstance().getSessionItemDao().update(sessionItem);
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels every collected subscription; after this, pending callbacks find mView null and
        // skip view work.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mSubscription = null;

    }
}
