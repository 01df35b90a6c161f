/*
 * Exposes a web bridge call, createSession, that parses JSON parameters into ChatWebParams and
 * opens a chat through MessageModuleRouter. When no own address is given, the own address is found
 * from the talker's domain.
 */
package com.syvero.tcontact.chatcontact;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.tutils.JsonConversionUtil;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;

/**
 * 创建单聊，查看详细信息
 */

@JSMoudle(group = "tcTemail", name = "chat")
public class ChatWebModule extends TNModule {
    @JSMethod(alias = "createSession")
    public void shutdown(Activity activity, String params, BridgeWebView view, ICallBackFunction backFunction) {
        if (!TextUtils.isEmpty(params)) {
            ChatWebParams chat = JsonConversionUtil.fromJson(params, ChatWebParams.class);
            if (chat != null) {
                if (!TextUtils.isEmpty(chat.getMyTmail())) {
                    new MessageModuleRouter().accordingRecordOpenChat(activity, chat.getTalkerTmail(), chat.getMyTmail(), TextUtils.isEmpty(chat.getSessionType()) ? 0 : Integer.parseInt(chat.getSessionType()), TextUtils.isEmpty(chat.getMsgId()) ? "" : chat.getMsgId(), chat.getBackType());
                } else if (!TextUtils.isEmpty(chat.getTalkerTmail())) {//带入对方的tmail则根据domain去匹配自己对应的tmail
                    int domainIndex = chat.getTalkerTmail().indexOf("@");
                    if (domainIndex > 0) {
                        String domain = chat.getTalkerTmail().substring(domainIndex);
                        String myTmail = ChatContactHelper.getMyTmailByDomain(domain);
                        new MessageModuleRouter().openNewContact(activity, chat.getTalkerTmail(), myTmail);
                    }
                }
            }
        }
    }
}
