/*
 * Stand-in for the share module's panel (not in this tree), reached as toon://shareProvider: keeps
 * the last share asked for.
 */
package com.syvero.tshare;

import android.app.Activity;

import com.syvero.tshare.third.share.bean.ShareBean;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

@RouterModule(scheme = "toon", host = "shareProvider")
public class ShareProvider {

    private static ShareBean lastShare;

    public static ShareBean getLastShare() {
        return lastShare;
    }

    @RouterPath("/openSharePanel")
    public void openSharePanel(Activity activity, ShareBean bean) {
        lastShare = bean;
    }
}
