/*
 * Confirms a backup password and starts the backup through the presenter. The first password, the
 * key to back up and the storage kind arrive as intent extras. A click on save compares the typed
 * text with the first password; only on a match are the password and key passed to
 * BackupNextPresenter, which answers through BackupsFinish or backupsError. Leaving by the back
 * control or by system back reports RESULT_CANCELED.
 */
package com.syvero.tebackup.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.BackupNextContract;
import com.syvero.tebackup.presenter.BackupNextPresenter;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.NavigationBar;

/**
 * Second step of a backup: the password is entered again, and only the same password backs the
 * key up. A finished backup closes the screen with RESULT_OK.
 */
public class BackupNextActivity extends BaseStyleTitleActivity implements BackupNextContract.View {
    public static final String PASSWORD = "password";
    public static final String DATA = "data";
    public static final String ACCESS_TYPE = "accessType";
    private String password;
    private MsgSealInfo msgSealInfo;
    private int accessType;
    private View llBack;
    private EditText etPwd;
    private View tvSave;
    private BackupNextContract.Presenter presenter;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        password = intent.getStringExtra(PASSWORD);
        msgSealInfo = (MsgSealInfo) intent.getSerializableExtra(DATA);
        // Falls back to ACCESS_TYPE_SD when the opener passed no access type.
        accessType = intent.getIntExtra(ACCESS_TYPE, BackupConstants.ACCESS_TYPE_SD);
        // Created here so that it exists before any click can reach onClickListener.
        presenter = new BackupNextPresenter(this);
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        // The shared title bar is hidden, and the layout's own back control takes its place.
        container.setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_backup_next, null);
        llBack = view.findViewById(R.id.ll_tebackup_backup_back);
        etPwd = view.findViewById(R.id.et_backup_pwd);
        tvSave = view.findViewById(R.id.tv_save_know);
        return view;
    }

    @Override
    public void setViewListener() {
        llBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.tv_save_know) {
            String pwd2 = etPwd.getText().toString();
            // equals is called on the typed text, which is never null. If the password extra is
            // missing, no input ever matches, and the mismatch toast is shown.
            if (pwd2.equals(password)) {
                presenter.backup(pwd2, accessType, msgSealInfo);
            } else {
                ToastUtils.showTextToast(getString(R.string.tebackup_backup_pwd_differ), getApplicationContext());
            }
        } else if (id == R.id.ll_tebackup_backup_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void BackupsFinish(String backupPwd) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void backupsError(String msg) {
        // An error only shows its message; the screen stays open so the password can be tried
        // again.
        ToastUtils.showTextToast(msg, getApplicationContext());
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
