package com.syvero.tcontact.router;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通信录模块相关路由
 * 1、其他模块需要调用聊天联系人模块的接口 在里面添加方法
 * 2、方法名的意义
 * get：同步返回
 * open:异步返回   设置跳转的页面需要创建 需要在方法里阐述原因
 * save:用于在创建页面的返回时调用  接收intent 需要在方法里阐述原因
 */
public class TmailModuleRouter extends BaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "chat";
    private static final String path_getMyTemailList = "/getMyTemailList";
    private static final String path_getContact = "/getContact";
    private static final String path_getDomainList = "/getDomainList";
    private static final String path_getOrgDomainList = "/getOrgDomainList";
    private static final String path_syncContactList = "/syncContactList";
    private static final String path_syncSourceContactList = "/syncSourceContactList";
    private static final String path_getSourceContactList = "/getSourceContactList";
    private static final String path_searchSourceContact = "/searchSourceContact";

    public List<String> getMyTemailList() {
        // This is an unchecked cast of the raw value: element types are not checked, so a
        // non-String element fails only when it is read.
        return (List<String>)AndroidRouter.open(scheme, host, path_getMyTemailList).getValue();
    }

    public CdtpContact getContact(String mytemail, String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("mytemail", mytemail);
        param.put("temail", temail);
        // The contact arrives as a JSON string and is parsed into CdtpContact. The arguments come
        // in the order (mytemail, temail), the reverse of ChatContactModuleRouter.getContact.
        String contact = (String) AndroidRouter.open(scheme, host, path_getContact, param).getValue();
        return JsonConversionUtil.fromJson(contact, CdtpContact.class);
    }

    public CPromise getDomainList() {
        // This is the only promise-returning route in this class opened with no parameter map.
        return AndroidRouter.open(scheme, host, path_getDomainList);
    }

    public CPromise getOrgDomainList(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        return AndroidRouter.open(scheme, host, path_getOrgDomainList, param);
    }

    public CPromise syncContactList(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        return AndroidRouter.open(scheme, host, path_syncContactList, param);
    }

    public CPromise syncSourceContactList(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        return AndroidRouter.open(scheme, host, path_syncSourceContactList, param);
    }

    public CPromise getSourceContactList(String temail){
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        return AndroidRouter.open(scheme, host, path_getSourceContactList, param);
    }

    public CPromise searchSourceContact(String temail, String search){
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        // The search text goes under the key search, where ChatContactModuleRouter's searches use
        // searchTxt.
        param.put("search", search);
        return AndroidRouter.open(scheme, host, path_searchSourceContact, param);
    }
}
