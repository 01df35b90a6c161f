/*
 * Declares the model-view-presenter roles for the card info edit screen. Presenter and View name
 * each other through the IBasePresenter and IBaseExtraView generic parameters, so each side is
 * typed to its partner. The presenter receives Android callbacks such as onActivityResult and back
 * presses. It reads state from the view through its getters and pushes item lists, hints and
 * dialogs back to it. The Model hands every result back as an rx Observable.
 */
package com.syvero.tcard.contract;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;
import com.syvero.tcardcommon.view.tagListView.TagListBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CardEditInfoContract {

    interface Presenter extends IBasePresenter<CardEditInfoContract.View> {

        void initBasicInfo();

        /**
         * One entry point for saving. The Model below offers separate createCard and updateCard
         * calls, plus CreateRemark and upDateRemark for remarks, so the implementation has to
         * route to one of them.
         */
        void updateOrCreateCard(boolean created);

        void changeSelfDescription(TNPGetVCardInfo getVCardInfo, TagListBean bean);

        /**
         * Builds tag lists from a config id and a raw original value string. The view's
         * showSelfDescriptionView and showInterestView take the same List<TagListBean> type for
         * display.
         */
        List<TagListBean> getSelfDescriptionList(String configId, String originValue);

        /**
         * Overload of initBasicInfo() that takes the card entity and the original vcard list
         * directly. initFriendBasicInfo takes the same list but pairs it with a card id instead of
         * an entity.
         */
        void initBasicInfo(TCardInfo tCardInfo, List<TNPGetVCardInfo> originalVcardInfo);

        void initFriendBasicInfo(List<TNPGetVCardInfo> originalVcardInfo, long cardId);

        void changeInterestStatus(TNPGetVCardInfo getVCardInfo, TagListBean bean);

        void updateConfigValue(TNPGetVCardInfo getVCardInfo, String code);

        List<TagListBean> getInterestList(String configId, String originValue);

        void updateAvatarVCardInfo(TNPGetVCardInfo getVCardInfo);

        void addCustomField();

        void updateCustomField(TNPCustomFieldBean bean, int position);

        void setResultAndFinish(boolean cardAvatarChanged);

        void onBackPressed();

        void addInterest(TNPGetVCardInfo bean);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showAvatarItemView(TNPGetVCardInfo avatarVCardInfo);

        void showVCardItemHint(@StringRes int stringRes);

        void showSelfDescriptionView(List<TagListBean> data);

        void showInterestView(List<TagListBean> data);

        void showConfigView(List<TNPGetVCardInfo> originalVcardInfo, List<TNPCustomFieldBean> customField);

        void showDataEmptyDialog(String message);

        void showDataErrorDialog(String message);

        void showDataFormErrorDialog(String message);

        void showBackDialog();

        int getmStatus();

        int getIsRemark();

        boolean getisFriend();

        void makeAllEditLoseFocus();

        void setRightBtnEnable(boolean enable);

        List<TNPGetVCardInfo> getOriginalVcardInfo();

        void showImageUploadError();

        void disableUploadBtn();

        void enableUploadBtn();

        String getMyTmail();
    }

    interface Model {
        /**
         * Each operation returns an Observable for the caller to subscribe to. Both remark calls
         * take TNPCreateRemarkInputForm as input and emit TNPCreateRemarkOutput.
         */
        Observable<TNPCreateCardOutput> createCard(TNPCreateCardInputForm inputForm);

        Observable<TNPUpdateCardOutput> updateCard(TNPUpdateCardInput inputForm);

        Observable<TNPCreateRemarkOutput> CreateRemark(TNPCreateRemarkInputForm inputForm);

        Observable<TNPCreateRemarkOutput> upDateRemark(TNPCreateRemarkInputForm inputForm);

        Observable<String> getRemarkById(TNPCreateRemarkInputForm inputForm);

        Observable<String> uploadFile(String filePath);

        Observable<List<TNPGetVCardInfo>> getVCardInfoRx(Map<String, Object> queryMap, String tMail);
    }
}
