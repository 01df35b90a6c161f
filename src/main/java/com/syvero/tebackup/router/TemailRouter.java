/*
 * Wraps AndroidRouter calls to the chat module: most methods put named arguments into a HashMap
 * and open a path under scheme "toon", host "chat", while loginTmail targets scheme "tmail", host
 * "message". The methods that return a CPromise do nothing until the caller invokes call() on it,
 * as the presenter does with returnOnMainThread().call(...). importCertSuccess and makeCerSuccess
 * call() right away and return nothing.
 */
package com.syvero.tebackup.router;

import android.app.Activity;
import android.content.Context;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemailRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "chat";

    /**
     * 导入证书
     */
    public CPromise importCertificates(String path, String temail, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("password", password);
        params.put("temail", temail);
        return AndroidRouter.open(SCHEME, HOST, "/importCertificate", params);
    }

    /**
     * 生成证书
     *
     */
    public CPromise makeCertificates(String tmail, String password, String tips) {
        // The address goes under the key "temail" whatever the parameter is named; tips is the
        // JSON string the presenter builds from MsgSealInfo.Tips.
        HashMap<String, Object> params = new HashMap<>();
        params.put("temail", tmail);
        params.put("password", password);
        params.put("tips", tips);
        return AndroidRouter.open(SCHEME, HOST, "/makeCertificate", params);
    }

    /**
     * 证书导入成功通知
     *
     * @param activity 当前页面
     */
    public void importCertSuccess(Activity activity, List<String> temailList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("temailList", temailList);
        // The Activity itself is put into the parameter map, so the router receives the live page
        // object, not a copy of its data.
        AndroidRouter.open(SCHEME, HOST, "/importCertSuccess", params).call();
    }

    public void makeCerSuccess(List temailList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("temailList", temailList);
        AndroidRouter.open(SCHEME, HOST, "/makeCertSuccess", params).call();
    }

    /**
     * The temails whose keys this device holds.
     */
    public CPromise<List<String>> getTemailList() {
        // Opened without a parameter map; the promise resolves to the list of addresses.
        return AndroidRouter.open(SCHEME, HOST, "/getTemailList");
    }

    public CPromise tsbGetBackFileInfo(ArrayList<String> files) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("files", files);
        return AndroidRouter.open(SCHEME, HOST, "/tsbGetBackFileInfo", params);
    }

    /**
     * 登录邮箱
     *
     * @param context context
     * @param temail  temail
     */
    public CPromise loginTmail(Context context, String temail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("tmail", temail);
        // Unlike the chat routes, this one passes the address under the key "tmail" and sends the
        // Context as a parameter value.
        return AndroidRouter.open("tmail", "message", "/loginTmail", params);
    }

}
