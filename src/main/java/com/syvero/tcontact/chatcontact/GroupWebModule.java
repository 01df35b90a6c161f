/*
 * Exposes a web bridge call, selectMember, that parses JSON into GroupWebParams, posts it on the
 * RxBus when it carries members, and closes the calling activity.
 */
package com.syvero.tcontact.chatcontact;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.tutils.JsonConversionUtil;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;

/**
 * 群成员选择
 */

@JSMoudle(group = "tcTemail", name = "group")
public class GroupWebModule extends TNModule {
    /**
     * A non-empty member list is sent, then the activity finishes. A missing list only finishes
     * it. A present but empty list, empty params or a null parse result leave the activity open.
     */
    @JSMethod(alias = "selectMember")
    public void shutdown(Activity activity, String params, BridgeWebView view, ICallBackFunction backFunction) {
        if (!TextUtils.isEmpty(params)) {
            GroupWebParams groupParams = JsonConversionUtil.fromJson(params, GroupWebParams.class);
            if (groupParams != null && groupParams.getMembers() != null && groupParams.getMembers().size() > 0) {
                RxBus.getInstance().send(groupParams);
                activity.finish();
            }else if (groupParams != null && groupParams.getMembers()==null){//返回上个界面
                activity.finish();
            }
        }
    }
}
