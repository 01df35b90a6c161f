/*
 * MVP contract for the session list. The model binds the user's push registration and fetches
 * sessions by user id and type. The view shows the list and its loading, empty, error and snackbar
 * states, and the presenter adds registration, refresh and read/delete operations on SessionItem.
 */
package com.syvero.tnoticebox.contact;

import com.syvero.tnoticebox.db.SessionItem;
import com.syvero.tnoticebox.io.custom.BaseOutput;
import com.tmail.common.base.IBaseExtraView;
import com.tmail.common.base.IBasePresenter;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SessionContract {
    interface Model {
        Observable<BaseOutput<Boolean>>  bind(String cellPhone, String orgUserInfos, int toonType);
        /**
         * SessionPresenter fills this map with cellPhone, orgUserInfos, pushId, toonType, userId
         * and platform.
         */
        Observable<BaseOutput<Boolean>> userBind(Map<String,Object> map);
        Observable<BaseOutput<List<SessionItem>>> getSessionList(String userId, int toonType);
    }

    interface View extends IBaseExtraView<Presenter> {

        void dismissLoadDialog();

        void showLoadDialog();

        void updateList(List<SessionItem> list);

        void onRefreshCompleted();

        /**
         * Gets the message and error code that AbsApiSubscriber passes to onError.
         */
        void showErrorView(String msg, int errorCode);

        void hideEmptyView();

        void showEmptyView();

        void showSnackBar();
        void hideSnackBar();

    }

    interface Presenter extends IBasePresenter {
        /**
         * SessionPresenter reads user, push and type values here, so it must run before
         * loadFromServer.
         */
        void init();

        void loadFromServer();

        void markRead(SessionItem sessionItem);

        void deleteSessionItemMessage(SessionItem sessionItem);

        void markSessionItemRead(SessionItem sessionItem);

        void markSessionItemsRead(List<SessionItem> list);
    }


}
