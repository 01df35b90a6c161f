/*
 * Router entry points other modules call to open the key screens and register cloud backup
 * listeners. The open methods start the matching screen with its extra; the select import screen
 * and the cloud list are started for a result with the caller's requestCode. The cloud list is
 * opened only after the cloud disk login answers 1.
 */
package com.syvero.tebackup.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tebackup.activity.CPManagerActivity;
import com.syvero.tebackup.activity.RegisterBackupActivity;
import com.syvero.tebackup.activity.SelectImportActivity;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.interfaces.ICPListener;
import com.syvero.tebackup.manager.BackupManager;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.router.TCloudRouter;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.Resolve;

/**
 * The module's entry (toon://tebackupProvider): key management, the backup asked for after
 * registration, import, and the listeners told of cloud backups.
 */
@RouterModule(host = "tebackupProvider", scheme = "toon")
public class TeBackupProvider {

    @RouterPath(value = "/openKeyManager")
    public void openKeyManager(Activity activity) {
        activity.startActivity(new Intent(activity, CPManagerActivity.class));
    }

    @RouterPath(value = "/openRegisterBackup")
    public void openRegisterBackup(Activity activity, String temail) {
        Intent intent = new Intent(activity, RegisterBackupActivity.class);
        intent.putExtra(RegisterBackupActivity.TEMAIL, temail);
        activity.startActivity(intent);
    }

    @RouterPath(value = "/openSelectImport")
    public void openSelectImport(Activity activity, String uid, int requestCode) {
        Intent intent = new Intent(activity, SelectImportActivity.class);
        intent.putExtra(SelectImportActivity.UID, uid);
        // Started for a result so the caller gets the outcome back with its own requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the list of backups on the SD card (accessType 1) or, once logged in, the cloud disk (2).
     */
    @RouterPath(value = "/recoverCPList")
    public void recoverCPList(final Activity activity, final String uid, final int accessType, final int requestCode) {
        // Any accessType other than the cloud disk opens the list directly without a login.
        if (accessType != BackupConstants.ACCESS_TYPE_TOON_CLOUD) {
            new OpenBackupAssist().openRecoverCPListActivity(activity, uid, accessType, requestCode);
            return;
        }
        new TCloudRouter().loginCPDisk(activity).call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only an answer of 1 opens the list; any other answer, or null, leaves the screen
                // unopened with nothing shown.
                if (result != null && result == 1) {
                    new OpenBackupAssist().openRecoverCPListActivity(activity, uid, accessType, requestCode);
                }
            }
        });
    }

    @RouterPath(value = "/addCPListener")
    public void addCPListener(String type, ICPListener listener) {
        // A fresh instance still registers into the shared static map, so the listener stays after
        // this call.
        new BackupManager().addCPListener(type, listener);
    }
}
