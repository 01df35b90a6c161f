package com.syvero.tcontact.utils;

import android.net.Uri;

import com.syvero.tcontact.bean.ExtraCustomViewBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.provider.TContactProvider;
import com.syvero.tcontact.router.TmailModuleRouter;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.VPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows the contact list shows for the contact module: one organization source per own temail
 * that belongs to an organization, opened to browse or to choose from.
 */
public class ContactHelper {

    public void getSourceParams(VPromise promise) {
        promise.resolve(sources(ContactConfig.OPEN_SOURCE_URL_PRE));
    }

    public void selectSourceParams(VPromise promise) {
        promise.resolve(sources(ContactConfig.SELECT_SOURCE_URL_PRE));
    }

    /** Where the phone contacts are read, and whether they have been imported. */
    public void getMobileContactParams(VPromise promise) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", ContactConfig.GET_MOBILE_CONTACTS_URL_PRE);
        params.put("imported", new TContactProvider().isImported());
        promise.resolve(params);
    }

    private List<ExtraCustomViewBean> sources(String urlPre) {
        List<ExtraCustomViewBean> beans = new ArrayList<>();
        TmailModuleRouter router = new TmailModuleRouter();
        List<String> temails = router.getMyTemailList();
        if (temails != null) {
            for (String temail : temails) {
                List<String> orgs = (List<String>) router.getOrgDomainList(temail).getValue();
                if (orgs != null && !orgs.isEmpty()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("argId", temail);
                    params.put("showTitle", orgs.get(0));
                    beans.add(new ExtraCustomViewBean(urlPre + Uri.encode(JsonConversionUtil.toJson(params)),
                            orgs.get(0), null, null, temail));
                }
            }
        }
        return beans;
    }
}
