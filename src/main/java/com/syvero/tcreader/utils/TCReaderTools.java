package com.syvero.tcreader.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tcreader.config.TcreaderConfig;
import com.syvero.tutils.JsonConversionUtil;

import java.util.Map;

public class TCReaderTools {

    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * The part of src before marker; src must contain marker.
     */
    public static String cutOutString(String src, String marker) {
        return src.substring(0, src.indexOf(marker));
    }

    /**
     * Runs the operation named by key on the value under that key in the JSON params: dials a
     * "phoneNumber", writes to an "emailAddress".
     */
    public static void TcReaderOperation(Activity activity, String key, String params) {
        Map map = JsonConversionUtil.fromJsonMap(params);
        Object value = map == null ? null : map.get(key);
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return;
        }
        if (TcreaderConfig.CALL_PHONE_PARAMS.equals(key)) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
        } else if (TcreaderConfig.SEND_MAIL_PARAMS.equals(key)) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value)));
        }
    }
}
