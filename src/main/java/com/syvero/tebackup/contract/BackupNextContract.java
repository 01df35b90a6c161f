/*
 * Declares the view and presenter roles of the second backup step. There the presenter backs up a
 * given MsgSealInfo using a second password and reports through BackupsFinish or backupsError.
 */
package com.syvero.tebackup.contract;

import android.content.Context;

import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.interfaces.IBaseExtraView;

public interface BackupNextContract {

    interface Model {
    }

    interface View extends IBaseExtraView {
        @Override
        Context getContext();

        void BackupsFinish(String backupPwd);

        void backupsError(String msg);
    }

    interface Presenter {
        void backup(String pwd2, int accessType, MsgSealInfo msgSealInfo);
    }
}
