/*
 * Wraps the card module's routes on scheme "toon". Queries go to host "tcardDBProvider" and read a
 * value from the promise, while UI actions and tag operations go to host "tcardProvider". Card
 * data arrives as JSON strings, which JsonConversionUtil parses into TCardInfo; an empty string
 * gives null. Most calls attach a Reject that logs through printErrorLog or printLog, but
 * getAllMyCards, getMyCard and openCardHolderActivity attach none. The QR screen is opened
 * directly through OpenCardAssist rather than through the router.
 */
package com.syvero.tcreader.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcreader.bean.EditVcardParams;
import com.syvero.tcreader.bean.TCardInfo;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 名片相关Router
 */
public class TCardModuleRouter extends BaseModuleRouter {
    /**
     * host_db serves stored card data and host serves screens and tag actions; picking the wrong
     * one sends the call to the other provider.
     */
    private String scheme = "toon";
    private String host_db = "tcardDBProvider";
    private String host = "tcardProvider";
    private String path_getTCardInfo = "/getTCardInfoByTcardUrl";
    private String path_isMyCard = "/isMyCard";
    private String path_getMyCard = "/getMyCard";
    private String path_addTag = "/addTag";
    private String path_deleteTag = "/deleteTag";
    private String path_isAlreadyTag = "/isAlreadyTag";
    private String path_openQRActivity = "/openQRActivity";
    private String path_openCardHolderActivity = "/openCardHolderActivity";
    private String path_getAccountCardByTcardUrl = "/getAccountCardByTcardUrl";
    private String path_getVCardInfo = "/getVCardInfo";
    private String path_openCardEditInfoActivity = "/openCardEditInfoActivity";
    private String path_openEditVCard = "/openEditVCard";

    /**
     * 根据对象编号获取单个名片的信息
     *
     * @param cardId
     * @return
     */
    public TCardInfo getMyTCardInfo(long cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        // The route value is cast to String, so any other type throws ClassCastException here,
        // while a null value passes through.
        String cardJson = (String) AndroidRouter.open(scheme, host_db, path_getTCardInfo, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host_db, path_getTCardInfo, e);
                    }
                });

        TCardInfo tCardInfo = null;

        // Null or empty JSON yields null, so callers must null-check the result.
        if (!TextUtils.isEmpty(cardJson)) {
            tCardInfo = JsonConversionUtil.fromJson(cardJson, TCardInfo.class);
        }
        return tCardInfo;
    }

    /**
     * 根据对象编号判断该名片是否为自己的
     *
     * @param cardId
     * @return
     */
    public boolean isMyCard(long cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        // A failed route or a missing value counts as not mine.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host_db, path_isMyCard, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host_db, path_isMyCard, e);
                    }
                }));
    }

    /**
     * 获取本地名片夹中的所有名片
     *
     * @return
     */
    public List<TCardInfo> getAllMyCards() {
        // The path is written inline rather than kept in a field, and no argument map is sent.
        CPromise cPromise = AndroidRouter.open(scheme, host_db, "/getAllMyCardsForLocal");
        String jsonInfo = (String) cPromise.getValue();
        // Returns null, not an empty list, when the route gives no JSON.
        if (TextUtils.isEmpty(jsonInfo)) {
            return null;
        }
        return JsonConversionUtil.fromJsonList(jsonInfo, TCardInfo.class);
    }

    /**
     * 名片查询（查询本地名片夹）
     *
     * @param cardId
     * @param userDomain
     * @return
     */
    public String getMyCard(long cardId, String userDomain) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("userDomain", userDomain);
        // Returns the raw JSON string from the route without parsing it, and attaches no Reject.
        return (String) AndroidRouter.open(scheme, host_db, path_getMyCard, map).getValue();
    }

    /**
     * 进入名片夹
     * @param activity
     * @param resultCode
     */
    public void openCardHolderActivity(Activity activity, int resultCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("resultCode", resultCode);
        // Fire and forget with no Reject handler, so failures are not logged here.
        AndroidRouter.open(scheme, host, path_openCardHolderActivity, map).call();
    }

    /**
     * 获取账户名片信息
     * @param cardId
     * @return
     */
    public TCardInfo getAccountCardByTcardUrl(long cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        String cardJson = (String) AndroidRouter.open(scheme, host_db, path_getAccountCardByTcardUrl, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Unlike the other lookups, a failure is logged with printLog, and the
                        // exception is not passed on.
                        printLog(getClass().getSimpleName(), scheme, host_db, path_getAccountCardByTcardUrl);
                    }
                });

        TCardInfo tCardInfo = null;

        if (!TextUtils.isEmpty(cardJson)) {
            // Same JSON-to-TCardInfo parse as getMyTCardInfo; null or empty text gives null.
            tCardInfo = JsonConversionUtil.fromJson(cardJson, TCardInfo.class);
        }
        return tCardInfo;
    }

    /**
     * 判断是否为标签
     * @param cardId
     * @return
     */
    public Boolean isAlreadyTag(long cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        // The cast lets null through, so this boxed Boolean is null whenever getValue yields null;
        // unboxing it without a check throws NullPointerException.
        return (Boolean) AndroidRouter.open(scheme, host, path_isAlreadyTag, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host, path_isAlreadyTag, e);
                    }
                });
    }

    /**
     * 添加标签
     * @param cardId
     * @return
     */
    public Observable<Object> addTag(long cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        // The route is expected to yield an rx Observable for the caller to subscribe to. The
        // unchecked cast throws ClassCastException if the route yields another type, and null
        // passes through.
        return (Observable<Object>) AndroidRouter.open(scheme, host, path_addTag, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host, path_addTag, e);
                    }
                });
    }

    /**
     * 删除标签
     * @param cardId
     * @return
     */
    public Observable<Object> deleteTag(long cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        // Mirrors addTag on the delete path, with the same cast and null behaviour.
        return (Observable<Object>) AndroidRouter.open(scheme, host, path_deleteTag, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host, path_deleteTag, e);
                    }
                });
    }

    /**
     * 名片的二维码
     * @param activity
     * @param cardId
     * @param toVcardUrl
     * @param requstCode
     */
    public void openQRActivity(Activity activity, long cardId, String toVcardUrl, int requstCode) {
        // Bypasses the router; OpenCardAssist takes the URL before the card id, with null in the
        // fourth slot.
        new OpenCardAssist().openQRActivity(activity, toVcardUrl, cardId, null, requstCode);
    }

    /**
     * 获取名片详情的字段
     * @return
     */
    public String getVCardKV() {
        // Opens the route with no argument map and returns its value as a String.
        return (String) AndroidRouter.open(scheme, host, path_getVCardInfo)
                .getValue( new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(getClass().getSimpleName(), scheme, host, path_getVCardInfo);
                    }
                });
    }

    public void openCardEditInfoActivity(Activity activity, long cardId, String vcardInfoJson, boolean isfriend, int isRemark) {
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("cardId", cardId);
        input.put("vcardInfoJson", vcardInfoJson);
        input.put("isfriend", isfriend);
        input.put("isRemark", isRemark);
        // The request code is fixed at 101 for both edit screens, so their results cannot be told
        // apart by request code alone.
        input.put("requestCode", 101);
        AndroidRouter.open(scheme, host, path_openCardEditInfoActivity, input)
                .call( new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(getClass().getSimpleName(), scheme, host, path_getVCardInfo);
                    }
                });
    }

    public void openVCardEditInfoActivity(Activity activity, EditVcardParams params) {
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        // The whole EditVcardParams object goes under one key, unlike openCardEditInfoActivity,
        // which sends each field separately.
        input.put("params", params);
        input.put("requestCode", 101);
        AndroidRouter.open(scheme, host, path_openEditVCard, input)
                .call( new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(getClass().getSimpleName(), scheme, host, path_getVCardInfo);
                    }
                });
    }

}
