/*
 * Drives one backup from start to end. The loading dialog opened in backup is closed on every
 * path, by finish on success or fail on any error. The chat module first makes the backup file
 * from the temail, password and tips; its path then goes to saveToSD or saveToCPDisk by
 * accessType. Success also reports the uid back to the chat module before the view is told.
 */
package com.syvero.tebackup.presenter;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.BackupNextContract;
import com.syvero.tebackup.interfaces.IBackupCallback;
import com.syvero.tebackup.manager.BackupManager;
import com.syvero.tebackup.router.TemailRouter;
import com.syvero.tebackup.utils.FileUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Backs a key up with the confirmed password: the backup file is made by the chat module, then
 * written to the SD card as "uid.cfs" (accessType 1) or uploaded to the cloud disk (2).
 */
public class BackupNextPresenter implements BackupNextContract.Presenter {
    private BackupNextContract.View mView;

    public BackupNextPresenter(BackupNextContract.View view) {
        mView = view;
    }

    @Override
    public void backup(String pwd2, final int accessType, MsgSealInfo msgSealInfo) {
        mView.showLoadingDialog(false);
        // Only uid and des are carried over, with type forced to "1", so fields such as path,
        // fileId and createtime of the passed info don't reach the backup or its cloud
        // description.
        final MsgSealInfo backup = new MsgSealInfo();
        backup.setUid(msgSealInfo.getUid());
        backup.setDes(msgSealInfo.getDes());
        backup.setType("1");
        // These tips are what loadBackups later parses back from an SD card file to restore des
        // and type.
        MsgSealInfo.Tips tips = new MsgSealInfo.Tips();
        tips.setDes(backup.getDes());
        tips.setType("1");
        new TemailRouter().makeCertificates(backup.getUid(), pwd2, JsonConversionUtil.toJson(tips))
                .call(new Resolve<String>() {
                    @Override
                    public void call(String msgSealPath) {
                        // Any accessType other than the SD card goes to the cloud disk.
                        if (accessType == BackupConstants.ACCESS_TYPE_SD) {
                            saveToSD(msgSealPath, backup);
                        } else {
                            saveToCPDisk(msgSealPath, backup);
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        fail(R.string.tebackup_cp_save_fail);
                    }
                });
    }

    private void saveToSD(String msgSealPath, MsgSealInfo backup) {
        // Written where loadBackups scans, named by uid, so a new backup of the same temail
        // replaces the old file.
        File target = new File(BackupConstants.BACKUP_PATH, backup.getUid() + BackupConstants.FILE_EXTENSION);
        try {
            new FileUtil().copyFile(new File(msgSealPath), target);
        } catch (IOException e) {
            fail(R.string.tebackup_cp_save_fail);
            return;
        }
        // For the SD card the view receives the local path of the copy; for the cloud disk it
        // receives the uploaded file's id.
        finish(backup, target.getPath());
    }

    private void saveToCPDisk(String msgSealPath, final MsgSealInfo backup) {
        new BackupManager().backupToCPDisk(msgSealPath, backup, new IBackupCallback() {
            @Override
            public void backupsFinish(String backupSealId) {
                finish(backup, backupSealId);
            }

            @Override
            public void backupsError(String backupSealId, long result) {
                // Token and network errors get their own messages; every other code, including 0
                // from an uncoded error, falls back to the generic save failure.
                if (result == BackupConstants.TOON_CLOUD_TOKEN_ERROR) {
                    fail(R.string.tebackup_toon_cloud_token_error);
                } else if (result == BackupConstants.TOON_CLOUD_NET_ERROR) {
                    fail(R.string.tebackup_net_connect_error);
                } else {
                    fail(R.string.tebackup_cp_save_fail);
                }
            }
        });
    }

    /**
     * Reports the backed-up uid to the chat module before closing the dialog and telling the view.
     */
    private void finish(MsgSealInfo backup, String saved) {
        new TemailRouter().makeCerSuccess(Collections.singletonList(backup.getUid()));
        mView.dismissLoadingDialog();
        mView.BackupsFinish(saved);
    }

    /**
     * Resolves the string resource through the view's context, so the view must still have one
     * when an error arrives.
     */
    private void fail(int msg) {
        mView.dismissLoadingDialog();
        mView.backupsError(mView.getContext().getString(msg));
    }
}
