package com.syvero.tcontact.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.tcontact.enlarge.ContactEnlargeModel;
import com.syvero.tcontact.listener.ResultCallBack;
import com.syvero.tcontact.model.AddressBookModel;
import com.syvero.tcontact.model.NewFriendModel;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.utils.ContactHelper;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通信录模块接口提供类
 * 1、其他模块需要调用通信录的接口在里面添加方法
 * 2、方法名的意义
 * get：同步返回
 * open:异步返回   设置跳转的页面需要创建 需要在方法里阐述原因
 * save:用于在创建页面的返回时调用  接收intent 需要在方法里阐述原因
 */
@RouterModule(host = "tcontactProvider", scheme = "toon")
public class TContactProvider implements IRouter {


    @RouterPath("/openSourceActivity")
    public void openSourceActivity(Context activity, String argId, String showTitle) {
        // The application context from AppContextUtils is passed on instead of the activity
        // argument, so this relies on TContactApplicationInit having run first.
        new OpenContactAssist().openSourceActivity(AppContextUtils.getAppContext(), argId, showTitle);
    }

    @RouterPath("/selectSourceActivity")
    public void selectSourceActivity(Context activity, String argId, String showTitle, int selectType, ArrayList<String> checkList,
                                     ArrayList<String> selectedList, VPromise promise) {
        // Only the promise's tag goes to OpenContactAssist, not the promise itself; a null promise
        // leaves the tag as the empty string rather than failing.
        String promiseTag = "";
        if (promise != null) {
            promiseTag = promise.getTag();
        }
        new OpenContactAssist().openSelectSourceActivity(AppContextUtils.getAppContext(), argId, showTitle, selectType,
                checkList, selectedList, promiseTag);
    }

    @RouterPath("/selectSourceParams")
    public void selectSourceParams(VPromise promise) {
        // Without a promise there is nowhere to deliver the result, so the helper is not called at
        // all.
        if (promise != null) {
            new ContactHelper().selectSourceParams(promise);
        }
    }

    @RouterPath("/getSourceParams")
    public void getSourceParams(VPromise promise) {
        if (promise != null) {
            if (promise != null) {
                new ContactHelper().getSourceParams(promise);
            }
        }
    }

    @RouterPath("/getMobileContactParams")
    public void getMobileContactParams(VPromise promise) {
        if (promise != null) {
            if (promise != null) {
                new ContactHelper().getMobileContactParams(promise);
            }
        }
    }

    @RouterPath("/getMobileContacts")
    public void getMobileContacts(Context activity, VPromise promise) {
        // The context is cast to Activity, so a caller passing a non-Activity context gets a
        // ClassCastException before the address book is read.
        new AddressBookModel().getAddressBook((Activity) activity, new ResultCallBack() {
            @Override
            public void success(Object result) {
                if (promise != null) {
                    promise.resolve(result);
                }
            }

            @Override
            public void fail(Object result) {
                if (promise != null) {
                    // The failure value is cast to Exception, so AddressBookModel must report
                    // failures as Exception instances, or the cast throws inside this callback.
                    promise.reject((Exception) result);
                }
            }
        });
    }

    /**
     * 绑定temail和手机号码
     */
    @RouterPath("/bindTemailMobile")
    public void bindTemailMobile(String mobile, String temail, VPromise promise) {
        new ContactEnlargeModel().bindTemailMobile(mobile, temail, new ContactEnlargeModel.ContactEnlargeCallBack() {
            @Override
            public void success(Object object) {
                if (promise != null) {
                    promise.resolve(object);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (promise != null) {
                    // Wrapping in RuntimeException lets any Throwable the model reports, including
                    // an Error, be passed to reject as an Exception.
                    promise.reject(new RuntimeException(throwable));
                }
            }
        });
    }

    @RouterPath("/setTemailFindable")
    public void setTemailFindable(String temail, boolean searchStatus, VPromise promise) {
        new ContactEnlargeModel().setTemailFindable(temail, searchStatus, new ContactEnlargeModel.ContactEnlargeCallBack() {
            @Override
            public void success(Object object) {
                if (promise != null) {
                    promise.resolve(object);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (promise != null) {
                    promise.reject(new RuntimeException(throwable));
                }
            }
        });
    }

    @RouterPath("/getTemailFindable")
    public void getTemailFindable(String temail, VPromise promise) {
        new ContactEnlargeModel().getTemailFindable(temail, new ContactEnlargeModel.ContactEnlargeCallBack() {
            @Override
            public void success(Object object) {
                if (promise != null) {
                    // Only a Boolean counts as the findable state: for example, a String "true"
                    // from the model rejects the promise with "Type is Error" instead of resolving
                    // it.
                    if (object instanceof Boolean) {
                        promise.resolve(object);
                    }else {
                        promise.reject(new RuntimeException("Type is Error"));
                    }
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (promise != null) {
                    promise.reject(new RuntimeException(throwable));
                }
            }
        });
    }

    /**
     * 判断通讯录是否已导入
     * @return boolean
     */
    @RouterPath("/isImported")
    public Boolean isImported() {
        SharedPreferencesUtil.getInstance();
        // Reports whether contacts were imported by reading the import_contacts preference flag.
        return SharedPreferencesUtil.getSpBoolean("import_contacts");
    }
    @RouterPath("/getNewFriend")
    public  List<Map<String, String>> getNewFriend() {
        // The list is returned directly as the route value, unlike getNewFriendNum, which answers
        // through the promise.
        return  NewFriendModel.getNewFriend();
    }

    @RouterPath("/getNewFriendNum")
    public void getNewFriendNum(VPromise promise) {

        NewFriendModel.getNewFriendNum(new NewFriendModel.NewFriendCallBack() {
            @Override
            public void success(Object object) {
                if (promise != null) {
                    promise.resolve(object);
                }
            }

            @Override
            public void fail(Throwable throwable) {
                if (promise != null) {
                    // This failure is wrapped in a plain Exception, where the other callbacks in
                    // this class use RuntimeException.
                    promise.reject(new Exception(throwable));
                }
            }
        });
    }

    /**
     * 打开新的朋友页面
     *
     * @param context  前一个界面的context
     */
    @RouterPath("/openNewFriendsActivity")
    public void openNewFriendsActivity(Context context) {
        // Unlike openSourceActivity, this passes the caller's own context through.
        new OpenContactAssist().openContactNewFriendsActivity(context);
    }


}
