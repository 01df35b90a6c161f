/*
 * Contract for the password screen of one backup: loadData sets the title hint to the backup's
 * temail, and recover imports the key with the entered password.
 */
package com.syvero.tebackup.contract;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.interfaces.IBaseExtraView;

public interface RecoverContract {

    interface View extends IBaseExtraView {
        void changeTitleHint(String temail);
    }

    interface Presenter {
        void loadData(int accessType, MsgSealInfo msgSealInfo);

        void recover(String pwd, int accessType, MsgSealInfo msgSealInfo);
    }
}
