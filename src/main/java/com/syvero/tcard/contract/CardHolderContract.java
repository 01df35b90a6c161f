/*
 * Declares the roles for a searchable card list: the presenter loads data and filters it by a key,
 * the view shows the full list with a second contact list, an empty state or search results, and
 * the model returns AccountCard rows directly rather than through an Observable.
 */
package com.syvero.tcard.contract;

import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import java.util.List;

public interface CardHolderContract {

    /**
     * Extends the raw IBasePresenter, so unlike the other contracts no view type is tied to it by
     * generics.
     */
    interface Presenter extends IBasePresenter {

        void clearSearchData();

        void loadData();

        void openTCardInfoView(TCardSummary data);

        void searchCardData(String key);
    }

    interface View extends IBaseExtraView {

        void showDataList(List<TCardSummary> list, List<TCardSummary> contacter);

        void showEmptyView();

        void setSearchData(List<TCardSummary> list, String key);

        String getSearchKey();
    }

    interface Model {

        List<AccountCard> getAccountCards();
    }
}
