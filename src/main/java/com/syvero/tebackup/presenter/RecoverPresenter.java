/*
 * Imports one backup's key. The SD card path uses the file path loaded with the backup; the cloud
 * path first downloads the file by its id into the temporary folder. Both end in
 * importCertificate, whose failure, like a failed download, goes to showError, which leaves the
 * screen open.
 */
package com.syvero.tebackup.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.RecoverContract;
import com.syvero.tebackup.manager.BackupManager;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.router.TemailRouter;
import com.syvero.toon.view.ToastUtils;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;

/**
 * Imports the key of one backup with its password: an SD card backup from its file, a cloud one
 * after downloading it. Success closes the screen with RESULT_OK and "successList", the imported
 * temails.
 */
public class RecoverPresenter implements RecoverContract.Presenter {
    private RecoverContract.View mView;

    public RecoverPresenter(RecoverContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(int accessType, MsgSealInfo msgSealInfo) {
        // Only the title hint is set; nothing is loaded.
        mView.changeTitleHint(msgSealInfo.getUid());
    }

    @Override
    public void recover(final String pwd, int accessType, final MsgSealInfo msgSealInfo) {
        mView.showLoadingDialog(false);
        // The SD card import reads the file in place, using the path loadBackups stored; any other
        // accessType is treated as the cloud disk.
        if (accessType == BackupConstants.ACCESS_TYPE_SD) {
            importCertificate(msgSealInfo.getPath(), pwd, msgSealInfo);
            return;
        }
        // A failed download reaches showError without trying the import.
        new TCloudRouter().downloadFile(msgSealInfo.getFileId(), BackupConstants.BACKUP_TEMP_DOWNLOAD_PATH)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String path) {
                        importCertificate(path, pwd, msgSealInfo);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        showError(e);
                    }
                });
    }

    private void importCertificate(String path, String pwd, MsgSealInfo msgSealInfo) {
        new TemailRouter().importCertificates(path, msgSealInfo.getUid(), pwd).call(new Resolve<String>() {
            @Override
            public void call(String temail) {
                // The view's context must be an Activity, since the result is set on it and it is
                // finished.
                Activity activity = (Activity) mView.getContext();
                ArrayList<String> successList = new ArrayList<>();
                successList.add(temail);
                new TemailRouter().importCertSuccess(activity, successList);
                mView.dismissLoadingDialog();
                // successList holds the single temail answered by the import, which is what the
                // caller of this screen receives.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("successList", successList));
                activity.finish();
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                showError(e);
            }
        });
    }

    private void showError(Exception e) {
        mView.dismissLoadingDialog();
        // Uncoded errors give 0 and fall through to the generic import failure. Example: "-1:..."
        // shows the network message, assuming that matches TOON_CLOUD_NET_ERROR.
        long code = BackupManager.getErrorCode(e);
        int msg;
        if (code == BackupConstants.CP_RECOVER_SAFEKEY_INVALID) {
            msg = R.string.tebackup_recover_pwd_error;
        } else if (code == BackupConstants.TOON_CLOUD_NET_ERROR) {
            msg = R.string.tebackup_net_connect_error;
        } else if (code == BackupConstants.TOON_CLOUD_TOKEN_ERROR) {
            msg = R.string.tebackup_toon_cloud_token_error;
        } else {
            msg = R.string.tebackup_recover_fail;
        }
        // Only a toast is shown; the screen stays open so the password can be entered again.
        ToastUtils.showTextToast(mView.getContext().getString(msg), mView.getContext());
    }
}
