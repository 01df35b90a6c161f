/*
 * Runs the backup step once the user has entered a password: it shows a loading dialog, checks the
 * network, asks the chat router to create a certificate for the uid, then hands the returned seal
 * path to BackupManager for upload to the CP cloud disk. Both backup callbacks move onto the UI
 * thread through the view's context cast to Activity, so that context must be an Activity. On
 * success it reports cloud data, notifies the CP listeners registered under type "1" and opens the
 * tmail login. On failure it picks a toast by result code, and a token error also reopens the
 * cloud login.
 */
package com.syvero.tebackup.presenter;

import android.app.Activity;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.RegisterBackupNextContract;
import com.syvero.tebackup.interfaces.IBackupCallback;
import com.syvero.tebackup.interfaces.ICPListener;
import com.syvero.tebackup.manager.BackupManager;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.router.TemailRouter;
import com.syvero.toon.view.ToastUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.NetworkUtils;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.List;

public class RegisterBackupNextPresenter implements RegisterBackupNextContract.Presenter {
    private static final String TAG = RegisterBackupNextPresenter.class.getSimpleName();
    /**
     * The view is the only state kept here; its context is used for toasts, the network check and
     * the Activity casts below.
     */
    private RegisterBackupNextContract.View mView;

    public RegisterBackupNextPresenter(RegisterBackupNextContract.View view) {
        mView = view;
    }

    @Override
    public void backup(String pwd, String uid) {
        // The dialog is shown before anything else, and each exit path below (no network,
        // certificate rejected, backup finished, backup error) dismisses it.
        mView.showLoadingDialog(false);
        boolean networkConnected = NetworkUtils.isNetworkAvailable(mView.getContext());
        if (!networkConnected) {
            ToastUtils.showTextToast(mView.getContext().getString(R.string.tebackup_net_connect_error), mView.getContext());
            mView.dismissLoadingDialog();
            return;
        }
        // The tips object carries the uid as its description and type "1" and goes to the router
        // as a JSON string; the same type "1" is set on MsgSealInfo and used as the listener key
        // after the upload.
        MsgSealInfo.Tips tips = new MsgSealInfo.Tips();
        tips.setDes(uid);
        tips.setType("1");
        //生成证书
        new TemailRouter().makeCertificates(uid, pwd,
                JsonConversionUtil.toJson(tips))
                .returnOnMainThread()
                .call(new Resolve<String>() {
                          // returnOnMainThread() delivers this resolve on the main thread, and the
                          // resolved string is the seal file path passed straight on to the
                          // upload.
                          @Override
                          public void call(String msgSealPath) {
                              //保存到CP云盘
                              handleCPDiskBackup(msgSealPath, uid);
                          }
                      },
                        new Reject() {
                            @Override
                            public void call(Exception error) {
                                // A failed certificate shows the same save-failed toast as the
                                // generic upload failure, so the user sees no difference between
                                // the two.
                                mView.dismissLoadingDialog();
                                ToastUtils.showTextToast(mView.getContext().getString(R.string.tebackup_cp_save_fail), mView.getContext());
                            }
                        }
                );

    }

    /**
     * 备份toon消息印章到CP云
     * @param msgSealPath
     * @param uid
     */
    private void handleCPDiskBackup(String msgSealPath, final String uid) {
        // The metadata mirrors the tips sent with the certificate: uid, type "1" and the uid again
        // as description.
        MsgSealInfo msgSealInfo = new MsgSealInfo();
        msgSealInfo.setUid(uid);
        msgSealInfo.setType("1");
        msgSealInfo.setDes(uid);
        // Both callbacks below post their work with runOnUiThread before touching the view,
        // whichever thread BackupManager calls them on.
        new BackupManager().backupToCPDisk(msgSealPath, msgSealInfo, new IBackupCallback() {
            @Override
            public void backupsFinish(String backupSealId) {
                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.dismissLoadingDialog();
                        ToastUtils.showTextToast(mView.getContext().getString(R.string.tebackup_cp_save_success), mView.getContext());
                        //上报云盘数据
                        new TCloudRouter().saveUserData().call();

                        // Listeners are fetched from a fresh BackupManager under key "1"; a null
                        // list means nobody is registered and is skipped.
                        List<ICPListener> list = new BackupManager().getCPListener("1");
                        if (list != null) {
                            for (ICPListener listener :list) {
                                listener.onCPBackup(uid);
                            }
                        }

                        // Logging into tmail with the uid comes last, after the toast, the cloud
                        // report and the listener notifications.
                        new TemailRouter().loginTmail(mView.getContext(), uid).call();
                    }
                });
            }

            @Override
            public void backupsError(final String backupSealId, final long result) {
                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.dismissLoadingDialog();
                        // Two result codes get their own message; a token error also reopens the
                        // cloud login, and any other code falls back to the generic save-failed
                        // toast.
                        if (result == BackupConstants.TOON_CLOUD_TOKEN_ERROR) {
                            ToastUtils.showTextToast(mView.getContext().getString(R.string.tebackup_toon_cloud_token_error), mView.getContext());
                            jumpTCloudLogin();
                        } else if (result == BackupConstants.TOON_CLOUD_NET_ERROR) {
                            ToastUtils.showTextToast(mView.getContext().getString(R.string.tebackup_net_connect_error), mView.getContext());
                        } else {
                            ToastUtils.showTextToast(mView.getContext().getString(R.string.tebackup_cp_save_fail), mView.getContext());
                        }
                    }
                });
            }
        });
    }


    private void jumpTCloudLogin() {
        // Both callbacks are empty, so the result of the reopened login is not acted on here.
        new TCloudRouter().reopenLogin((Activity) mView.getContext()).call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {

            }
        }, new Reject() {
            @Override
            public void call(Exception error) {

            }
        });
    }
}
