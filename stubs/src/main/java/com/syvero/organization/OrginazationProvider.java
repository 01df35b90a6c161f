/*
 * Stand-in for the organization module's provider (not in this tree), reached as
 * toon://OrginazationProvider: the organizations the signed-in user (tuser_info "userId") belongs
 * to, kept in SharedPreferences "orginazation" as "orgIds_<userId>" (ids joined by commas).
 */
package com.syvero.organization;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tnoticebox.bean.OrginazationUserBindBean;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.ArrayList;
import java.util.List;

@RouterModule(scheme = "toon", host = "OrginazationProvider")
public class OrginazationProvider {

    @RouterPath("/getOrgIds")
    public List<OrginazationUserBindBean> getOrgIds(Context context) {
        String userId = context.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("userId", "");
        String orgIds = context.getSharedPreferences("orginazation", Context.MODE_PRIVATE).getString("orgIds_" + userId, "");
        List<OrginazationUserBindBean> orgs = new ArrayList<>();
        for (String orgId : TextUtils.split(orgIds, ",")) {
            orgs.add(new OrginazationUserBindBean(orgId, userId));
        }
        return orgs;
    }
}
