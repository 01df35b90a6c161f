package com.syvero.tebackup.presenter;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.contract.SelectImportContract;
import com.syvero.tebackup.manager.BackupManager;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the import screen: a single backup (of uid, when given) opens its password screen; none,
 * several, or a list that cannot be read yet (cloud not logged in) open the backup list.
 */
public class SelectImportPresenter implements SelectImportContract.Presenter {
    private SelectImportContract.View mView;

    public SelectImportPresenter(SelectImportContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(final String uid, final int accessType) {
        new BackupManager().loadBackups(accessType, new Resolve<List<MsgSealInfo>>() {
            @Override
            public void call(List<MsgSealInfo> backups) {
                List<MsgSealInfo> list = new ArrayList<>();
                for (MsgSealInfo backup : backups) {
                    if (uid == null || uid.equals(backup.getUid())) {
                        list.add(backup);
                    }
                }
                if (list.size() == 1) {
                    mView.openRecoverActivity(list.get(0), accessType);
                } else {
                    mView.openRecoverListActivity(uid, accessType);
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                mView.openRecoverListActivity(uid, accessType);
            }
        });
    }
}
