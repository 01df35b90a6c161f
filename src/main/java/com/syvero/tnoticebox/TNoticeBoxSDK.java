/*
 * Sets up the notice box for the logged-in user. On login, or through init, it stores the
 * application context and copies user fields from a router provider into BoxSpUtils preferences.
 * It then reads the push id and, while the stored registration flag is false, sends a user-bind
 * request on an io thread. A successful bind sets the flag to true, and logout clears it so the
 * next login binds again. The steps share state only through the static context, BoxSpUtils and
 * BoxDbService, and user data must be saved before the push id is checked.
 */
package com.syvero.tnoticebox;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.prinoren.annotation.mq.Subject;
import com.syvero.base.utils.DLog;
import com.syvero.tnoticebox.bean.OrginazationUserBindBean;
import com.syvero.tnoticebox.db.BoxDbService;
import com.syvero.tnoticebox.io.Api;
import com.syvero.tnoticebox.io.custom.AbsApiSubscriber;
import com.syvero.tnoticebox.util.BoxSpUtils;
import com.syvero.tpush.TPushClient;
import com.syvero.tutils.TAppManager;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class TNoticeBoxSDK {
    /**
     * Application context set by loginInit or init; it stays null until one of them has run.
     */
    private static  Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Runs as a subscriber to the login subject; any exception skips the remaining steps and makes
     * it return false.
     */
    @Subject("System.loginEvent")
    public boolean loginInit(Application application, Map paramsMap) {

        try {
            appContext = application.getApplicationContext();
            // Must come before initPushId, because register reads userId from BoxSpUtils;
            // otherwise a first bind would stop at the userId-null check.
            initUserData();
            initPushId(application);
            BoxDbService.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Only the registration flag is cleared; saved user id, mobile and tokens stay in BoxSpUtils
     * until the next saveParams overwrites them.
     */
    @Subject("System.logoutEvent")
    public boolean clearCache() {
        BoxSpUtils.getInstance().setRegStatus(false);
        return true;
    }



    /**
     * Same sequence as loginInit but without a try/catch, so any exception reaches the caller
     * instead of producing false.
     */
    public static boolean init(Context context, String s) {
        appContext=context.getApplicationContext();
        initUserData();
        initPushId(context);
        BoxDbService.getInstance().reset();
        return true;
    }

    /**
     * An empty push id only logs a warning; no bind is attempted and the stored push id keeps its
     * previous value.
     */
    private static void initPushId(Context context) {
        String pushId = TPushClient.getPushId(context);
        if (!TextUtils.isEmpty(pushId)) {
            checkRegStatus(pushId);
        } else {
            DLog.w("init pushId is null");
        }
    }


    public static void initUserData() {
        // The provider's reply is cast to a map of strings; a missing key yields null, which
        // saveParams then skips.
        HashMap<String, Object> hashMap = (HashMap<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        if (hashMap != null) {
            String personToken = (String) hashMap.get("personToken");
            String phoneNum = (String) hashMap.get("phoneNum");
            String userId = (String) hashMap.get("userId");
            String userToken = (String) hashMap.get("userToken");
            saveParams(personToken, phoneNum, userId, userToken);
        }else{
            DLog.e("[TNoticeBox]","=====没有找到TUserProvider");
        }
    }

    /**
     * Each non-empty value overwrites the stored one, while null or empty keeps the previous
     * value; a login map without phoneNum, for example, leaves the old mobile in place.
     */
    public static void saveParams(String personToken, String mobile, String userId, String userToken) {
        if (!TextUtils.isEmpty(userId)) {
            BoxSpUtils.getInstance().setUserId(userId);
        }
        if (!TextUtils.isEmpty(mobile)) {
            BoxSpUtils.getInstance().setMobile(mobile);
        }
        if (!TextUtils.isEmpty(personToken)) {
            BoxSpUtils.getInstance().setPersonToken(personToken);
        }
        if (!TextUtils.isEmpty(userToken)) {
            BoxSpUtils.getInstance().setUserToken(userToken);
        }

    }
    /**
     * The push id is always stored, but a bind is sent only while the flag is false; once bound,
     * later calls just refresh the stored push id.
     */
    public static void checkRegStatus(String pushId){
        if(TextUtils.isEmpty(pushId)){
            DLog.w("checkRegStatus pushId is null");
        }else{
            BoxSpUtils.getInstance().setPushId(pushId);
            boolean pushBindStatus = BoxSpUtils.getInstance().getRegStatus();
            if(!pushBindStatus){
                register(pushId);
            }
        }
    }

    /**
     * Needs both a push id and a stored userId, or it logs and returns without a request.
     */
    private static void register(String pushId){

        if(TextUtils.isEmpty(pushId)){
            DLog.e("register notice box failed , pushId is null");
        }else{
            String userId = BoxSpUtils.getInstance().getUserId();
            if(TextUtils.isEmpty(userId)){
                DLog.e("register notice box failed , userId is null");
            }else{

                // The bind request carries the int meta-data value named toon_app_type.
                int toonType = TAppManager.getIntMetaData("toon_app_type");
                Map<String, Object> map = new HashMap<>();
                String cellPhone = BoxSpUtils.getInstance().getMobile();
                map.put("cellPhone", cellPhone);
                // The organization list comes straight from the router provider and may be null.
                map.put("orgUserInfos", getOrgIds());
                map.put("pushId", pushId);
                map.put("toonType", toonType);
                map.put("userId", userId);
                map.put("platform", "android");

                if (!TextUtils.isEmpty(pushId)) {
                    Api.getNoticeService().userBind(map)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new AbsApiSubscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                protected void onSuccess(Boolean aBoolean) {
                                    DLog.d("====绑定成功====");
                                    // Only success sets the flag; an error leaves it false, so the
                                    // next checkRegStatus tries the bind again.
                                    BoxSpUtils.getInstance().setRegStatus(true);



                                }
                                @Override
                                protected void onError(String msg, int errorCode) {

                                }
                            });
                }
            }
        }

    }

    /**
     * The provider's value is cast unchecked to the bean list.
     */
    public static List<OrginazationUserBindBean> getOrgIds(){
        return (List<OrginazationUserBindBean>) AndroidRouter.open("toon", "OrginazationProvider", "/getOrgIds").getValue();
    }


    /**
     * Instance method, unlike init; it closes the shared database service.
     */
    public boolean release() {
        BoxDbService.getInstance().close();
        return true;
    }


}
