/*
 * Sets up the contact module at application start. It first hands the application to
 * AppContextUtils, then tells the message module which of this module's own provider routes
 * answers each business type.
 */
package com.syvero.tcontact.provider;

import android.app.Application;

import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontactcommon.utils.AppContextUtils;

public class TContactApplicationInit {


    /**
     * 初始化应用上下文，并注册通信录模块对外提供的数据接口路由地址
     */
    public void initContact(Application application) {
        // The provider's open routes read the context back through
        // AppContextUtils.getAppContext(), so this must run before they are used.
        AppContextUtils.initApp(application);

        // Keys "0" to "3" each map to one TContactProvider route (scheme toon, host
        // tcontactProvider), so renaming a path there breaks the matching registration here.
        MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
        messageModuleRouter.registerDataInterface("0", "toon://tcontactProvider/getSourceParams");                            //[带返回值]获取一些必要的信息, 返回值 map
        messageModuleRouter.registerDataInterface("1", "toon://tcontactProvider/selectSourceParams");                           //[带返回值]获取一些必要的信息, 返回值 map
        messageModuleRouter.registerDataInterface("2", "toon://tcontactProvider/getMobileContacts");                            //[带返回值]获取通信录
        messageModuleRouter.registerDataInterface("3", "toon://tcontactProvider/getMobileContactParams");                         //[带返回值]名片盒搜索移动端联系人

    }

}
