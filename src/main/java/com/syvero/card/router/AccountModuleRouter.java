/*
 * Opens the account module's card route through AndroidRouter and returns the router's promise as
 * is, with no handling of its own.
 */
package com.syvero.card.router;

import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.Map;

public class AccountModuleRouter extends BaseModuleRouter {

    private String scheme = "toon";
    private String host = "accountProvider";
    private String path_getAccountCard = "/getAccountCard";

    /**
     * 获取账号名片：每个账号一项，值为其名片列表的JSON
     */
    public CPromise<Map<String, String>> getAccountCard() {
        return AndroidRouter.open(scheme, host, path_getAccountCard);
    }
}
