/*
 * Contract for the backup asked for after registration: the view hears of the outcome through
 * BackupsFinish or backupsError.
 */
package com.syvero.tebackup.contract;

import com.syvero.tebackup.interfaces.IBaseExtraView;

public interface RegisterBackupNextContract {

    interface View extends IBaseExtraView {
        void BackupsFinish(String oosFileURL);

        void backupsError(String msg);
    }

    interface Presenter {
        void backup(String pwd, String uid);
    }
}
