/*
 * Lists the backups (MsgSealInfo items) for the access type given in the intent and opens the
 * tapped one in BackupActivity. Loading goes through BackupCPListPresenter; showCPList and
 * showNoDataView are this view's side of that contract. A RESULT_OK return from BackupActivity
 * reloads the list. Storage permissions are requested on every start. The header's right action
 * logs out of the cloud backup and then leaves, and leaving through onBackPressed deletes the two
 * temporary backup folders.
 */
package com.syvero.tebackup.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.adapter.BackupCPListAdapter;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.BackupCPListContract;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.presenter.BackupCPListPresenter;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.utils.FileUtil;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.tangxiaolv.router.Resolve;

import java.io.File;
import java.util.List;

public class BackupCPListActivity extends BaseStyleTitleActivity implements BackupCPListContract.View, AdapterView.OnItemClickListener {
    public static final String ACCESS_TYPE = "accessType";
    private static final int REQUEST_CODE_BACKUP = 10001;
    /**
     * Requested as one batch every time the activity starts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int accessType;
    private ListView mListView;
    private BackupCPListContract.Presenter mPresenter;

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder builder = new NavigationBuilder();
        builder.setTitle(getString(R.string.tebackup_select_cp_title))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        //退出T云备份登录
                        new TCloudRouter().quitTCloudLogin().call(new Resolve() {
                            @Override
                            public void call(Object data) {
                                onBackPressed();
                            }
                        });
                    }

                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String newTitle) {

                    }
                });
        container.init(builder);
    }

    @Override
    public View onCreateContentView() {
        View cpListView = View.inflate(this, R.layout.tebackup_activity_cloud_keys_list, null);
        initView(cpListView);
        return cpListView;
    }

    private void initView(View cpListView) {
        mListView = cpListView.findViewById(R.id.lv_listview);
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart, so the request is repeated on every start, including returns
        // from BackupActivity.
        requestPermissions(PERMISSIONS_STORAGE);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    private void initSkin() {
        mListView.setBackgroundColor(SkinUtils.getBackgroundDark());
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the SD access type when the extra is missing; the same value is passed
            // to loadData and to BackupActivity.
            accessType = intent.getIntExtra(ACCESS_TYPE, BackupConstants.ACCESS_TYPE_SD);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here, so the reload in onActivityResult relies on this having
        // run first.
        mPresenter = new BackupCPListPresenter(this);
        mPresenter.loadData(accessType);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCPList(List<MsgSealInfo> list) {
        // A new adapter on each load replaces the previous list entirely instead of merging with
        // it.
        mListView.setAdapter(new BackupCPListAdapter(this, list));
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Only MsgSealInfo rows open the backup screen; any other item type is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MsgSealInfo) {
            OpenBackupAssist openAssist = new OpenBackupAssist();
            openAssist.openBackupActivity(this, accessType, (MsgSealInfo) item, REQUEST_CODE_BACKUP);
        }
    }

    @Override
    public void showNoDataView() {
        showNoDataView(R.drawable.tebackup_icon_backup_empty, R.string.tebackup_no_backup, R.color.c12, 15);
        // For toon cloud (2), the header built in onCreateHeader is replaced with one that offers
        // a logout entry; the bar keeps onCreateHeader's listener, which logs out.
        if (accessType == BackupConstants.ACCESS_TYPE_TOON_CLOUD) {
            // toon云备份时，显示退出入口
            NavigationBuilder builder = new NavigationBuilder();
            builder.setTitle(getString(R.string.tebackup_title_save_tooncloud))
                    .setType(3)
                    .setRight(getString(R.string.tebackup_logout));
            headerContainer.init(builder);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_BACKUP == requestCode && resultCode == RESULT_OK) {
            // Reloads so the list reflects the backup just completed; cancelled or failed returns
            // skip this.
            mPresenter.loadData(accessType);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns at the first denial, so each callback shows at most one toast.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(this.getString(R.string.tebackup_permission_denied), this.getApplicationContext());
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        //删除两个临时文件夹
        new FileUtil().deleteFile(new File(BackupConstants.BACKUP_TEMP_PATH));
        new FileUtil().deleteFile(new File(BackupConstants.BACKUP_TEMP_DOWNLOAD_PATH));
        finish();
    }
}
