/*
 * Implements the card edit contract's model by wrapping CardService calls in RxJava Observables.
 * Create, update and the two remark writes pass the server's (meta, payload) pair through data().
 * It throws when the meta is missing or its code is not 0, so the subscriber's onError receives
 * the server message; otherwise only the payload is emitted. Remark lookup and file upload go to a
 * new CardModel. Template fields come from VCardConfigDBMgr and are fetched from the server only
 * when that table gives an empty list.
 */
package com.syvero.tcard.model;

import android.support.v4.util.Pair;

import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.contract.CardEditInfoContract;
import com.syvero.tnetwork.response.MetaBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * The card edit screen's server calls; an answer whose meta is not success is an error carrying
 * the server's message.
 */
public class CardEditInfoModel implements CardEditInfoContract.Model {

    /**
     * A generic factory, so each call site gets a mapper typed to its own payload; the explicit
     * type witness at the call sites fixes T.
     */
    private static <T> Func1<Pair<MetaBean, T>, T> data() {
        return new Func1<Pair<MetaBean, T>, T>() {
            @Override
            public T call(Pair<MetaBean, T> pair) {
                // A code of 0 is the only success; any other code, such as 500 with message
                // "busy", becomes IllegalStateException("busy").
                if (pair.first == null || pair.first.getCode() != 0) {
                    throw new IllegalStateException(pair.first == null ? "no answer" : pair.first.getMessage());
                }
                return pair.second;
            }
        };
    }

    @Override
    public Observable<TNPCreateCardOutput> createCard(TNPCreateCardInputForm inputForm) {
        return CardService.createCard(inputForm).map(CardEditInfoModel.<TNPCreateCardOutput>data());
    }

    @Override
    public Observable<TNPUpdateCardOutput> updateCard(TNPUpdateCardInput inputForm) {
        return CardService.updateCard(inputForm).map(CardEditInfoModel.<TNPUpdateCardOutput>data());
    }

    @Override
    public Observable<TNPCreateRemarkOutput> CreateRemark(TNPCreateRemarkInputForm inputForm) {
        return CardService.CreateRemark(inputForm).map(CardEditInfoModel.<TNPCreateRemarkOutput>data());
    }

    @Override
    public Observable<TNPCreateRemarkOutput> upDateRemark(TNPCreateRemarkInputForm inputForm) {
        return CardService.updateRemark(inputForm).map(CardEditInfoModel.<TNPCreateRemarkOutput>data());
    }

    @Override
    public Observable<String> getRemarkById(TNPCreateRemarkInputForm inputForm) {
        return new CardModel().getRemarkById(inputForm);
    }

    @Override
    public Observable<String> uploadFile(String filePath) {
        return new CardModel().uploadFile(filePath);
    }

    /**
     * The visible template fields kept locally; when none are kept they are fetched first.
     */
    @Override
    public Observable<List<TNPGetVCardInfo>> getVCardInfoRx(Map<String, Object> queryMap, String tMail) {
        // fromCallable defers the database read until subscription, so it runs on the scheduler
        // the subscriber chooses rather than on the calling thread.
        Observable<List<TNPGetVCardInfo>> local = Observable.fromCallable(new Callable<List<TNPGetVCardInfo>>() {
            @Override
            public List<TNPGetVCardInfo> call() {
                return VCardConfigDBMgr.getInstance().getVCardFieldList();
            }
        });
        return local.flatMap(new Func1<List<TNPGetVCardInfo>, Observable<List<TNPGetVCardInfo>>>() {
            @Override
            public Observable<List<TNPGetVCardInfo>> call(List<TNPGetVCardInfo> fields) {
                if (!fields.isEmpty()) {
                    return Observable.just(fields);
                }
                // The fetch's own output is discarded. loadVCardFieldList has already written the
                // fields to vcard_config, and the list is read back from there, so both branches
                // return the locally stored view.
                return new CardModel().loadVCardFieldList().map(new Func1<TNPGetVCardFieldListOutput, List<TNPGetVCardInfo>>() {
                    @Override
                    public List<TNPGetVCardInfo> call(TNPGetVCardFieldListOutput output) {
                        return VCardConfigDBMgr.getInstance().getVCardFieldList();
                    }
                });
            }
        });
    }
}
