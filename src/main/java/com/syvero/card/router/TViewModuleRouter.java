package com.syvero.card.router;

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
     * 操作菜单
     * @param context 上下文
     * @param operateBean 弹窗信息实体
     * @return
     */
    public CPromise operateDialogs(Context context, TOperateDialogBean operateBean){
        // The keys "operateBean" and "context" are the names the routed target receives, so
        // renaming them changes what arrives there.
        Map<String, Object> input = new HashMap<>();
        input.put("operateBean", operateBean);
        input.put("context", context);
        return AndroidRouter.open(scheme, host, path_operateDialogs, input);
    }
}
