/*
 * Starts the screens the reader leads to: a photo preview, a message chat, a web app page and the
 * vCard reader. The chat and link helpers clear the caller's map, refill it and send it through
 * UriOpener, so whatever the map held before the call is lost. jumpToVCardReader turns the
 * relation string and TCardModuleRouter lookups into an isMySelf code. For codes 1 and 2 it adds
 * the owner's card id and tmail, then starts VcardReaderActivity for a result.
 */
package com.syvero.tcreader.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tcreader.bean.TCardInfo;
import com.syvero.tcreader.bean.VcardReaderBean;
import com.syvero.tcreader.config.TcreaderConfig;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.mwap.appui.utils.UriOpener;
import com.syvero.tcreader.mwap.appui.view.PhotoPreViewActivity;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tcreader.vcard.view.VcardReaderActivity;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.VPromise;

import java.util.HashMap;
import java.util.Map;

public class TcreaderOpenFrameAssist {


    /**
     * Starts the preview only when json is a JSON object with a non-empty "avatar" string; an
     * avatar that is not a string makes the cast throw ClassCastException.
     */
    public void openBigIcon(Activity activity, String json, int  zoom, int defaultIcon) {
        if (json != null){
            Map map = JsonConversionUtil.fromJsonMap(json);
            if (map != null){
                String imagePath = (String)map.get("avatar"); //传别的值无效
                if (!TextUtils.isEmpty(imagePath)){
                    Intent intent = new Intent(activity, PhotoPreViewActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("imageZoom", zoom);
                    // A defaultIcon of 0 leaves the imageIcon extra out rather than sending 0.
                    if (defaultIcon != 0){
                        intent.putExtra("imageIcon", defaultIcon);
                    }
                    activity.startActivity(intent);
                }
            }
        }
    }

    public void jumpToTmailofToonProtocol(Activity activity, HashMap params, int fromWhere, String myTmail, String talkerTmail) {
        params.clear();
        params.put("sessionType", TcreaderConfig.SESSION_TYPE_TMAIL_SIMPLE_CHAR);
        // fromWhere 0 leaves myTmail out of the chat params.
        if (fromWhere != 0) {
            params.put("myTmail", myTmail);
        }
        params.put("talkerTmail", talkerTmail);
        params.put("backType", TcreaderConfig.TCREADER_CONTRO_VIEW_BACK);
        UriOpener.open(activity, "message", "/openChat", params);
}

    public void jumpToLink(Activity activity, HashMap params, String link) {
        params.clear();
        // Only appUrl is sent, without the appId and appInfo keys that the app-display route adds.
        params.put("appUrl", link);
        UriOpener.open(activity, "tnwebappui", "/openapp", params);
    }

    public void jumpToVCardReader(Activity activity, String toVcardUrl, long cardId,
                                  long sCardId, String myTmail , String relation , int resultCode, VPromise promise){
        OpenVcardInfo vInfo = new OpenVcardInfo();
        vInfo.setResultCode(resultCode);
        vInfo.setToCardId(cardId);
        vInfo.setToCardUrl(toVcardUrl);
        // isMySelf codes: relation "1" gives 3. Relation "2" gives 1 or 2 from disposeRelation, or
        // 0 if no card is found. Any other relation, or none, gives 1 when isMyCard(cardId) is
        // true and 0 otherwise.
        int isMySelf = 0;
        TCardModuleRouter tcardRouter = new TCardModuleRouter();
        if (!TextUtils.isEmpty(relation) && TCReaderTools.isNumeric(relation)) {
            int relationInt = Integer.parseInt(relation);
            if (relationInt == 1) {
                isMySelf = 3;
            } else if (relationInt == 2) {
                isMySelf = disposeRelation(isMySelf, cardId, tcardRouter);
            } else {
                if (tcardRouter.isMyCard(cardId)) {
                    isMySelf = 1;
                }
            }
        } else {
            if (tcardRouter.isMyCard(cardId)) {
                isMySelf = 1;
            }
        }
        vInfo.setIsMySelf(isMySelf);

        if (isMySelf == 1 || isMySelf == 2) {
            //获取我的主名片 cardId
            TCardInfo myCardInfo = tcardRouter.getMyTCardInfo(sCardId <= 0 ? cardId : sCardId);
            if (myCardInfo != null) {
                String cardTmail = !TextUtils.isEmpty(myCardInfo.getTmail()) ? myCardInfo.getTmail() : "";
                vInfo.setmCardId(myCardInfo.getCardId());
                // A non-empty myTmail argument wins over the card's tmail, which itself falls back
                // to "".
                vInfo.setmTmail(TextUtils.isEmpty(myTmail) ? cardTmail : myTmail);
            }
        }
        Intent intent = new Intent(activity, VcardReaderActivity.class);
        intent.putExtra("vCardInfo", vInfo);
        if (promise != null) {
            intent.putExtra("promiseTag", promise.getTag());
        }
        // resultCode is both stored in vInfo and used as the request code, so the result returns
        // under the same number.
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Returns the incoming isMySelf unchanged when no card is found; otherwise it returns 1 for
     * card type 1 and 2 for any other type.
     */
    private int disposeRelation(int isMySelf,long cardId, TCardModuleRouter tcardRouter) {
        TCardInfo cardInfo = tcardRouter.getMyTCardInfo(cardId);
        if (cardInfo != null) {
            if (cardInfo.getCardType() == 1) {
                isMySelf = 1;
            } else {
                isMySelf = 2;
            }
        }
        return isMySelf;
    }

    public void openVcardDetails(Activity activity, VcardReaderBean openReaderParams, VPromise promise) {
        Intent intent = new Intent();
        intent.setClass(activity, VcardReaderActivity.class);
        intent.putExtra("openReaderParams", openReaderParams);
        // promise must not be null here, unlike in jumpToVCardReader, which checks it.
        intent.putExtra("promiseTag", promise.getTag());
        activity.startActivityForResult(intent, openReaderParams.getResultCode());
    }
}
