/*
 * Opens the tView module's operate-dialog route on scheme "toon" and host "tViewProvider", passing
 * the context and the dialog bean.
 */
package com.syvero.tcreader.router;

import android.content.Context;

import com.syvero.toon.view.bean.TOperateDialogBean;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class TViewModuleRouter extends BaseModuleRouter {
    private String scheme = "toon";
    private String host = "tViewProvider";
    private String path_operateDialogs = "/operateDialogs";

    /**
     * 弹出操作对话框
     * @param context
     * @param operateBean
     * @return
     */
    public CPromise operateDialogs(Context context, TOperateDialogBean operateBean){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("operateBean", operateBean);
        hashMap.put("context", context);
        // No Reject is attached; the caller resolves the returned CPromise and handles any
        // failure.
        return AndroidRouter.open(scheme, host, path_operateDialogs, hashMap);
    }
}
