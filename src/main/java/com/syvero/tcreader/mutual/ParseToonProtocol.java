/*
 * Dispatches a custom-scheme route to the screen or action it names. The route text, with any
 * "?params" tail cut off, selects a switch case. Each case takes its arguments either from the
 * passed OpenMwapInfo or from the payload that remains after removing route plus "?params=" from a
 * space-free copy of the protocol. Cases fill the shared params map and hand it to UriOpener,
 * TCardModuleRouter, TCReaderTools or TcreaderOpenFrameAssist, so the map's contents matter only
 * to the call in progress. A route that matches no case does nothing.
 */
package com.syvero.tcreader.mutual;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcardcommon.utils.permissions.PermissionsMgr;
import com.syvero.tcreader.bean.OpenAppInfo;
import com.syvero.tcreader.config.TcreaderConfig;
import com.syvero.tcreader.mwap.appui.bean.AppDispaly;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.utils.UriOpener;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;

public class ParseToonProtocol {

    /**
     * One map reused by every call; each branch that sends it clears it first (the openAssist
     * helpers clear it themselves).
     */
    private HashMap params = new HashMap();
    private TcreaderOpenFrameAssist openAssist = new TcreaderOpenFrameAssist();
    /**
     * protocol must not be null; appInfo must not be null for the branches that read it.
     */
    public void parseToonProtocol(Activity activity, String protocol ,  OpenMwapInfo appInfo){
        // The space-free copy keeps the "?params=" payload for the branches below; the switch runs
        // on protocol, which keeps any spaces.
        String noSpaceProtocol = protocol.replaceAll(" ", "");
        // The test is contains, so the tail is cut wherever "?params" appears. A route without it
        // is switched on unchanged, which lets a bare route such as the tmail route match its
        // case.
        if (protocol.contains("?params")){
            protocol = TCReaderTools.cutOutString(protocol, "?params");
        }
        // A String switch matches by equals, so a route that differs in case, still holds spaces
        // or carries extra text falls to default.
        switch (protocol){
            //exchangeCardView
            case TcreaderConfig.TOON_PROTOCOL_EXCHANGECARDVIEW:
                params.clear();

                // Null or empty values become "" so every key reaches the contact route; fromWhere
                // is an int and goes in as it is.
                params.put("publishDomain", !TextUtils.isEmpty(appInfo.getPublishDomain()) ? appInfo.getPublishDomain() : "");
                params.put("myTCardUrl",  !TextUtils.isEmpty(appInfo.getFromCardUrl()) ? appInfo.getFromCardUrl(): "");
                params.put("friendTCardUrl",  !TextUtils.isEmpty(appInfo.getToCardUrl()) ? appInfo.getToCardUrl(): "");
                params.put("myCardId",  !TextUtils.isEmpty(appInfo.getMyCardId()) ? appInfo.getMyCardId(): "");
                params.put("friendCardId",  !TextUtils.isEmpty(appInfo.getCardId()) ? appInfo.getCardId(): "");
                params.put("friendUserDomain",  !TextUtils.isEmpty(appInfo.getCardDomain()) ? appInfo.getCardDomain(): "");
                params.put("fromWhere",  appInfo.getFromWhere());
                UriOpener.open(activity, "contact", "/exchangeCardView", params);
                break;

            case TcreaderConfig.TOON_PROTOCOL_OPENORACTIVITY://qr activity open
                params.clear();

                params.put("tcardUrl", !TextUtils.isEmpty(appInfo.getToCardUrl()) ? appInfo.getToCardUrl() : "");
                final String cardIdStr = appInfo.getCardId();
                // cardId is put only when isNumeric accepts the text. A numeric string beyond the
                // long range would make Long.parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(cardIdStr) && TCReaderTools.isNumeric(cardIdStr)) {
                    long cardId = Long.parseLong(cardIdStr);
                    params.put("cardId", cardId);
                }
                params.put("userDomain", !TextUtils.isEmpty(appInfo.getCardDomain()) ? appInfo.getCardDomain() : "");
                // A skipped cardId is sent as 0. The cast cannot fail because only a Long is ever
                // stored under that key.
                new TCardModuleRouter().openQRActivity(activity, params.containsKey("cardId") ? (Long) params.get("cardId") : 0, (String) params.get("tcardUrl"), 0);
                break;
            case TcreaderConfig.TOON_PROTOCOL_OPENCHAT:
                params.clear();
                // Unlike the tmail helper, this case always puts myTmail, even when it is null.
                params.put("sessionType", TcreaderConfig.SESSION_TYPE_SIMPLE_CHAR);
                params.put("myTmail", appInfo.getmTmail());
                params.put("talkerTmail", appInfo.getTalkerTmail());
                params.put("backType",TcreaderConfig.TCREADER_CONTRO_VIEW_BACK);
                UriOpener.open(activity, "message", "/openChat", params);
                break;
            case  TcreaderConfig.TOON_PROTOCOL_APPDISPLAY:
                String gsonData = noSpaceProtocol.replace(TcreaderConfig.TOON_PROTOCOL_APPDISPLAY+ TcreaderConfig.TOON_PROTOCOL_PARAMS,"");
                AppDispaly appDisplay = JsonConversionUtil.fromJson(gsonData, AppDispaly.class);
                // When appDisplay is null, nothing opens and params keeps the previous call's
                // entries until the next clear.
                if (appDisplay != null) {
                    params.clear();

                    OpenAppInfo openAppInfo = new OpenAppInfo();
                    openAppInfo.setAppId(!TextUtils.isEmpty(appDisplay.getAppId()) ? appDisplay.getAppId(): "");
                    openAppInfo.setAuthFlag(!TextUtils.isEmpty(appDisplay.getAuthFlag()) ? appDisplay.getAuthFlag(): "");
                    openAppInfo.setPublicFlag(appDisplay.getPublicFlag());
                    openAppInfo.setCardId(appDisplay.getCardId());
                    openAppInfo.setCardAppRelationId(appDisplay.getCardAppRelationId());
                    // appInfo travels as a JSON string in which a missing appId or authFlag
                    // becomes "", while the appId key below carries the raw value, which may be
                    // null.
                    String appInfoStr = JsonConversionUtil.toJson(openAppInfo);

                    params.put("appUrl", appDisplay.getUrl());
                    params.put("appId", appDisplay.getAppId());
                    params.put("appInfo", appInfoStr);
                    params.put("appParams",null);
                    params.put("userInfo",null);
                    params.put("token",null);
                    UriOpener.open(activity, "tnwebappui", "/openapp", params);
                }
                break;
            case TcreaderConfig.TOON_PROTOCOL_LINK:// tmail地址走邮件，www补全http://，http/https直接打开
                String linkData = noSpaceProtocol.replace(TcreaderConfig.TOON_PROTOCOL_LINK+ TcreaderConfig.TOON_PROTOCOL_PARAMS,"");
                AppDispaly linkDisplay = JsonConversionUtil.fromJson(linkData, AppDispaly.class);
                if (linkDisplay != null && !TextUtils.isEmpty(linkDisplay.getLinkUrl())) {
                    String link = linkDisplay.getLinkUrl().toLowerCase();
                    // A tmail link opens a chat whose talker address is the link text itself;
                    // appInfo's fromWhere decides whether myTmail is sent.
                    if(link.contains("@tmail.syvero.com")) {
                        openAssist.jumpToTmailofToonProtocol(activity, params, appInfo.getFromWhere(), appInfo.getmTmail(), link);
                    } else {
                        if (link.startsWith("www")) {
                            link = "http://" + link;
                            openAssist.jumpToLink(activity, params, link);
                        } else if(link.startsWith("http") || link.startsWith("https")){
                            openAssist.jumpToLink(activity, params, link);
                        }
                    }
                }
                break;
             case TcreaderConfig.TOON_PROTOCOL_OPENPHONE:
                // Without the contacts permission the route is ignored; no permission request is
                // made here.
                if(PermissionsMgr.getInstance().hasPermission(activity,
                        Manifest.permission.READ_CONTACTS)) {
                    // The payload goes to TcReaderOperation as raw text, not parsed as JSON as in
                    // the app and link cases.
                    String phoneParams = noSpaceProtocol.replace(TcreaderConfig.TOON_PROTOCOL_OPENPHONE + TcreaderConfig.TOON_PROTOCOL_PARAMS, "");
                    TCReaderTools.TcReaderOperation(activity, TcreaderConfig.CALL_PHONE_PARAMS, phoneParams);
                }
                break;
            case TcreaderConfig.TOON_PROTOCOL_OPENEMAIL:
                // Email follows the same raw-payload path as phone, but with no permission check.
                String mailParams = noSpaceProtocol.replace(TcreaderConfig.TOON_PROTOCOL_OPENEMAIL + TcreaderConfig.TOON_PROTOCOL_PARAMS, "");
                TCReaderTools.TcReaderOperation(activity, TcreaderConfig.SEND_MAIL_PARAMS, mailParams);
                break;
            case TcreaderConfig.TOON_PROTOCOL_OPENETMAIL:
                // This case ignores any payload; both tmail addresses come from appInfo.
                openAssist.jumpToTmailofToonProtocol(activity,params,appInfo.getFromWhere(),appInfo.getmTmail(),appInfo.getTalkerTmail());
                break;
            case TcreaderConfig.TOON_PROTOCOL_OPEN_BIG_ICON:
                String avatarJson = noSpaceProtocol.replace(TcreaderConfig.
                        TOON_PROTOCOL_OPEN_BIG_ICON + TcreaderConfig.TOON_PROTOCOL_PARAMS, "");
                // Zoom 0 and default icon 0, so PhotoPreViewActivity gets no imageIcon extra.
                openAssist.openBigIcon(activity,avatarJson,0,0);
                break;
            default:
                break;
        }
    }
}
