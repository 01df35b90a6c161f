/*
 * Pairs the key manager view with its presenter: loadData takes no arguments and is answered
 * through showTooncloudBackup and showToonCloudLoginStatus.
 */
package com.syvero.tebackup.contract;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.interfaces.IBaseExtraView;

import java.util.List;

public interface CPManagerContract {

    interface View extends IBaseExtraView {
        void showTooncloudBackup(List<MsgSealInfo> cpList);

        void showToonCloudLoginStatus(String mobilePhone);
    }

    interface Presenter {
        void loadData();
    }
}
