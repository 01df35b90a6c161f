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
        // Takes the first card returned by the router. Returns null when there are no cards or the
        // first entry is null.
        TCardInfo defaultTCard = null;
        List<TCardInfo> tCardInfos = null;
        TCardModuleRouter cardRouter = new TCardModuleRouter();
        tCardInfos = cardRouter.getAllMyCards();
        if (tCardInfos != null && tCardInfos.size() > 0) {
            defaultTCard = tCardInfos.get(0) == null ? null : tCardInfos.get(0);
        }

        return defaultTCard;
    }

    public static TCardInfo getTCardInfo(long cardid, String MyUserDomain) {
        TCardInfo defaultTCard = null;
        TCardModuleRouter cardRouter = new TCardModuleRouter();
        // The router returns the card as JSON, which is parsed into TCardInfo. What a missing card
        // yields depends on JsonConversionUtil.
        String result = cardRouter.getMyCard(cardid, MyUserDomain);
        defaultTCard = JsonConversionUtil.fromJson(result, TCardInfo.class);
        return defaultTCard;
    }

    /**
     * mwapinfo must be non-null. It is changed in place and returned. Null or empty strings are
     * stored as "". Note the mapping: mTcardUrl goes to fromCardUrl, and the friend id and domain
     * go to cardId and cardDomain.
     */
    public static OpenMwapInfo setmWapInfo(String toCardUrl, String aspect, String myCardId, String MyUserDomain,
                                           String mTcardUrl, String mFriendCardId, String mFriendUserDomain,
                                           String key, int fromWhere, OpenMwapInfo mwapinfo) {
        mwapinfo.setToCardUrl(TextUtils.isEmpty(toCardUrl) ? "" : toCardUrl);
        mwapinfo.setAspect(TextUtils.isEmpty(aspect) ? "" : aspect);
        mwapinfo.setMyCardId(TextUtils.isEmpty(myCardId) ? "" : myCardId);
        mwapinfo.setMyUserDomain(TextUtils.isEmpty(MyUserDomain) ? "" : MyUserDomain);
        mwapinfo.setFromCardUrl(TextUtils.isEmpty(mTcardUrl) ? "" : mTcardUrl);
        mwapinfo.setCardId(TextUtils.isEmpty(mFriendCardId) ? "" : mFriendCardId);
        mwapinfo.setCardDomain(TextUtils.isEmpty(mFriendUserDomain) ? "" : mFriendUserDomain);
        mwapinfo.setKey(TextUtils.isEmpty(key) ? "" : key);
        mwapinfo.setFromWhere(fromWhere);
        return mwapinfo;
    }

    public static OpenMwapInfo setmWapInfos(String toCardUrl,
                                            OpenMwapInfo mwapinfo) {
        mwapinfo.setToCardUrl(TextUtils.isEmpty(toCardUrl) ? "" : toCardUrl);
        return mwapinfo;
    }
}
