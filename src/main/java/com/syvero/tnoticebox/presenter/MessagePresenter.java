/*
 * Drives one app's message screen from the local message table and the notice server. load()
 * records the start index and shows the stored newest page. It then pulls newer messages from the
 * server, stores them through stored() on an io thread, shows them and marks them read. A
 * pull-down asks local() for messages below the oldest one shown and falls back to loadMoreMessage
 * only when none are stored. Every subscription is kept in mSubscription; onDestroyPresenter
 * cancels them and drops the view, which is why the callbacks check mView.
 */
package com.syvero.tnoticebox.presenter;

import com.syvero.tnoticebox.contact.MessageContract;
import com.syvero.tnoticebox.db.BoxDbService;
import com.syvero.tnoticebox.db.MsgItem;
import com.syvero.tnoticebox.db.MsgItemDao;
import com.syvero.tnoticebox.io.custom.AbsApiSubscriber;
import com.syvero.tnoticebox.io.custom.BaseOutput;
import com.syvero.tnoticebox.items.ItemWrapper;
import com.syvero.tnoticebox.model.MessageModel;
import com.syvero.tnoticebox.util.BoxSpUtils;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for one notice app's messages: the stored ones first, then the server's, which are
 * written to the message table and marked read; a pull-down shows older ones, stored first, then
 * from the server.
 */
public class MessagePresenter implements MessageContract.Presenter {

    /**
     * Page size of the local reads only; the server chooses its own page size.
     */
    private static final int PAGE = 20;

    private MessageContract.View mView;
    private final MessageContract.Model mModel = new MessageModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final long appId;
    private final String userId;
    private final int toonType;
    /**
     * Set only by load(), so every later loadFromServer pulls after that same index.
     */
    private long startIndex;

    public MessagePresenter(MessageContract.View view, long appId) {
        mView = view;
        this.appId = appId;
        // Read once here; BoxDbService opens the database of the user stored when it is first
        // used.
        userId = BoxSpUtils.getInstance().getUserId();
        toonType = TAppManager.getIntMetaData("toon_app_type");
    }

    /**
     * The DAO is fetched on each use, because BoxDbService.reset() can replace the session behind
     * it.
     */
    private static MsgItemDao dao() {
        return BoxDbService.getInstance().getMsgItemDao();
    }

    /** The stored messages of the app before the index (any when 0), newest first. */
    private Observable<List<MsgItem>> local(final long beforeIndex) {
        return Observable.fromCallable(new Callable<List<MsgItem>>() {
            @Override
            public List<MsgItem> call() {
                // Index 0 means no upper bound. Example: beforeIndex 120 gives at most 20 rows
                // with index below 120, highest first, such as 119 down to 100 when the indexes
                // run without gaps.
                return dao().queryBuilder().where(MsgItemDao.Properties.AppId.eq(appId),
                        MsgItemDao.Properties.IndexNo.lt(beforeIndex > 0 ? beforeIndex : Long.MAX_VALUE))
                        .orderDesc(MsgItemDao.Properties.IndexNo).limit(PAGE).list();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The server's answer, its messages stored first. */
    private Observable<BaseOutput<List<MsgItem>>> stored(Observable<BaseOutput<List<MsgItem>>> request) {
        // subscribeOn(io) makes both the blocking network call and the insert run off the main
        // thread, and observeOn hands the result to the main thread.
        return request.map(new Func1<BaseOutput<List<MsgItem>>, BaseOutput<List<MsgItem>>>() {
            @Override
            public BaseOutput<List<MsgItem>> call(BaseOutput<List<MsgItem>> output) {
                // Only a successful answer with data is written. Rows are keyed by msgId, so a
                // message pulled twice replaces its stored row instead of adding a second one.
                if (output.getMeta().getCode() == 0 && output.getData() != null) {
                    dao().insertOrReplaceInTx(output.getData());
                }
                return output;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void load(long lastIndexNo) {
        startIndex = lastIndexNo;
        // The dialog is dismissed by the server path: with no network, on a failed request, or in
        // onCompleted.
        mView.showLoadDialog();
        loadFromLocal();
    }

    @Override
    public void loadFromLocal() {
        mSubscription.add(local(0).subscribe(new Subscriber<List<MsgItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed local read still goes on to the server.
                loadFromServer();
            }

            @Override
            public void onNext(List<MsgItem> list) {
                if (mView != null) {
                    // An empty table leaves the view as it is, and the server pull still follows.
                    if (!list.isEmpty()) {
                        mView.updateList(ItemWrapper.wrap(list));
                    }
                    loadFromServer();
                }
            }
        }));
    }

    @Override
    public void loadFromServer() {
        if (mView == null) {
            return;
        }
        // Without a network nothing is requested; the dialog closes and the error view shows
        // instead.
        if (!NetworkUtils.isNetworkAvailable(mView.getContext())) {
            mView.dismissLoadDialog();
            mView.showNetErrorView();
            return;
        }
        mSubscription.add(stored(mModel.pullMessage(userId, appId, toonType, startIndex))
                .subscribe(new AbsApiSubscriber<List<MsgItem>>() {
                    // Per the Rx contract, onCompleted follows onNext for success and for a
                    // non-zero meta code, but not after a thrown error. So a bad code shows the
                    // error view and then still closes the dialog and the refresh.
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.onRefreshComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(List<MsgItem> list) {
                        if (mView != null) {
                            mView.onNewMessage(ItemWrapper.wrap(list));
                        }
                        // The server answers newest first, so the first element holds the highest
                        // index, and marking read up to it covers the whole page. The mark is
                        // fire-and-forget: its errors are swallowed, and it is not added to
                        // mSubscription.
                        if (!list.isEmpty()) {
                            mModel.markRead(userId, appId, toonType, list.get(0).getIndexNo())
                                    .subscribeOn(Schedulers.io()).subscribe(Actions.empty(), Actions.empty());
                        }
                    }

                    @Override
                    protected void onError(String msg, int errorCode) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                            mView.showNetErrorView();
                        }
                    }
                }));
    }

    @Override
    public void doRefresh(List<ItemWrapper> list) {
        mView.updateList(list);
    }

    @Override
    public void loadHistoryFromLocal(final MsgItem msgItem) {
        // msgItem is the oldest message shown, so the query starts just below its index.
        mSubscription.add(local(msgItem.getIndexNo()).subscribe(new Subscriber<List<MsgItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadHistoryFromServer(msgItem);
            }

            @Override
            public void onNext(List<MsgItem> list) {
                // Stored history is shown without asking the server; only an empty result reaches
                // loadMoreMessage.
                if (list.isEmpty()) {
                    loadHistoryFromServer(msgItem);
                } else if (mView != null) {
                    mView.onShowHistory(ItemWrapper.wrap(list));
                    mView.onHistoryComplete();
                }
            }
        }));
    }

    @Override
    public void loadHistoryFromServer(MsgItem msgItem) {
        // History from the server is stored like new messages, so the next pull-down past it is
        // served locally.
        mSubscription.add(stored(mModel.loadMoreMessage(userId, appId, toonType, msgItem.getIndexNo()))
                .subscribe(new AbsApiSubscriber<List<MsgItem>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onHistoryComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(List<MsgItem> list) {
                        if (mView != null) {
                            mView.onShowHistory(ItemWrapper.wrap(list));
                        }
                    }

                    @Override
                    protected void onError(String msg, int errorCode) {
                        if (mView != null) {
                            mView.onHistoryComplete();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // After this, RxJava 1's CompositeSubscription unsubscribes at once anything added later,
        // so callbacks already on their way add nothing that outlives the presenter.
        mSubscription.unsubscribe();
        mView = null;
    }
}
