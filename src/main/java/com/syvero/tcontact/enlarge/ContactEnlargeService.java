/*
 * Builds signed requests to a lookup service. Each request carries the app id and a dataSign,
 * which is the MD5 hex of selected fields joined in a fixed order and followed by KEY. Invalid
 * input becomes Observable.error, so no request is sent. The contact upload sends the stored
 * version and token, saves the new ones from the reply, and then emits the temail contacts it
 * returned.
 */
package com.syvero.tcontact.enlarge;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.tcontact.utils.RequestUtils;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.TSystemUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ContactEnlargeService {

    /**
     * The host is resolved through HttpDns.firstIp once, when the class initialises; all four
     * endpoints post to it.
     */
    private static final String path_root = HttpDns.firstIp("api.lookup.example");

    /**
     * 获取用户的可搜索配置
     */
    public static Observable<Object> getTemailFindable(String temail, String domain) {
        Observable<Object> objectObservable;
        if (TextUtils.isEmpty(temail)) {
            objectObservable = Observable.error(new IllegalAccessException("temail is null"));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", ContactEnlargeConfigUtils.APPID);
            // The signature covers only temail and KEY; domain is sent but not signed.
            String signText = temail + ContactEnlargeConfigUtils.KEY;
            params.put("dataSign", encrypt32(signText));
            params.put("temail", temail);
            params.put("domain", domain);
            objectObservable = RequestUtils.requestPost(path_root, "/temailStatus", params, Object.class);
        }
        return objectObservable;
    }


    /**
     * 设置Temail是否可搜索
     */
    public static Observable<Object> setTemailFindable(String temail, boolean isFindable) {
        Observable<Object> objectObservable;
        if (TextUtils.isEmpty(temail)) {
            objectObservable = Observable.error(new IllegalAccessException("temail is null"));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", ContactEnlargeConfigUtils.APPID);
            // temail + searchStatus + key
            String signText = temail + (isFindable ? 1 : 0) + ContactEnlargeConfigUtils.KEY;
            params.put("dataSign", encrypt32(signText));
            params.put("searchStatus", isFindable ? 1 : 0);
            params.put("temail", temail);
            objectObservable = RequestUtils.requestPost(path_root, "/updateTmailStatus", params, Object.class);
        }
        return objectObservable;
    }

    /**
     * Temail与手机号绑定
     */
    public static Observable<Object> bindTemailMobile(String countryCode, String domain, String mobile, String temail, boolean isFindable) {

        Observable<Object> objectObservable;
        if (TextUtils.isEmpty(countryCode)
                || TextUtils.isEmpty(domain)
                || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(temail)) {
            objectObservable = Observable.error(new IllegalAccessException("param is null"));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("countryCode", countryCode);
            params.put("mobile", mobile);
            params.put("temail", temail);
            params.put("domain", domain);
            params.put("searchStatus", isFindable ? 1 : 0);
            // The concatenation order countryCode, mobile, temail, domain, status, KEY sets the
            // signature; the map's order does not matter.
            String signText = countryCode + mobile + temail + domain + (isFindable ? 1 : 0) + ContactEnlargeConfigUtils.KEY;
            params.put("dataSign", encrypt32(signText));
            //appid
            params.put("appId", ContactEnlargeConfigUtils.APPID);
            objectObservable = RequestUtils.requestPost(path_root, "/bindTemailMobile", params, Object.class);
        }

        return objectObservable;
    }


    /**
     * 通讯录上传
     */
    public static Observable<List<Map>> uploadContact(String countryCode, String mobile, List<Map<String, Object>> contacts) {
        Observable<List<Map>> listObservable;
        if (TextUtils.isEmpty(countryCode)
                || TextUtils.isEmpty(mobile)
                || contacts == null) {
            listObservable = Observable.error(new IllegalAccessException("param is null"));
        } else {
            Map<String, Object> requestBody = new HashMap<>();
            // These are read before the request. On the first upload the version is 0 and the
            // token is empty, so no userToken is sent.
            long versionLong = ContactEnlargeConfigUtils.getContactUploadVersion();
            String uploadToken = ContactEnlargeConfigUtils.getContactUploadToken();
            requestBody.put("countryCode", countryCode);
            requestBody.put("mobile", mobile);
            String deviceid = TSystemUtil.getDeviceId(AppContextUtils.getAppContext());
            requestBody.put("deviceId", deviceid);
            requestBody.put("version", versionLong);
            requestBody.put("contacts", contacts);
            //签名
            String signText = countryCode + mobile + deviceid + versionLong + ContactEnlargeConfigUtils.KEY;
            requestBody.put("dataSign", encrypt32(signText));
            requestBody.put("appId", ContactEnlargeConfigUtils.APPID);
            if (!TextUtils.isEmpty(uploadToken)) {
                requestBody.put("userToken", uploadToken);
            }
            Observable<Pair<MetaBean, Object>> pairObservable = ToonService.getInstance().addPostJsonRequest(path_root, "/uploadContact", requestBody);
            // Gson converts the raw response object into UploadContactOutput through the
            // TypeToken.
            listObservable = pairObservable.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UploadContactOutput>>() {
                @Override
                public Pair<MetaBean, UploadContactOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                    return RequestUtils.convertJsonObject(metaBeanObjectPair,
                            new TypeToken<UploadContactOutput>() {
                            }.getType());
                }
            }).flatMap(new Func1<Pair<MetaBean, UploadContactOutput>, Observable<List<Map>>>() {
                @Override
                public Observable<List<Map>> call(Pair<MetaBean, UploadContactOutput> metaBeanPair) {

                    UploadContactOutput uploadContactOutput = metaBeanPair.second;
                    List<Map<String, Object>> result = null;
                    // The new version and token are saved before the contacts are emitted, so the
                    // next upload uses them. A negative version or a null token is skipped by the
                    // save helpers. A null output becomes an RxError error.
                    if (uploadContactOutput != null) {
                        long version = uploadContactOutput.getVersion();
                        ContactEnlargeConfigUtils.saveContactUploadVersion(version);
                        String userToken = uploadContactOutput.getUserToken();
                        ContactEnlargeConfigUtils.saveContactUploadToken(userToken);
                        result = uploadContactOutput.getTemailContact();
                        // The raw cast turns the List<Map<String, Object>> element type into the
                        // declared List<Map>.
                        return (Observable) RequestUtils.convertObservable(new Pair<MetaBean, List<Map<String, Object>>>(metaBeanPair.first, result));
                    }
                    return Observable.error(RxError.create(-1, -1));
                }
            });
        }
        return listObservable;
    }


    /**
     * Returns the MD5 of text.getBytes(), which uses the platform's default charset, as 32
     * lower-case hex digits. Each byte is made unsigned and zero-padded: -1 becomes 255 and then
     * "ff", and 10 becomes "0a". Empty text, or MD5 being unavailable, returns "".
     */
    public static String encrypt32(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte digest[] = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (byte b : digest) {
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
