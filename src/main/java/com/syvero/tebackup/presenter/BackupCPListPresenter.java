/*
 * Loads the keys this device holds, with their backup times for the chosen store, and shows them
 * as a list, or the empty view when there are none or loading fails.
 */
package com.syvero.tebackup.presenter;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.contract.BackupCPListContract;
import com.syvero.tebackup.manager.BackupManager;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.List;

/**
 * Lists the keys that can be backed up to the SD card or the cloud disk.
 */
public class BackupCPListPresenter implements BackupCPListContract.Presenter {
    private BackupCPListContract.View mView;

    public BackupCPListPresenter(BackupCPListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(int accessType) {
        new BackupManager().loadKeys(accessType, new Resolve<List<MsgSealInfo>>() {
            @Override
            public void call(List<MsgSealInfo> keys) {
                // An empty result and a refused load both end in the empty view, so the view
                // cannot tell the two apart.
                if (keys.isEmpty()) {
                    mView.showNoDataView();
                } else {
                    mView.showCPList(keys);
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                mView.showNoDataView();
            }
        });
    }
}
