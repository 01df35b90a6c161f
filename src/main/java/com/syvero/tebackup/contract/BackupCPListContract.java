/*
 * Pairs a key list view with its presenter: loadData(accessType) is answered through showCPList or
 * showNoDataView.
 */
package com.syvero.tebackup.contract;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.interfaces.IBaseExtraView;

import java.util.List;

public interface BackupCPListContract {

    interface View extends IBaseExtraView {
        void showCPList(List<MsgSealInfo> list);

        void showNoDataView();
    }

    interface Presenter {
        void loadData(int accessType);
    }
}
