/*
 * Builds a share request for the app's download link and opens the share panel through the router.
 * Each channel gets its own entry with the same title and link text, and all entries go in one
 * ShareBean. The view's context both resolves the strings and is passed to the panel as its
 * activity.
 */
package com.syvero.toon.scan.presenter;

import android.content.Context;

import com.syvero.toon.scan.R;
import com.syvero.toon.scan.contract.QRCodeContractor;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.tangxiaolv.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares the app's download link through the share panel (toon://shareProvider/openSharePanel).
 */
public class QRCodePresenter implements QRCodeContractor.Presenter {

    /**
     * One share entry is built per channel, in this order.
     */
    private static final String[] CHANNELS = {"shareWeChat", "shareWeChatCircle", "shareQQ", "shareMessage"};

    private final QRCodeContractor.QRView view;

    public QRCodePresenter(QRCodeContractor.QRView view) {
        this.view = view;
    }

    @Override
    public void dealShare() {
        // Taken from the view at each call, so the strings come from the screen's current context.
        Context context = view.getContext();
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (String channel : CHANNELS) {
            Map<String, Object> item = new HashMap<>();
            item.put("shareChannel", channel);
            item.put("shareContentTitle", context.getString(R.string.scan_app_qr_code_title));
            item.put("shareContentDescribe", context.getString(R.string.scan_app_download_url));
            list.add(item);
        }
        ShareBean bean = new ShareBean();
        bean.setShareSource(2);
        bean.setList(list);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("bean", bean);
        // call() runs the route. The router finds the share provider at run time, so nothing here
        // links to it directly.
        AndroidRouter.open("toon", "shareProvider", "/openSharePanel", params).call();
    }
}
