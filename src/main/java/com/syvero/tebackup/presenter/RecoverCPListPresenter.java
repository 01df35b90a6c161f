/*
 * Loads the backups of the chosen store, keeps those of uid (all when uid is null), marks the ones
 * whose temail is already on the device, and shows the list or the empty view.
 */
package com.syvero.tebackup.presenter;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.contract.RecoverCPListContract;
import com.syvero.tebackup.manager.BackupManager;
import com.syvero.tebackup.router.TemailRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the backups on the SD card or the cloud disk (of uid only, when given). A backup of a
 * temail whose key this device already holds is shown as imported (createtime 0).
 */
public class RecoverCPListPresenter implements RecoverCPListContract.Presenter {
    private RecoverCPListContract.View mView;

    public RecoverCPListPresenter(RecoverCPListContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(int accessType, final String uid) {
        new BackupManager().loadBackups(accessType, new Resolve<List<MsgSealInfo>>() {
            @Override
            public void call(List<MsgSealInfo> backups) {
                // Read synchronously inside the callback; a null answer marks nothing as imported.
                List<String> held = new TemailRouter().getTemailList().getValue();
                List<MsgSealInfo> list = new ArrayList<>();
                for (MsgSealInfo backup : backups) {
                    // Example: uid "a" with backups of "a" and "b" keeps only "a"; a null uid
                    // keeps both.
                    if (uid == null || uid.equals(backup.getUid())) {
                        if (held != null && held.contains(backup.getUid())) {
                            // Changes the loaded info itself; the createtime of 0 is how the list
                            // marks a backup as already imported.
                            backup.setCreatetime(0);
                        }
                        list.add(backup);
                    }
                }
                if (list.isEmpty()) {
                    mView.showNoDataView();
                } else {
                    mView.showCPList(list);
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
