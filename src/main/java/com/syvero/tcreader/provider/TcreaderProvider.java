/*
 * Exposes the card reader's entry points on the router under scheme "toon" and host
 * "TcreaderProvider". One route parses a scanned string into a card URL and a card id. The other
 * two check their arguments and hand off to TcreaderOpenFrameAssist. Any invalid input ends in an
 * error toast and no navigation.
 */
package com.syvero.tcreader.provider;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcardcommon.utils.ToastUtil;
import com.syvero.tcreader.R;
import com.syvero.tcreader.bean.VcardReaderBean;
import com.syvero.tcreader.mutual.TcreaderOpenFrameAssist;
import com.syvero.tcreader.utils.TCReaderTools;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The router provider of the card reader for SDK
 */
@RouterModule(host = "TcreaderProvider", scheme = "toon")
public class TcreaderProvider implements IRouter {

    @RouterPath("/openTcreaderForScan")
    public void openTcreaderForScan(Activity activity, String scanResult, long cardId, int resultCode){
        if(activity == null){
            return;
        }
        String vCardUrl = null;
        if(!(TextUtils.isEmpty(scanResult)) && scanResult.contains("#")){
            try {
                String afterHash = scanResult.substring(scanResult.indexOf("#")+1);
                vCardUrl = afterHash.substring(afterHash.indexOf(":")+1);
            } catch (Exception e) {
                if(scanResult.startsWith("tcard://")){
                    vCardUrl = scanResult;
                }
            }
        }

        if(TextUtils.isEmpty(vCardUrl) || !vCardUrl.contains("#cardId:")){
            ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
            return;
        }
        String vcardUrlItem = vCardUrl.substring(0, vCardUrl.indexOf("#cardId:"));
        String cardIdStr = vCardUrl.substring(vCardUrl.indexOf("#cardId:")+8);
        // The caller's cardId is kept only when the id text is empty or fails isNumeric; otherwise
        // the parsed value replaces it, so a parsed "0" still ends in the error below.
        if(!(TextUtils.isEmpty(cardIdStr)) && TCReaderTools.isNumeric(cardIdStr)){
            cardId = Long.parseLong(cardIdStr);
        }
        if(TextUtils.isEmpty(vcardUrlItem) || cardId <= 0L){
            ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
            return;
        }
        // Scan opens pass no secondary card id, Tmail, relation or promise.
        new TcreaderOpenFrameAssist().jumpToVCardReader(activity, vcardUrlItem, cardId, 0, null, null, resultCode, null);
    }

    @RouterPath("/openVcardReader")
    public void openVcardReader(Activity activity, String vcardUrl, long cardId, long sCardId, String myTmail, String relation, int resultCode, VPromise promise) {
        // Rejects only when both the id and the URL are missing; either one alone is passed on.
        if (cardId == 0 && TextUtils.isEmpty(vcardUrl)) {
            ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
            return;
        }
        TcreaderOpenFrameAssist openAssist = new TcreaderOpenFrameAssist();
        openAssist.jumpToVCardReader(activity, vcardUrl, cardId, sCardId, myTmail, relation, resultCode, promise);
    }

    @RouterPath("/openVcardDetails")
    public void openVcardDetails(Activity activity, VcardReaderBean openReaderParams, VPromise promise) {
        if(openReaderParams == null){
            ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
            return;
        }
        TcreaderOpenFrameAssist openAssist = new TcreaderOpenFrameAssist();
        openAssist.openVcardDetails(activity, openReaderParams, promise);
    }
}
