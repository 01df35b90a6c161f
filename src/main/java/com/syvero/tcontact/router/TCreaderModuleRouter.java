package com.syvero.tcontact.router;

import android.app.Activity;

import com.syvero.tcontact.bean.ChatReaderBean;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.HashMap;
import java.util.Map;

/**
 * 名片封装模块相关路由
 * 1、其他模块需要调用名片夹、名片/VCard 等相关接口 在里面添加方法
 * 2、方法名的意义（下面接口封装中与协议保持一致不表述，添加自身独有方法意义的表述）
 * get：同步返回
 * open:异步返回   设置跳转的页面需要创建 需要在方法里阐述原因
 * save:用于在创建页面的返回时调用  接收intent 需要在方法里阐述原因
 */
public class TCreaderModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "TcreaderProvider";
    private static final String path_openVcardDetails = "/openVcardDetails";

    /**
     * 打开名片详情
     *
     * @param activity           上下文
     * @param targetTmail        名片tmail
     * @param myTemail           我的名片tmail
     * @param cardId             名片id
     * @param vcardInfo          名片对象 json
     * @param isEdit             是我的名片=true 否则=false
     * @param cardManagerRequest 标识回调码 开发者自己设定
     */
    public void openVcardDetails(Activity activity, String targetTmail, String myTemail, int cardId,
                                 String vcardInfo, boolean isEdit, int cardManagerRequest) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // Most arguments go into the bean, but isEdit stays a separate map entry, and
        // cardManagerRequest is stored as the bean's result code.
        ChatReaderBean bean = new ChatReaderBean();
        bean.setTargetTmail(targetTmail);
        bean.setMyTemail(myTemail);
        bean.setCardId(cardId);
        bean.setVcardInfo(vcardInfo);
        map.put("isEdit", isEdit);
        bean.setResultCode(cardManagerRequest);
        map.put("openReaderParams", bean);
        // Both callbacks are empty, so neither the returned string nor a failure reaches the
        // caller.
        AndroidRouter.open(scheme, host, path_openVcardDetails, map).call(new Resolve<String>() {
            @Override
            public void call(String s) {

            }
        }, new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 打开第三方名片详情页
     */
    public void openVcardReader(Activity activity, ChatReaderBean chatReaderBean, Resolve<Long> resolve) {
        Map<String,Object> params = new HashMap<>();
        params.put("activity",activity);
        params.put("openReaderParams",chatReaderBean);
        // Only the success value, typed Long here, reaches the caller's resolve; the empty Reject
        // drops any failure.
        AndroidRouter.open(scheme, host,path_openVcardDetails,params).call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

}
