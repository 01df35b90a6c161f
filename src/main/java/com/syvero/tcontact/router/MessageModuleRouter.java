package com.syvero.tcontact.router;

import android.app.Activity;
import android.widget.ImageView;

import com.syvero.tcontact.config.ContactConfig;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天MessageFragment相关路由
 * 1、其他模块需要调用聊天MessageFragment的接口 在里面添加方法
 * 2、方法名的意义
 * get：同步返回
 * open:异步返回   设置跳转的页面需要创建 需要在方法里阐述原因
 * save:用于在创建页面的返回时调用  接收intent 需要在方法里阐述原因
 */
public class MessageModuleRouter extends BaseModuleRouter{
    private static final String scheme = "tmail";
    private static final String host = "message";
    private static final String path_openChat = "/openChat";
    private static final String path_openCardFrame = "/openCardFrame";
    private static final String path_getMyTmailList = "/getMyTmailList";
    private static final String path_registerDataInterface = "/registerDataInterface";
    private static final String path_showAvatar = "/showAvatar";
    private static final String path_openNewTmail = "/openNewTmail";
    private static final String path_openNewContact = "/openNewContact";
    private static final String path_accordingRecordOpenChat = "/accordingRecordOpenChat";

    public void openChat(Activity activity, String myTmail,
                         String talkerTmail, int backType) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("myTmail", myTmail);
        param.put("talkerTmail", talkerTmail);
        // The session type is fixed to ContactConfig.CHAT_SINGLE_MSG, so every chat opened here
        // carries it; accordingRecordOpenChat takes the session type from the caller instead.
        param.put("sessionType", ContactConfig.CHAT_SINGLE_MSG);
        param.put("backType", backType);
        AndroidRouter.open(scheme, host, path_openChat, param).call();
    }

    public void openCardFrame(Activity activity,String myTmail, String beVisitedTmail){
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("myTmail", myTmail);
        param.put("beVisitedTmail", beVisitedTmail);
        AndroidRouter.open(scheme, host, path_openCardFrame, param).call();
    }

    public CPromise getMyTmailList(int tmailType){
        Map<String, Object> param = new HashMap<>();
        param.put("tmailType", tmailType);
        // The CPromise is returned unread, and the caller attaches its own resolve and reject
        // handling.
        return AndroidRouter.open(scheme, host, path_getMyTmailList, param);
    }

    public void registerDataInterface(String businessType, String url){
        Map<String, Object> param = new HashMap<>();
        param.put("businessType", businessType);
        param.put("url", url);
        AndroidRouter.open(scheme, host, path_registerDataInterface, param).call();
    }

    public void showAvatar(String avatarUrl, int avatarType,String temail, ImageView view){
        Map<String, Object> param = new HashMap<>();
        param.put("avatarUrl", avatarUrl);
        param.put("avatarType", avatarType);
        param.put("temail", temail);
        // The target ImageView goes into the map by reference, alongside the url, avatar type and
        // temail.
        param.put("view", view);
        AndroidRouter.open(scheme, host, path_showAvatar, param).call();
    }

    public void openNewTmail(Activity activity, String talkerTmail, String myTmail){
        Map<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("talkerTmail", talkerTmail);
        param.put("myTmail", myTmail);
        AndroidRouter.open(scheme, host, path_openNewTmail, param).call();

    }

    /**
     * This sends the same three keys as openNewTmail and differs only in its path.
     */
    public void openNewContact(Activity activity, String talkerTmail, String myTmail){
        Map<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("talkerTmail", talkerTmail);
        param.put("myTmail", myTmail);
        AndroidRouter.open(scheme, host, path_openNewContact, param).call();
    }

    public void accordingRecordOpenChat(Activity activity, String talkerTmail,
                         String mTmail,int sessionType,String msgId, int backType) {
        Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("talkerTmail", talkerTmail);
        // This route takes mTmail and a msgId, where openChat sends myTmail and no message id, so
        // each key spelling must stay with the route it is sent to.
        param.put("mTmail", mTmail);
        param.put("sessionType", sessionType);
        param.put("msgId", msgId);
        param.put("backType", backType);
        AndroidRouter.open(scheme, host, path_accordingRecordOpenChat, param).call();
    }
}
