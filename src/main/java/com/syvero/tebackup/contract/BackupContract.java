/*
 * Declares the view and presenter roles of the first backup screen. The presenter takes a password
 * and an access type, loads data, and handles activity results. It reports back to the view
 * through BackupsFinish, backupsError, empty-view, title, file-name and password-clearing calls.
 * Model declares no methods.
 */
package com.syvero.tebackup.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.tebackup.interfaces.IBaseExtraView;

import java.util.List;

public interface BackupContract {

    interface Model {

    }

    interface View extends IBaseExtraView {
        @Override
        Context getContext();

        void BackupsFinish(String backupPwd);

        void backupsError(String msg);

        void showEmptyView();

        void changeTitleHint(String title, String hint, boolean isButton);

        void clearPwd();

        void showFileName(String data);
    }

    interface Presenter {

        void backup(String pwd1, int accessType);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        List<String> getCompleteList();

        void loadData(int accessType);
    }
}
