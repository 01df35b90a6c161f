/*
 * Shows the cloud login state first, then the keys with their cloud backup times. When nobody is
 * logged in the key load is skipped and the view receives null.
 */
package com.syvero.tebackup.presenter;

import android.text.TextUtils;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.CPManagerContract;
import com.syvero.tebackup.manager.BackupManager;
import com.syvero.tebackup.router.TCloudRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.List;

/**
 * The cloud login state and, while logged in, each key with the time of its cloud backup.
 */
public class CPManagerPresenter implements CPManagerContract.Presenter {
    private CPManagerContract.View mView;

    public CPManagerPresenter(CPManagerContract.View view) {
        mView = view;
    }

    @Override
    public void loadData() {
        String phone = (String) new TCloudRouter().getTelephoneNum().getValue();
        mView.showToonCloudLoginStatus(phone);
        // Null and empty phone numbers both count as logged out.
        if (TextUtils.isEmpty(phone)) {
            mView.showTooncloudBackup(null);
            return;
        }
        new BackupManager().loadKeys(BackupConstants.ACCESS_TYPE_TOON_CLOUD, new Resolve<List<MsgSealInfo>>() {
            @Override
            public void call(List<MsgSealInfo> keys) {
                mView.showTooncloudBackup(keys);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // A failed load is shown as null, the same as being logged out.
                mView.showTooncloudBackup(null);
            }
        });
    }
}
