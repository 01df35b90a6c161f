/*
 * Asks another module through AndroidRouter for the phone number and turns a null or empty reply
 * into "".
 */
package com.syvero.tcontact.enlarge;

import android.text.TextUtils;

import com.tangxiaolv.router.AndroidRouter;

public class ExternalRouter {


    /**
     * 获取手机号
     */
    public static String getTelephoneNum() {
        // getValue is called synchronously and cast to String, so a non-String result throws
        // ClassCastException.
        String result = (String) AndroidRouter.open("toon", "tcloud",
                "/getTelephoneNum")
                .getValue();
        return TextUtils.isEmpty(result) ? "" : result;
    }

}
