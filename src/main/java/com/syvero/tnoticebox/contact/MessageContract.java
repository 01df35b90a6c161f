/*
 * MVP contract for a message list scoped by user id, app id and type. Model calls return
 * Observables of BaseOutput, keyed by an index number that marks a position in the message
 * sequence. The presenter loads from the local store or the server, including history before a
 * given MsgItem, and hands ItemWrapper lists to the view for new, refreshed or historical
 * messages.
 */
package com.syvero.tnoticebox.contact;

import com.syvero.tnoticebox.db.MsgItem;
import com.syvero.tnoticebox.io.custom.BaseOutput;
import com.syvero.tnoticebox.items.ItemWrapper;
import com.tmail.common.base.IBaseExtraView;
import com.tmail.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface MessageContract {

    interface Model {
        /**
         * pullMessage and loadMoreMessage share the same parameters and differ only in which
         * direction from indexNo the implementation fetches.
         */
        Observable<BaseOutput<List<MsgItem>>> pullMessage(String userId, long appId, int toonType, long indexNo);
        Observable<BaseOutput<Boolean>> markRead(String userId, long appId, int toonType, long indexNo);
        Observable<BaseOutput<List<MsgItem>>> loadMoreMessage(String userId, long appId, int toonType, long indexNo);
    }

    interface View extends IBaseExtraView<Presenter> {
        void dismissLoadDialog();
        void showLoadDialog();
        /**
         * updateList replaces the shown items, while onNewMessage and onShowHistory pass only the
         * added batch.
         */
        void updateList(List<ItemWrapper> list);

        void onRefreshComplete();

        void onHistoryComplete();
        void onNewMessage(List<ItemWrapper> list);
        void onShowHistory(List<ItemWrapper> list);
        void showEmptyView();
        void hideEmptyView();
        void showNetErrorView();

    }

    interface Presenter extends IBasePresenter {
        void loadFromLocal();
        void loadFromServer();
        void doRefresh(List<ItemWrapper> list);
        /**
         * Both history loads take the message that the older batch is fetched relative to.
         */
        void loadHistoryFromLocal(MsgItem msgItem);
        void loadHistoryFromServer(MsgItem msgItem);
        void load(long lastIndexNo);
    }

}
