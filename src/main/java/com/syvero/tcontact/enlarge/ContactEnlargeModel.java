/*
 * Runs ContactEnlargeService requests on the io scheduler and delivers results on the Android main
 * thread through ContactEnlargeCallBack. Findability status comes back as a number and is turned
 * into a boolean. The contact upload reads the phone number through ExternalRouter. When the
 * server reports the upload error code, the upload clears the stored token and version so the next
 * upload starts from scratch.
 */
package com.syvero.tcontact.enlarge;

import android.text.TextUtils;

import com.syvero.tnetwork.exception.RxError;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactEnlargeModel {

    /**
     * Server error code that uploadContact treats as an invalid user token and version.
     */
    private final int UPLOAD_ERROR_CODE = 30005;


    public void getTemailFindable(String temail, final ContactEnlargeCallBack callBack) {
        String domain = ContactEnlargeConfigUtils.getDomainByTemail(temail);
        ContactEnlargeService.getTemailFindable(temail, domain).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.fail(e);
                }
            }

            @Override
            public void onNext(Object o) {
                if (callBack != null) {
                    // The value is cast to Double, so a non-numeric response throws inside onNext.
                    // A negative value fails with "gone", 0 gives false and any positive value,
                    // such as 2.0, gives true.
                    Double searchStatus = (Double) o;
                    if (searchStatus < 0) {
                        callBack.fail(new RuntimeException("gone"));
                    } else {
                        callBack.success(searchStatus > 0 ? true : false);
                    }
                }
            }
        });
    }

    /**
     * On success the raw response object goes to the callback unchanged.
     */
    public void setTemailFindable(String temail, boolean isFindable, final ContactEnlargeCallBack callBack) {
        ContactEnlargeService.setTemailFindable(temail, isFindable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.fail(e);
                }
            }

            @Override
            public void onNext(Object o) {
                if (callBack != null) {
                    callBack.success(o);
                }
            }
        });
    }


    public void bindTemailMobile(String mobile, String temail, final ContactEnlargeCallBack callBack) {
        // An empty mobile fails right away without a request; an empty temail or domain is caught
        // by the service, which returns an error Observable instead.
        if (TextUtils.isEmpty(mobile)) {
            if (callBack != null) {
                callBack.fail(new IllegalAccessException("mobile is empty"));
            }
        } else {
            String domain = ContactEnlargeConfigUtils.getDomainByTemail(temail);
            // The fixed country code is used and findability is always sent as true.
            ContactEnlargeService.bindTemailMobile(ContactEnlargeConfigUtils.COUNTRYCODE, domain, mobile, temail, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (callBack != null) {
                        callBack.fail(e);
                    }
                }

                @Override
                public void onNext(Object o) {
                    if (callBack != null) {
                        callBack.success(o);
                    }
                }
            });
        }
    }


    /**
     * 上传通讯录
     */
    public void uploadContact(List<Map<String, Object>> contacts, final ContactEnlargeCallBack callBack) {
        // ExternalRouter never returns null, so an unavailable number shows up as an empty string.
        final String mobile = ExternalRouter.getTelephoneNum();
        if (!TextUtils.isEmpty(mobile) && contacts != null) {
            ContactEnlargeService.uploadContact(ContactEnlargeConfigUtils.COUNTRYCODE, mobile, contacts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Map>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // After error code 30005, the next upload sends version 0 and no userToken,
                    // because the service omits an empty token. Other errors leave the stored
                    // values alone. callBack is used without a null check here, so it must be
                    // non-null.
                    if (e instanceof RxError) {
                        RxError rxError = (RxError) e;
                        if (rxError.errorCode == UPLOAD_ERROR_CODE) {
                            //usertoken 无效
                            ContactEnlargeConfigUtils.saveContactUploadToken("");
                            //version 无效
                            ContactEnlargeConfigUtils.saveContactUploadVersion(0L);
                        }
                    }
                    //交给上层，重新上传
                    callBack.fail(e);
                }

                @Override
                public void onNext(List<Map> maps) {
                    callBack.success(maps);
                }
            });
        } else {
            // A missing phone number or a null contact list fails with a plain Exception and no
            // request is made.
            callBack.fail(new Exception());
        }
    }

    /**
     * What success receives depends on the call: a Boolean for getTemailFindable, the raw response
     * for set and bind, and a List<Map> for uploadContact.
     */
    public interface ContactEnlargeCallBack {

        public void success(Object object);

        public void fail(Throwable throwable);
    }

}
