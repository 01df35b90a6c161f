/*
 * Contract between the backup list screen and its presenter: loadData(accessType, uid) fills the
 * view through showCPList or showNoDataView, and a picked item goes to openRecoverActivity.
 */
package com.syvero.tebackup.contract;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.interfaces.IBaseExtraView;

import java.util.List;

public interface RecoverCPListContract {

    interface View extends IBaseExtraView {
        void showCPList(List<MsgSealInfo> fileInfos);

        void showNoDataView();

        void dismissNoDataView();

        void openRecoverActivity(MsgSealInfo item);
    }

    interface Presenter {
        void loadData(int accessType, String uid);
    }
}
