package com.syvero.card.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareModuleRouter extends BaseModuleRouter {

    // -----------------------------共通注册的参数-----------------------------------

    private static final int SHARD_SOURSE = 2;//分享来源

    private static final String scheme = "toon";
    private static final String host = "shareProvider";
    private static final String path_openSharePanel = "/openSharePanel";

    /**
     * Key under which each channel map names its channel; the CHANNEL_ constants below are the
     * values stored under it.
     */
    private static final String SHARE_CHANNEL = "shareChannel";//分享渠道
    private static final String CHANNEL_CONTACT = "shareToonContact";//toon联系人
    private static final String CHANNEL_WEIBO = "shareWeiBo";//微博
    private static final String CHANNEL_QQHY = "shareQQ";//QQ好友
    private static final String CHANNEL_QQKJ = "shareQQSpace";//QQ空间
    private static final String CHANNEL_WXHY = "shareWeChat";//微信好友
    private static final String CHANNEL_WXPYQ = "shareWeChatCircle";//微信朋友圈
    private static final String CHANNEL_XX = "shareMessage";//短信

    private static final String SHARE_CONTENT_TITLE = "shareContentTitle";//标题
    private static final String SHARE_CONTENT_DESCRIBE = "shareContentDescribe";//描述

    /**
     * Keys for the follow-up operation a channel triggers: the protocol to open and the argument
     * map sent with it.
     */
    private static final String SHARE_OPERATOR_URL = "shareOperatorUrl";//传递操作的协议
    private static final String SHARE_OPERATOR_PARAMS = "shareOperatorParams";//传递操作的协议参数
    private static final String SHARE_AGAIN_OPERATE_URL = "operateUrl";


    /**
     * 分享界面
     *
     * @param activity      当前的Activity
     * @param mCardName     分享的内容，形如 前缀@后缀
     * @param type          二维码页面的type，为1时加入转发好友渠道
     * @param QRpath        二维码的存储路径
     */
    @SuppressLint("StringFormatMatches")
    public void openSharePanel(final Activity activity, final String mCardName, final int type, final String QRpath) {

        List<Map<String, Object>> mList = new ArrayList<>();
        Resources resources = activity.getResources();
        String name = "";

        // Takes the part before "@" for the texts: "alice@host" gives name "alice". A value with
        // no "@", with two or more "@", or ending in "@" (split drops the trailing empty part)
        // leaves name empty, while mCardName is still used in full.
        if (!TextUtils.isEmpty(mCardName)) {
            String[] mCardNameArray = mCardName.split("@");
            if (mCardNameArray != null && mCardNameArray.length == 2) {
                name = mCardNameArray[0];
            }
        }

        // Each text is formatted from a resource with positional arguments; the title and every
        // channel description receive the full card name.
        String tmailTitle = resources.getString(R.string.tmail_shard_title, mCardName);
        String tmailcontent = resources.getString(R.string.tmail_shard_content,
                name,
                mCardName,
                "https://app.example/download");
        String tmailSMScontent = resources.getString(R.string.tmail_shard_sms,
                name,
                mCardName,
                "https://app.example/download");

        // Operator url for the contact channel, read from resources without format arguments.
        String tmailToonprotocol = resources.getString(R.string.tmail_shard_third_party);

        String share_sina_content = resources.getString(R.string.tmail_shard_weibo,
                name,
                mCardName,
                "https://app.example/download");
        String share_qq_content = resources.getString(R.string.tmail_shard_qq,
                mCardName,
                "https://app.example/download");
        String share_weixin_content = resources.getString(R.string.tmail_shard_weixin,
                mCardName,
                "https://app.example/download");

        //分享渠道为转发好友-------------------------------------------------------------------
        if (type == 1) {

            // Contact forwarding is added only for type 1 and goes first in the list, so the panel
            // gets seven channels for type 1 and six otherwise.
            Map<String, Object> mapContact = new HashMap<>();
            mapContact.put(SHARE_CHANNEL, CHANNEL_CONTACT);
            mapContact.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
            mapContact.put(SHARE_CONTENT_DESCRIBE, tmailcontent);//描述
            mapContact.put(SHARE_OPERATOR_URL, tmailToonprotocol);
            // The QR image is attached only when a path is given.
            if (!TextUtils.isEmpty(QRpath)) {
                mapContact.put("shareContentImageUrl", QRpath);//二维码图片路径
            }

            //传递操作的协议的参数
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("title", activity.getString(R.string.tmail_shard_qr_to_contact));
            params.put("operateType", 7);
            params.put("selectType", 1);
            // Forwards the QR image path when there is one, otherwise the full share text.
            params.put("extraData", TextUtils.isEmpty(QRpath) ? tmailcontent : QRpath);
            // Once a contact is chosen, the flow continues at TRANSPOND_PROTOCOL, declared at the
            // end of the class.
            params.put(SHARE_AGAIN_OPERATE_URL, TRANSPOND_PROTOCOL);
            mapContact.put(SHARE_OPERATOR_PARAMS, params);

            mList.add(mapContact);
        }

        // The remaining six channels are added for every type, in this fixed order; each pair of
        // channels of one service shares a description text, and SMS uses its own.
        Map<String, Object> mapWB = new HashMap<>();
        mapWB.put(SHARE_CHANNEL, CHANNEL_WEIBO);
        mapWB.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
        mapWB.put(SHARE_CONTENT_DESCRIBE, share_sina_content);//描述

        mList.add(mapWB);

        Map<String, Object> mapQQHY = new HashMap<>();
        mapQQHY.put(SHARE_CHANNEL, CHANNEL_QQHY);
        mapQQHY.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
        mapQQHY.put(SHARE_CONTENT_DESCRIBE, share_qq_content);//描述

        mList.add(mapQQHY);

        Map<String, Object> mapQQKJ = new HashMap<>();
        mapQQKJ.put(SHARE_CHANNEL, CHANNEL_QQKJ);
        mapQQKJ.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
        mapQQKJ.put(SHARE_CONTENT_DESCRIBE, share_qq_content);//描述

        mList.add(mapQQKJ);

        Map<String, Object> mapWXHY = new HashMap<>();
        mapWXHY.put(SHARE_CHANNEL, CHANNEL_WXHY);
        mapWXHY.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
        mapWXHY.put(SHARE_CONTENT_DESCRIBE, share_weixin_content);//描述

        mList.add(mapWXHY);

        Map<String, Object> mapWXPYQ = new HashMap<>();
        mapWXPYQ.put(SHARE_CHANNEL, CHANNEL_WXPYQ);
        mapWXPYQ.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
        mapWXPYQ.put(SHARE_CONTENT_DESCRIBE, share_weixin_content);//描述
        mList.add(mapWXPYQ);

        Map<String, Object> mapXX = new HashMap<>();
        mapXX.put(SHARE_CHANNEL, CHANNEL_XX);
        mapXX.put(SHARE_CONTENT_TITLE, tmailTitle);//标题
        mapXX.put(SHARE_CONTENT_DESCRIBE, tmailSMScontent);//描述

        mList.add(mapXX);

        ShareBean bean = new ShareBean();
        bean.setShareSource(SHARD_SOURSE);
        // mList is created as an ArrayList, so the cast always succeeds.
        bean.setList((ArrayList) mList);

        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        // Opens the panel at once; on failure only the route is logged and nothing is shown to the
        // user.
        AndroidRouter.open(scheme, host, path_openSharePanel, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openSharePanel);
            }
        });
    }


    /**
     * Route opened after a contact is chosen in the forwarding flow; as a compile-time constant it
     * already holds its value when openSharePanel reads it.
     */
    private static final String TRANSPOND_PROTOCOL = "tmail://message/chooseContactSendMessageDialogFromQRShare";//二维码分享转发协议
}
