/*
 * Lists the backups found in the chosen storage source (local SD or cloud) and opens the recover
 * screen for the one the user picks. The source type and uid come from the launching intent; a
 * RecoverCPListPresenter built with them loads the data and answers through showCPList or
 * showNoDataView. For the cloud source the header gains a logout button only while the empty view
 * is showing. Leaving through onBackPressed always deletes the temporary backup and download
 * folders before finishing. A successful recovery is passed straight back to this page's caller.
 */
package com.syvero.tebackup.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.adapter.RecoverCPListAdapter;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.RecoverCPListContract;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.presenter.RecoverCPListPresenter;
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

/**
 * @description cp里的备份列表
 */

public class RecoverCPListActivity extends BaseStyleTitleActivity implements RecoverCPListContract.View, AdapterView.OnItemClickListener {
    /**
     * Intent extra key for the storage source; when the extra is missing, initDataFromFront falls
     * back to ACCESS_TYPE_SD.
     */
    public static final String ACCESS_TYPE = "accessType";//本地还是cp
    public static final String UID = "uid";
    /**
     * Request code for the recover screen; onActivityResult reacts only to this code when it comes
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_RECOVER = 10001;
    private ListView mListView;
    private int accessType;//本地还是cp
    private RecoverCPListContract.Presenter mPresenter;
    /**
     * Chooses the result set in onBackPressed: RESULT_OK when true, RESULT_CANCELED otherwise.
     */
    private boolean isDataChange = false;//是否有恢复密钥操作
    private String uid;

    /**
     * Requested on every onStart; if any of them is denied, onRequestPermissionsResult shows one
     * toast.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.INTERNET",
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder builder = new NavigationBuilder();
        builder.setTitle(getString(R.string.tebackup_select_cp_title))
                .setType(3)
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
                    public void onTitleClick(String title) {
                    }
                });
        container.init(builder);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_cloud_keys_list, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.lv_listview);
    }

    @Override
    protected void onStart() {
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
            accessType = intent.getIntExtra(ACCESS_TYPE, BackupConstants.ACCESS_TYPE_SD);
            uid = intent.getStringExtra(UID);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // accessType and uid must already be read from the intent, because loadData uses them to
        // pick what to list.
        mPresenter = new RecoverCPListPresenter(this);
        mPresenter.loadData(accessType, uid);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void showCPList(List<MsgSealInfo> fileInfos) {
        dismissNoDataView();
        // Sets a fresh adapter on each call, replacing any earlier list.
        mListView.setAdapter(new RecoverCPListAdapter(this, fileInfos));
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Object clicked = parent.getItemAtPosition(position);
        if (clicked instanceof MsgSealInfo) {
            MsgSealInfo item = (MsgSealInfo) clicked;
            // Entries with a createtime of 0 have no backup behind them, so a tap on one does
            // nothing.
            if (item.getCreatetime() != 0) {//点击没有的不能点击
                openRecoverActivity(item);
            }
        }
    }

    @Override
    public void openRecoverActivity(MsgSealInfo item) {
        // The recover screen is opened for a result under REQUEST_CODE_RECOVER, so its outcome
        // returns to onActivityResult.
        new OpenBackupAssist().openRecoverActivity(this, accessType, item, REQUEST_CODE_RECOVER);
    }

    @Override
    public void showNoDataView() {
        Drawable topDrawable = SkinUtils.getDrawableWithColor(this, R.drawable.tebackup_icon_import_empty, "emptyColor");
        // Picks the empty message by source: ACCESS_TYPE_SD shows the SD text, and any other value
        // shows the cloud-disk text.
        int msg = accessType == BackupConstants.ACCESS_TYPE_SD ? R.string.tebackup_sd_no_data : R.string.tebackup_cpdisk_no_data;
        showNoDataView(topDrawable, msg, R.color.c12, 15.0F);
        // For the cloud source, the header is rebuilt with a logout button so the user can still
        // sign out when nothing is listed; dismissNoDataView rebuilds it without the button.
        if (accessType == BackupConstants.ACCESS_TYPE_TOON_CLOUD) {
            NavigationBuilder builder = new NavigationBuilder();
            builder.setTitle(getString(R.string.tebackup_select_cp_title))
                    .setType(3)
                    .setRight(getString(R.string.tebackup_logout));
            headerContainer.init(builder);
        }
    }

    @Override
    public void dismissNoDataView() {
        super.dismissNoDataView();
        if (accessType == BackupConstants.ACCESS_TYPE_TOON_CLOUD) {
            NavigationBuilder builder = new NavigationBuilder();
            builder.setTitle(getString(R.string.tebackup_select_cp_title))
                    .setType(3);
            headerContainer.init(builder);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the recover screen's data to this page's caller and closes the list; other
        // results leave the list open.
        if (REQUEST_CODE_RECOVER == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first denied entry, so at most one toast appears per request.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(getString(R.string.tebackup_permission_denied), getApplicationContext());
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        //清空下载的temp和临时文件
        new FileUtil().deleteFile(new File(BackupConstants.BACKUP_TEMP_PATH));
        new FileUtil().deleteFile(new File(BackupConstants.BACKUP_TEMP_DOWNLOAD_PATH));
        setResult(isDataChange ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
