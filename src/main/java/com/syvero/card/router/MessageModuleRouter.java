package com.syvero.card.router;

import android.content.Context;

import com.syvero.card.router.bean.CdtpVCard;
import com.syvero.tcard.bean.TCardModuleVCardInfo;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.vcard.bean.VcardCdtpContact;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModuleRouter extends BaseModuleRouter {
    /**
     * Scheme and host used by every route here except the temail list.
     */
    private String scheme = "tmail";
    private String host = "message";

    private String path_createMyCard = "/createMyCard";
    private String path_updateMyCard = "/updateMyCard";
    private String path_uploadFile = "/uploadFile";
    private String path_getTemailList = "/getTemailList";
    private String path_updateContact = "/updateContact";
    private String buildCdtpVCardToVcf = "/buildCdtpVCardToVcf";
    private String parseVcfToCdtpVCard = "/parseVcfToCdtpVCard";
    private String openQrCodeList = "/openQrCodeList";

    /**
     * 创建名片
     * params
     * cardInfo     CdtpVCard  cdtp名片实体
     *
     * @param cardInfo
     */
    public CPromise createMyCard(CdtpVCard cardInfo) {
        // The promise is returned unexecuted; the card is created only when the caller runs it.
        Map<String, Object> params = new HashMap<>();
        params.put("cardInfo", cardInfo);
        return AndroidRouter.open(scheme, host, path_createMyCard, params);
    }


    /**
     * 修改名片
     * params
     * cardInfo     CdtpVCard  cdtp名片实体
     *
     * @param cardInfo
     */
    public CPromise updateMyCard(CdtpVCard cardInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardInfo", cardInfo);
        return AndroidRouter.open(scheme, host, path_updateMyCard, params);
    }

    /**
     * 上传文件
     * params
     * temail       String     临时邮箱
     * filePath     String     文件路径
     *
     * @param temail
     * @param filePath
     */
    public CPromise uploadFile(String temail, String filePath) {
        // Both values go into the map as given, with no check for null or empty here.
        Map<String, Object> params = new HashMap<>();
        params.put("temail", temail);
        params.put("filePath", filePath);
        return AndroidRouter.open(scheme, host, path_uploadFile, params);
    }

    /**
     * 获取临时邮箱列表
     *
     */
    public CPromise<List> getMyTemailList() {
        return AndroidRouter.open("toon", "chat", path_getTemailList);
    }

    /**
     * 联系人更新
     * params
     * cdtpContact   VcardCdtpContact   cdtp联系人实体
     *
     * @param cdtpContact
     */
    public CPromise updateContact(VcardCdtpContact cdtpContact) {
        Map<String, Object> params = new HashMap<>();
        params.put("cdtpContact", cdtpContact);
        return AndroidRouter.open(scheme, host, path_updateContact, params);
    }

    /**
     * vcard转cdtp格式vcf
     * params
     * vcardInfo       TCardModuleVCardInfo    vcard实体
     *
     * @param vcardInfo
     */
    public CPromise buildCdtpVCardToVcf(TCardModuleVCardInfo vcardInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcardInfo", vcardInfo);
        return AndroidRouter.open(scheme, host, buildCdtpVCardToVcf, params);
    }

    /**
     * vcf转cdtp格式vcard
     * params
     * vcf      String   vcf格式内容
     *
     * @param vcf
     */
    public CPromise parseVcfToCdtpVCard(String vcf) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcf", vcf);
        return AndroidRouter.open(scheme, host, parseVcfToCdtpVCard, params);
    }

    /**
     * 打开我的二维码列表页
     * @param context
     * @param type
     */
    public void JumpmyQrCodeList(Context context, int type){
        Map<String, Object> params = new HashMap<>();
        // The context travels inside the parameter map so the target route has something to start
        // its screen from.
        params.put("context", context);
        params.put("type", type);
        // Runs immediately; only the failure branch is handled, by showing an error toast, and a
        // successful result is ignored.
        AndroidRouter.open(scheme, host, openQrCodeList, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ToastUtil.showErrorToast("跳转二维码列表页错误！");
            }
        });
    }

}
