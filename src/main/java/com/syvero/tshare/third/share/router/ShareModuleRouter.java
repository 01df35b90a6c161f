package com.syvero.tshare.third.share.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * The share module's calls to the message module (tmail://message).
 */
public class ShareModuleRouter {

    private static final String scheme = "tmail";
    private static final String host = "message";
    private static final String path_openNewTmail = "/openNewTmail";

    /** Opens a new tmail with the file attached. */
    public void openNewTmail(Activity activity, String filePath, String mimeType) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("filePath", filePath);
        params.put("mimeType", mimeType);
        AndroidRouter.open(scheme, host, path_openNewTmail, params).call();
    }
}
