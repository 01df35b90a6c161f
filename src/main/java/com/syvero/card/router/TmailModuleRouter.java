package com.syvero.card.router;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.List;

public class TmailModuleRouter extends BaseModuleRouter{

    private String scheme = "toon";
    private String host = "chat";
    private String path_onCardModify = "/onCardModify";
    private String path_getTemailList = "/getTemailList";

    /**
     * 通知聊天模块名片已修改
     */
    public void onCardModify(){
        // call() is invoked on the returned promise, and no result is passed back to the caller.
        AndroidRouter.open(scheme, host, path_onCardModify).call();
    }

    /**
     * 获取临时邮箱列表
     *
     */
    public CPromise<List> getMyTemailList() {
        return AndroidRouter.open("toon", "chat", path_getTemailList);
    }
}
