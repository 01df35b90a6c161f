/*
 * Static helpers that read the user's own cards through TCardModuleRouter and fill OpenMwapInfo
 * objects with launch parameters. getDefaultIdentity takes the first card from the router's list,
 * and getTCardInfo parses one card from the router's JSON. The two setmWapInfo variants write into
 * an OpenMwapInfo the caller supplies and return that same object.
 */
package com.syvero.tcreader.utils;

import android.text.TextUtils;

import com.syvero.tcreader.bean.TCardInfo;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tutils.JsonConversionUtil;

import java.util.List;

public class TCReaderLogicTools {

    /**
     * 获取默认身份
     */
    public static TCardInfo getDefaultIdentity() {
        // Returns null when the router gives a null or empty list; otherwise the router's ordering
        // decides which card counts as the default.
        TCardInfo defaultTCard = null;
        TCardModuleRouter cardRouter = new TCardModuleRouter();
        List<TCardInfo> tCardInfos = cardRouter.getAllMyCards();
        if (tCardInfos != null && tCardInfos.size() > 0) {
            defaultTCard = tCardInfos.get(0);
        }

        return defaultTCard;
    }

    /**
     * The router returns the card as a JSON string, and JsonConversionUtil maps that string onto
     * TCardInfo.
     */
    public static TCardInfo getTCardInfo(long cardId, String myUserDomain) {
        TCardModuleRouter cardRouter = new TCardModuleRouter();
        String result = cardRouter.getMyCard(cardId, myUserDomain);
        return JsonConversionUtil.fromJson(result, TCardInfo.class);
    }

    /**
     * mwapinfo must be non-null. It is changed in place and returned. Null or empty strings are
     * stored as "". Note the mapping: myTcardUrl goes to fromCardUrl, and the friend id and domain
     * go to cardId and cardDomain.
     */
    public static OpenMwapInfo setmWapInfo(String toCardUrl, String aspect, String myCardId, String myUserDomain,
                                           String myTcardUrl, String friendCardId, String friendUserDomain,
                                           String key, int fromWhere, OpenMwapInfo mwapinfo) {
        mwapinfo.setToCardUrl(TextUtils.isEmpty(toCardUrl) ? "" : toCardUrl);
        mwapinfo.setAspect(TextUtils.isEmpty(aspect) ? "" : aspect);
        mwapinfo.setMyCardId(TextUtils.isEmpty(myCardId) ? "" : myCardId);
        mwapinfo.setMyUserDomain(TextUtils.isEmpty(myUserDomain) ? "" : myUserDomain);
        mwapinfo.setFromCardUrl(TextUtils.isEmpty(myTcardUrl) ? "" : myTcardUrl);
        mwapinfo.setCardId(TextUtils.isEmpty(friendCardId) ? "" : friendCardId);
        mwapinfo.setCardDomain(TextUtils.isEmpty(friendUserDomain) ? "" : friendUserDomain);
        mwapinfo.setKey(TextUtils.isEmpty(key) ? "" : key);
        mwapinfo.setFromWhere(fromWhere);
        return mwapinfo;
    }

    /**
     * Writes only toCardUrl, storing null or empty as "". Every other field of mwapinfo keeps its
     * current value, so this can update an object that setmWapInfo has already filled.
     */
    public static OpenMwapInfo setmWapInfos(String toCardUrl,
                                            OpenMwapInfo mwapinfo) {
        mwapinfo.setToCardUrl(TextUtils.isEmpty(toCardUrl) ? "" : toCardUrl);
        return mwapinfo;
    }
}
