/*
 * Starts the backup module's screens, each by building an Intent with string-keyed extras that the
 * target activity must read back under the same keys. Most screens are started for a result, so
 * the caller's onActivityResult receives the outcome under the requestCode it passed. Opening
 * backup or restore with the cloud access type first goes through TCloudRouter's loginCPDisk, and
 * the screen opens only when that call resolves with 1. Any other result, or a rejection, opens
 * nothing. Other access types skip the login and open directly.
 */
package com.syvero.tebackup.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tebackup.activity.BackupActivity;
import com.syvero.tebackup.activity.BackupCPListActivity;
import com.syvero.tebackup.activity.BackupNextActivity;
import com.syvero.tebackup.activity.KeyManagerPromptActivity;
import com.syvero.tebackup.activity.ProtocolActivity;
import com.syvero.tebackup.activity.RecoverActivity;
import com.syvero.tebackup.activity.RecoverCPListActivity;
import com.syvero.tebackup.activity.RegisterBackupNextActivity;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.router.TCloudRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

public class OpenBackupAssist {

    //打开还原列表页面
    public void openRecoverCPListActivity(Activity activity, String uid, int accessType, int requestCode) {
        Intent intent = new Intent(activity, RecoverCPListActivity.class);
        // The keys accessType and uid must match what RecoverCPListActivity reads; renaming one
        // side breaks the other.
        intent.putExtra("accessType", accessType);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, requestCode);
    }

    //打开备份列表页面
    public void openBackupCPListActivity(Activity activity, int accessType, int requestCode) {
        Intent intent = new Intent(activity, BackupCPListActivity.class);
        intent.putExtra("accessType", accessType);
        activity.startActivityForResult(intent, requestCode);
    }

    //打开密钥有关注意事项
    public void openKeyManagerPromptActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, KeyManagerPromptActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    //打开用户协议
    public void openProtocolActivity(Activity activity, int accessType) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("accessType", accessType);
        activity.startActivity(intent);
    }

    //打开第二次输入备份密码密钥界面
    public void openBackupNextActivity(Activity activity, String pwd1, MsgSealInfo msgSealInfo, int accessType, int requestCode) {
        Intent intent = new Intent(activity, BackupNextActivity.class);
        intent.putExtra("password", pwd1);
        // MsgSealInfo goes in as an extra, so it must be Parcelable or Serializable for this
        // putExtra overload to compile.
        intent.putExtra("data", msgSealInfo);
        intent.putExtra("accessType", accessType);
        activity.startActivityForResult(intent, requestCode);
    }

    //当cp没有备份呢，打开第二次输入备份密码密钥
    public void openRegisterBackupNextActivity(Activity activity, String pwd1, String temail, int requestCode) {
        Intent intent = new Intent(activity, RegisterBackupNextActivity.class);
        intent.putExtra("password", pwd1);
        intent.putExtra("temail", temail);
        activity.startActivityForResult(intent, requestCode);
    }

    //打开还原页面
    public void openRecoverActivity(final Activity activity, final int accessType, final MsgSealInfo msgSealInfo, final int requestCode) {
        // Only ACCESS_TYPE_TOON_CLOUD (2) needs the login step; every other value, including
        // ACCESS_TYPE_SD, opens the screen at once.
        if (accessType == BackupConstants.ACCESS_TYPE_TOON_CLOUD) {
            // The parameters are final because the anonymous callbacks below capture them and use
            // them after the login completes.
            TCloudRouter tCloudRouter = new TCloudRouter();
            tCloudRouter.loginCPDisk(activity)
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // Only a result of 1 opens the screen; any other value ends the flow
                            // with nothing shown.
                            if (result == 1)
                                realOpenRecoverActivity(activity, accessType, msgSealInfo, requestCode);
                        }
                    }, new Reject() {
                        // A rejected login is ignored, so the caller gets neither a screen nor a
                        // result.
                        @Override
                        public void call(Exception e) {

                        }
                    });

        } else {
            realOpenRecoverActivity(activity, accessType, msgSealInfo, requestCode);
        }
    }

    /**
     * Both paths of openRecoverActivity end here, so the extras are the same whether or not the
     * login ran.
     */
    private void realOpenRecoverActivity(Activity activity, int accessType, MsgSealInfo msgSealInfo, int requestCode) {
        Intent intent = new Intent(activity, RecoverActivity.class);
        intent.putExtra("accessType", accessType);
        intent.putExtra("data", msgSealInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //打开备份页面
    public void openBackupActivity(final Activity activity, final int accessType, final MsgSealInfo msgSealInfo, final int requestCode) {
        if (accessType == BackupConstants.ACCESS_TYPE_TOON_CLOUD) {
            TCloudRouter tCloudRouter = new TCloudRouter();
            tCloudRouter.loginCPDisk(activity)
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            // Same rule as for restore: only 1 opens the backup screen.
                            if (result == 1)
                                realOpenBackupActivity(activity, accessType, msgSealInfo, requestCode);
                        }
                    }, new Reject() {
                        // A login rejection is swallowed here too; no screen opens.
                        @Override
                        public void call(Exception e) {

                        }
                    });

        } else {
            realOpenBackupActivity(activity, accessType, msgSealInfo, requestCode);
        }
    }

    /**
     * Both paths of openBackupActivity end here, carrying the access type and record under the
     * keys accessType and data.
     */
    private void realOpenBackupActivity(Activity activity, int accessType, MsgSealInfo msgSealInfo, int requestCode) {
        Intent intent = new Intent(activity, BackupActivity.class);
        intent.putExtra("accessType", accessType);
        intent.putExtra("data", msgSealInfo);
        activity.startActivityForResult(intent, requestCode);
    }
}
