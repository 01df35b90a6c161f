/*
 * Builds argument maps and opens routes on the messaging module (scheme "tmail", host "message")
 * through AndroidRouter. The two chat openers fire and forget, logging failures through
 * printErrorLog. The temail list and the vCard/vcf conversions return the CPromise for the caller
 * to resolve. isOrgDomain reads a value at once and reduces it to a boolean.
 */
package com.syvero.tcreader.router;

import android.app.Activity;

import com.syvero.tcreader.bean.TcReaderModuleVCardInfo;
import com.syvero.tcreader.config.TcreaderConfig;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息相关Router
 */
public class MessageRouter extends BaseModuleRouter {
    /**
     * Route coordinates; the map keys put under each path must match the names the receiving
     * provider reads.
     */
    private String scheme = "tmail";
    private String host = "message";
    private String path_openChat = "/openChat";
    private String path_accordingRecordOpenChat = "/accordingRecordOpenChat";
    private String path_getTemailList = "/getTemailList";
    private String path_parseVcfToCdtpVCard = "/parseVcfToCdtpVCard";
    private String path_buildCdtpVCardToVcf = "/buildCdtpVCardToVcf";
    private String path_isOrgDomain = "/isOrgDomain";

    /**
     * 打开聊天详情，会话类型固定为101
     * @param activity
     * @param type 未使用
     * @param mTmail  自己的Tmail
     * @param talkerTmail   聊天对象的Tmail
     */
    public void openChat(final Activity activity, final int type, String mTmail, String talkerTmail) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("activity", activity);
        hashMap.put("sessionType", TcreaderConfig.SESSION_TYPE_TMAIL_SIMPLE_CHAR);
        // The own Tmail goes under "myTmail" here but under "mTmail" in accordingRecordOpenChat;
        // each key matches its own route.
        hashMap.put("myTmail", mTmail);
        hashMap.put("talkerTmail", talkerTmail);
        AndroidRouter.open(scheme, host, path_openChat, hashMap)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host, path_openChat, e);
                    }
                });
    }

    /**
     * 根据最近聊天记录进入聊天详情
     * @param activity
     * @param talkerTmail 需要去的Tmail
     * @param mTmail      自己的Tmail
     */
    public void accordingRecordOpenChat(final Activity activity, String talkerTmail, String mTmail) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("activity", activity);
        hashMap.put("talkerTmail", talkerTmail);
        // This route takes its arguments in talker-then-self order, unlike openChat.
        hashMap.put("mTmail", mTmail);
        AndroidRouter.open(scheme, host, path_accordingRecordOpenChat, hashMap)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog("androidRouter", scheme, host, path_accordingRecordOpenChat, e);
                    }
                });
    }

    /**
     * 获取当前用户所有的temail list
     */
    public CPromise<List> getMyTemailList(){
        // Goes to host "chat" under scheme "toon", not to this class's messaging host, and passes
        // no arguments.
        return AndroidRouter.open("toon","chat", path_getTemailList);
    }

    /**
     * vcard内部数据模型转为vcf字符串。
     * @return
     */
    public CPromise buildCdtpVCardToVcf(TcReaderModuleVCardInfo vcardInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("vcardInfo", vcardInfo);
        // No Reject is attached; the caller must handle failure on the returned promise.
        return AndroidRouter.open(scheme, host, path_buildCdtpVCardToVcf, map);
    }

    /**
     * vcf字符串转为vcard。
     *
     * @param vcf
     * @return
     */
    public CPromise parseVcfToCdtpVCard(String vcf) {
        // Inverse of buildCdtpVCardToVcf; as there, failure handling is left to whoever resolves
        // the promise.
        Map<String, Object> map = new HashMap<>();
        map.put("vcf", vcf);
        return AndroidRouter.open(scheme, host, path_parseVcfToCdtpVCard, map);
    }

    public boolean isOrgDomain(String temail) {
        Map<String, Object> map = new HashMap<>();
        map.put("temail", temail);
        // No Reject handler logs a failure; a failed route or a missing value counts as false.
        CPromise cPromise = AndroidRouter.open(scheme, host, path_isOrgDomain, map);
        return Boolean.TRUE.equals(cPromise.getValue());
    }
}
