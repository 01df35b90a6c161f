/*
 * Stand-in for an organization's web directory module (not in this tree), reached as
 * toon://orgWebProvider: it offers the contact list one row per own temail with an organization
 * (toon://chat), whose param names the directory page and its sign key; the module registers this
 * URL with tmail://message/registerDataInterface as a contact-list source.
 */
package com.syvero.orgweb;

import android.content.Context;

import com.syvero.chat.ChatProvider;
import com.syvero.tcontact.bean.ExtraCustomViewBean;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.ArrayList;
import java.util.List;

@RouterModule(scheme = "toon", host = "orgWebProvider")
public class OrgWebProvider {

    public static final String PAGE = "https://directory.example/members";

    @RouterPath("/getWebSources")
    public List<ExtraCustomViewBean> getWebSources(Context context) {
        List<ExtraCustomViewBean> rows = new ArrayList<>();
        ChatProvider chat = new ChatProvider();
        for (String temail : chat.getMyTemailList(context)) {
            for (String org : chat.getOrgDomainList(temail)) {
                String param = "[{\"signKey\":\"" + Integer.toHexString((org + temail).hashCode()) + "\",\"url\":\"" + PAGE + "\"}]";
                rows.add(new ExtraCustomViewBean(PAGE, org, null, param, temail));
            }
        }
        return rows;
    }
}
