/*
 * Contract for choosing where an import starts: loading the backups ends in opening either one
 * backup's password screen or the backup list, with the same accessType passed on.
 */
package com.syvero.tebackup.contract;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.interfaces.IBaseExtraView;

public interface SelectImportContract {

    interface View extends IBaseExtraView {
        void openRecoverActivity(MsgSealInfo msgSealInfo, int accessType);

        void openRecoverListActivity(String userId, int accessType);
    }

    interface Presenter {
        void loadData(String uid, int accessType);
    }
}
