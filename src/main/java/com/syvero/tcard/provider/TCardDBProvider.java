/*
 * Router module exposing card-database queries to other modules. Most paths read synchronously
 * through DB manager singletons and return the result serialized to JSON. getAllMyCards and
 * getTCardInfo wrap the read in an Observable, so it runs at subscription, and getAllMyCards falls
 * back to a network load when the local list is empty. TCardConfigInit also calls initTCardDB
 * directly after key setup.
 */
package com.syvero.tcard.provider;

import android.text.TextUtils;

import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.utils.TCardDBInit;
import com.syvero.tcard.model.AccountCardDBMgr;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tcard.model.ToonCardInfoDBMgr;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@RouterModule(host = "tcardDBProvider", scheme = "toon")
public class TCardDBProvider implements IRouter {

    /**
     * 初始化数据库
     */
    @RouterPath("/initTCardDB")
    public void initTCardDB() {
        new TCardDBInit().initDB();
    }


    /**
     * 获取用户的卡片，本地为空时从网络加载
     */
    @RouterPath("/getAllMyCards")
    public Observable<String> getAllMyCards() {
        // Created with Observable.create, so the database read happens at subscription, on
        // whatever thread the subscriber chooses.
        Observable<String> allCards = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(JsonConversionUtil.toJson(ToonCardInfoDBMgr.getInstance().getAllMyCards()));
                subscriber.onCompleted();
            }
        });
        // flatMap decides for each emitted string whether to pass it through or switch to a
        // network observable.
        return allCards.flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String jsonResult) {
                        // Falls back to the network when the local JSON holds no card. If
                        // the network returns a null or empty list, the original local string is
                        // emitted instead.
                        if (TextUtils.isEmpty(jsonResult) || "[]".equals(jsonResult) || "null".equals(jsonResult)) {
                            // For example, if the local result is "[]" and the network returns two
                            // cards, the JSON of those two cards is emitted. If the network
                            // returns an empty list, "[]" is emitted.
                            return new CardModel().getAllMyCard().map(new Func1<List<TCardInfo>, String>() {
                                @Override
                                public String call(List<TCardInfo> tCardInfos) {
                                    return tCardInfos != null && !tCardInfos.isEmpty() ? JsonConversionUtil.toJson(tCardInfos) : jsonResult;
                                }
                            });
                        } else {
                            return Observable.just(jsonResult);
                        }
                    }
                }
        );
    }

    /**
     * Gives the same JSON as the local step of getAllMyCards, but synchronously and without the
     * network fallback.
     */
    @RouterPath("/getAllMyCardsForLocal")
    public String getAllMyCardsForLocal() {
        return JsonConversionUtil.toJson(ToonCardInfoDBMgr.getInstance().getAllMyCards());
    }

    @RouterPath("/getMyCard")
    public String getMyCard(long cardId) {
        // Reads through the same TCardInfoDBMgr.getTCardInfo lookup as isMyCard and the
        // /getTCardInfo path, but returns the JSON at once.
        return JsonConversionUtil.toJson(TCardInfoDBMgr.getInstance().getTCardInfo(cardId));
    }

    @RouterPath("/isMyCard")
    public boolean isMyCard(long cardId) {
        // A card counts as the user's own only when TCardInfoDBMgr has a local record for that id.
        return TCardInfoDBMgr.getInstance().getTCardInfo(cardId) != null;
    }

    /**
     * 查询卡片信息
     *
     * @param cardId 要查询的cardId号
     * @return 查询到的卡片信息
     */
    @RouterPath("/getTCardInfo")
    public Observable<String> getTCardInfo(final long cardId) {
        // An id of 0 skips the database and returns an Observable that emits a single null.
        if (cardId == 0) {
            return Observable.just(null);
        }
        // The lookup is deferred until subscription, like the local read in getAllMyCards.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfo(cardId);
                subscriber.onNext(JsonConversionUtil.toJson(tCardInfo));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 从本地数据域查询卡片
     *
     * @param cardId 要查询的cardId号
     * @return 查询到的卡片信息
     */
    @RouterPath("/getTCardInfoByTcardUrl")
    public String getMyTCardInfo(long cardId) {
        // Uses TCardInfoDBMgr.getTCardInfoByCardId, a different lookup from the getTCardInfo used
        // by getMyCard and isMyCard.
        return JsonConversionUtil.toJson(TCardInfoDBMgr.getInstance().getTCardInfoByCardId(cardId));
    }

    /**
     * 从本地数据域查询账号卡片
     *
     * @param cardId 要查询的cardId号
     * @return 查询到的卡片信息
     */
    @RouterPath("/getAccountCardByTcardUrl")
    public String getAccountCardByTcardUrl(long cardId) {
        // Reads the account-card store through AccountCardDBMgr instead of the TCardInfo store
        // used by the other lookups.
        return JsonConversionUtil.toJson(AccountCardDBMgr.getInstance().getAccountCardByCardId(cardId));
    }
}
