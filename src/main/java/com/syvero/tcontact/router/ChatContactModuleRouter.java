package com.syvero.tcontact.router;

import android.content.Context;
import android.os.Bundle;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.CdtpVCardInfo;
import com.syvero.tcontact.bean.TNPGroupChat;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;
import com.tmail.common.BaseTitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天联系人相关路由
 * 1、其他模块需要调用聊天联系人模块的接口 在里面添加方法
 * 2、方法名的意义
 * get：同步返回
 * open:异步返回   设置跳转的页面需要创建 需要在方法里阐述原因
 * save:用于在创建页面的返回时调用  接收intent 需要在方法里阐述原因
 */
public class ChatContactModuleRouter extends BaseModuleRouter {
    /**
     * Scheme and host are shared by every route below, and each path constant must match the path
     * the chat-contact module answers on.
     */
    private static final String scheme = "toon";
    private static final String host = "chatcontact";
    private static final String path_importPhoneContacts = "/importPhoneContacts";
    private static final String path_updatePhoneContacts = "/updatePhoneContacts";
    private static final String path_getAllPhoneContacts = "/getAllPhoneContacts";
    private static final String path_getUnreadPhoneContacts = "/getUnreadPhoneContacts";
    private static final String path_readAllPhoneContacts = "/readAllPhoneContacts";
    private static final String path_getDefaultCardId = "/getDefaultCardId";

    private static final String path_buildVcard = "/buildVcard";
    private static final String path_parseVcard = "/parseVcard";
    private static final String path_isEmailAddress = "/isEmailAddress";
    private static final String path_getContact = "/getContact";
    private static final String path_getContactList = "/getContactList";
    private static final String path_searchContact = "/searchContact";
    private static final String path_searchWebContact = "/searchWebContact";
    private static final String path_getMyGroupList = "/getMyGroupList";
    private static final String path_openSingleFragment = "/openSingleFragment";
    private static final String path_registerGroupCustomExtra = "/registerGroupCustomExtra";

    public CPromise importPhoneContacts(ArrayList<CdtpContact> contacts) {
        Map<String, Object> param = new HashMap<>();
        // The contact list goes into the map as the object itself, not as JSON, unlike the JSON
        // strings the getters receive back.
        param.put("contacts", contacts);
        return AndroidRouter.open(scheme, host, path_importPhoneContacts, param);
    }

    public CPromise updatePhoneContacts(ArrayList<CdtpContact> contacts) {
        Map<String, Object> param = new HashMap<>();
        param.put("contacts", contacts);
        return AndroidRouter.open(scheme, host, path_updatePhoneContacts, param);
    }

    public List<CdtpContact> getPhoneContactsByPhoneNumber(String phoneNumber) {
        Map<String, Object> param = new HashMap<>();
        param.put("phoneNumber", phoneNumber);
        // As in getAllPhoneContacts, the route answers with a JSON string.
        String contacts = (String) AndroidRouter.open(scheme, host, path_getAllPhoneContacts, param).getValue();
        return JsonConversionUtil.fromJsonList(contacts, CdtpContact.class);
    }

    public List<CdtpContact> getAllPhoneContacts() {
        // The route answers with a JSON string, and the cast throws ClassCastException if it
        // answers with any other type.
        String contacts = (String) AndroidRouter.open(scheme, host, path_getAllPhoneContacts).getValue();
        return JsonConversionUtil.fromJsonList(contacts, CdtpContact.class);
    }

    public List<CdtpContact> getUnreadPhoneContacts() {
        String contacts = (String) AndroidRouter.open(scheme, host, path_getUnreadPhoneContacts).getValue();
        return JsonConversionUtil.fromJsonList(contacts, CdtpContact.class);
    }

    public void readAllPhoneContacts() {
        // call() dispatches the route, and nothing is read back.
        AndroidRouter.open(scheme, host, path_readAllPhoneContacts).call();
    }

    public int getDefaultCardId(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        // The cast to int unboxes the route's value, so that value must be a non-null Integer:
        // null throws NullPointerException, and any other type throws ClassCastException.
        return (int) AndroidRouter.open(scheme, host, path_getDefaultCardId, param).getValue();
    }

    public String buildVcard(CdtpVCardInfo vcardInfo) {
        Map<String, Object> param = new HashMap<>();
        param.put("vcardInfo", vcardInfo);
        return (String) AndroidRouter.open(scheme, host, path_buildVcard, param).getValue();
    }

    public CdtpVCardInfo parseVcard(String vcf) {
        Map<String, Object> param = new HashMap<>();
        param.put("vcf", vcf);
        // Unlike the contact getters, the parsed vCard arrives as a CdtpVCardInfo object and is
        // cast directly, with no JSON step.
        return (CdtpVCardInfo)AndroidRouter.open(scheme, host, path_parseVcard, param).getValue();
    }

    public boolean isEmailAddress(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        // A failed route or a missing value counts as not an email address.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host, path_isEmailAddress, param).getValue());
    }

    public CdtpContact getContact(String temail, String mytemail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        param.put("mytemail", mytemail);
        // The argument order is (temail, mytemail) here but (mytemail, temail) in
        // TmailModuleRouter.getContact, though both send the same two keys.
        String contact = (String)AndroidRouter.open(scheme, host, path_getContact, param).getValue();
        return JsonConversionUtil.fromJson(contact, CdtpContact.class);
    }

    public List<CdtpContact> getContactList(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        String contacts = (String) AndroidRouter. open(scheme, host, path_getContactList, param).getValue();
        return JsonConversionUtil.fromJsonList(contacts, CdtpContact.class);
    }

    public List<CdtpContact> searchContact(String temail, String searchTxt) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        param.put("searchTxt", searchTxt);
        String contacts = (String)AndroidRouter.open(scheme, host, path_searchContact, param).getValue();
        return JsonConversionUtil.fromJsonList(contacts, CdtpContact.class);
    }

    public List<CdtpContact> searchWebContact(String temail, String searchTxt) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        param.put("searchTxt", searchTxt);
        // This sends the same keys as searchContact; only the path differs, so the route alone
        // tells the two searches apart.
        String contacts = (String)AndroidRouter.open(scheme, host, path_searchWebContact, param).getValue();
        return JsonConversionUtil.fromJsonList(contacts, CdtpContact.class);
    }

    public List<TNPGroupChat> getMyGroupList(String temail) {
        Map<String, Object> param = new HashMap<>();
        param.put("temail", temail);
        // This is an unchecked cast: the element type is not verified, so a wrong element type
        // surfaces only when an element is read.
        return (List<TNPGroupChat>) AndroidRouter.open(scheme, host, path_getMyGroupList, param).getValue();
    }

    public void openSingleFragment(Context activity, String title, String requestAction,
                                   Bundle bundle, Class<? extends BaseTitleFragment> fragmentCls) {
        // The fragment class is sent as a Class object, not an instance, and title, requestAction
        // and bundle travel beside it under their own keys.
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("title", title);
        param.put("requestAction", requestAction);
        param.put("bundle", bundle);
        param.put("fragmentCls", fragmentCls);
        AndroidRouter.open(scheme, host, path_openSingleFragment, param).call();
    }

    public void registerGroupCustomExtra(String myTmail) {
        Map<String, Object> param = new HashMap<>();
        // The key here is spelled myTmail, unlike the temail keys the other routes in this class
        // use.
        param.put("myTmail", myTmail);
        AndroidRouter.open(scheme, host, path_registerGroupCustomExtra, param).call();
    }
}
