package com.syvero.taccount;

import android.app.Application;

import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

/**
 * Account start-up: binds the saved user's store to the application.
 */
public class AccountInitTask {
    public void initEvent(Application application) {
        UserSharedPreferenceUtils.init(application);
    }
}
