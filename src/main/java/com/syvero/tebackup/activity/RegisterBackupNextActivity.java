/*
 * Final step of creating a backup: it takes the chosen password and temail from the launching
 * intent, shows the password in a pill whose color follows its strength, and hands both values to
 * the presenter when the confirm button is tapped. The activity only creates the presenter and
 * sends it requests. Errors come back through backupsError, which shows a toast. Skin colors and
 * shapes are reapplied on every resume. The back control closes the screen with RESULT_CANCELED.
 */
package com.syvero.tebackup.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.contract.RegisterBackupNextContract;
import com.syvero.tebackup.presenter.RegisterBackupNextPresenter;
import com.syvero.tebackup.utils.PwdUtils;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.tebackup.utils.TCShape;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.NavigationBar;

public class RegisterBackupNextActivity extends BaseStyleTitleActivity implements RegisterBackupNextContract.View {
    /**
     * Intent extra keys the launcher must use. If an extra is missing, the matching field stays
     * null and that null is later passed to the presenter.
     */
    public static final String PASSWORD = "password";
    public static final String TEMAIL = "temail";
    private TextView tvSaveKnow;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvPwdHint;
    private TextView tvProtocol;
    private View llRoot;
    private View ivBack;
    private View svRoot;
    private TCShape pwdHintShape;
    private TCShape saveKnowShape;
    private String password;
    private String temail;
    private LinearLayout llRegisterBack;
    private RegisterBackupNextContract.Presenter presenter;

    @Override
    public void initDataFromFront() {
        // With no intent both fields stay null, but the presenter is still created.
        Intent intent = getIntent();
        if (intent != null) {
            password = intent.getStringExtra(PASSWORD);
            temail = intent.getStringExtra(TEMAIL);
        }
        presenter = new RegisterBackupNextPresenter(this);
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        // The standard header is hidden because the layout supplies its own back control,
        // llRegisterBack.
        container.setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_register_backup_next, null);
        initView(view);
        return view;
    }

    @Override
    public void initDataForActivity() {
        // showView writes to tvPwdHint, so it needs initView to have run first through
        // onCreateContentView.
        showView();
    }

    private void initView(View view) {
        svRoot = view.findViewById(R.id.sv_tebackup_register_next_root);
        llRoot = view.findViewById(R.id.ll_tebackup_register_next_root);
        llRegisterBack = view.findViewById(R.id.ll_tebackup_activity_register_backup_back);
        ivBack = view.findViewById(R.id.iv_tebackup_backup_back);
        tvTitle = view.findViewById(R.id.tv_title_backup_title);
        tvHint = view.findViewById(R.id.tv_title_backup_hint);
        tvPwdHint = view.findViewById(R.id.tv_backup_pwd_hint);
        tvProtocol = view.findViewById(R.id.tv_backup_protocol);
        tvSaveKnow = view.findViewById(R.id.tv_save_know);
    }

    private void showView() {
        tvPwdHint.setText(password);
    }

    @Override
    public void setViewListener() {
        tvSaveKnow.setOnClickListener(this);
        llRegisterBack.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        // The confirm button sends both values to the presenter. The outcome comes back through
        // BackupsFinish or backupsError.
        if (id == R.id.tv_save_know) {
            presenter.backup(password, temail);
        } else if (id == R.id.ll_tebackup_activity_register_backup_back) {
            // The layout's back control reports RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skin colors are reapplied on every resume, so a theme change made elsewhere shows up
        // when the user returns.
        initSkin();
    }

    private void initSkin() {
        tvTitle.setTextColor(SkinUtils.getTxtMainColor1());
        tvHint.setTextColor(SkinUtils.getTxtSubtitleColor());
        tvProtocol.setTextColor(SkinUtils.getTxtSubtitleColor());
        ivBack.setBackground(SkinUtils.getDrawableWithColor(this, R.drawable.tebackup_icon_back_black, "navBar_backButtonTintColor"));
        changeEncryptBackupBtnUI();
        changePwdBg();
        svRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        llRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
    }

    private void changePwdBg() {
        // The shape is built once with radius 30 and reused. Each resume only updates its fill
        // color.
        if (pwdHintShape == null) {
            pwdHintShape = new TCShape(getContext());
            pwdHintShape.setCornersRadius(null, 30);
        }
        int color = 0;
        // Strength 3 selects tebackup_c19 and strength 2 selects tebackup_c18. Any other value,
        // such as 1 or 0, falls through to tebackup_c12.
        int strength = PwdUtils.getPwdStrength(password);
        if (strength == 3) {
            color = getResources().getColor(R.color.tebackup_c19);
        } else if (strength == 2) {
            color = getResources().getColor(R.color.tebackup_c18);
        } else {
            color = getResources().getColor(R.color.tebackup_c12);
        }
        pwdHintShape.setSolid(color);
        tvPwdHint.setBackgroundDrawable(pwdHintShape.createDrawable());
    }

    private void changeEncryptBackupBtnUI() {
        if (tvSaveKnow != null) {
            // The button shape is built once with radius 2. Its fill and text colors come from the
            // current skin each time.
            if (saveKnowShape == null) {
                saveKnowShape = new TCShape(getContext());
                saveKnowShape.setCornersRadius(null, 2);
            }
            saveKnowShape.setSolid(SkinUtils.getButtonMainColor());
            tvSaveKnow.setBackgroundDrawable(saveKnowShape.createDrawable());
            tvSaveKnow.setEnabled(true);
            tvSaveKnow.setTextColor(SkinUtils.getButtonTextColor());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void BackupsFinish(String oosFileURL) {

    }

    @Override
    public void backupsError(final String msg) {
        // Dismissing the dialog and showing the toast are posted to the UI thread, so this
        // callback works whichever thread calls it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                ToastUtils.showTextToast(msg, getApplicationContext());
            }
        });
    }

    @Override
    public void setPresenter(Object presenter) {
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied permission shows a single toast and stops the loop. An empty result or
        // a result where every permission was granted shows nothing.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(getString(R.string.tebackup_permission_denied), getApplicationContext());
                return;
            }
        }
    }
}
