/*
 * Persists the state for incremental contact upload, the last version and user token, under two
 * fixed SharedPreferencesUtil keys. Reads return 0 or an empty string when nothing is stored. Also
 * holds the country code, app id and signing key used by ContactEnlargeService, and a helper that
 * extracts the domain from a temail.
 */
package com.syvero.tcontact.enlarge;

import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;

public class ContactEnlargeConfigUtils {

    public static final String COUNTRYCODE = "0000";
    public static final String APPID = "YOUR_APP_ID";
    public static final String KEY = "YOUR_SIGN_KEY";


    /**
     * 获取最新通讯录上传标记
     */
    public static long getContactUploadVersion() {
        // The contains check keeps a missing key from reaching getObject, so the first upload
        // sends version 0.
        if (SharedPreferencesUtil.getInstance().contains("upload_contact_version")) {
            return SharedPreferencesUtil.getInstance().getObject("upload_contact_version", Long.class);
        } else {
            return 0L;
        }
    }

    /**
     * 获取最新有效令牌 usertoken，增量上传通讯录必须参数
     */
    public static String getContactUploadToken() {
        if (SharedPreferencesUtil.getInstance().contains("upload_contact_token")) {
            return SharedPreferencesUtil.getInstance().getObject("upload_contact_token", String.class);
        } else {
            return "";
        }
    }

    /**
     * 保存通讯录上传标记
     */
    public static void saveContactUploadVersion(Long version) {
        // Negative versions are ignored; a null Long throws on unboxing in this comparison.
        if (version >= 0) {
            SharedPreferencesUtil.getInstance().setObject("upload_contact_version", version);
        }
    }


    /**
     * 保存最新usertoken 以便下次增量上传通讯录
     */
    public static void saveContactUploadToken(String userToken) {
        // Null is ignored but an empty string is stored. ContactEnlargeModel relies on that to
        // clear the token.
        if (userToken != null) {
            SharedPreferencesUtil.getInstance().setObject("upload_contact_token", userToken);
        }
    }

    public static String getDomainByTemail(String temail) {
        String domain = "";
        if (!TextUtils.isEmpty(temail)) {
            int index = temail.lastIndexOf("@");
            if (index >= 0) {
                domain = temail.substring(index + 1);
            }
        }
        return domain;
    }

}
