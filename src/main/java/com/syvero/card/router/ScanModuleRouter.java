package com.syvero.card.router;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ScanModuleRouter extends BaseModuleRouter {

    private String scheme = "toon";
    private String host = "scanProvider";
    private String path_generateQRCodeDrawable = "/generateQRCodeDrawable";
    private String path_openScan = "/openScan";

    /**
     * 生成内容的二维码图片
     */
    public CPromise<Drawable> generateQRCodeDrawable(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The promise is returned for the caller to run and read the drawable from, unlike
        // openScan.
        return AndroidRouter.open(scheme, host, path_generateQRCodeDrawable, params);
    }

    /**
     * 打开扫一扫
     */
    public void openScan(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // call() starts the route at once, and nothing here reads its result.
        AndroidRouter.open(scheme, host, path_openScan, params).call();
    }
}
