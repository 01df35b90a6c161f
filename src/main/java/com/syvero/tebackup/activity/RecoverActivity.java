/*
 * Asks for a password to restore the MsgSealInfo entry passed in the intent, together with an
 * access type that defaults to ACCESS_TYPE_SD. RecoverPresenter is created in initDataFromFront
 * and loads the entry in initDataForActivity. The import button hands the typed password, access
 * type and entry to presenter.recover, and it is enabled only while the password is 5 to 18
 * characters long. That length check reruns on every edit and on every resume. Storage permissions
 * are requested at start, the navigation bar is hidden, and a back row in the layout finishes the
 * screen.
 */
package com.syvero.tebackup.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.RecoverContract;
import com.syvero.tebackup.presenter.RecoverPresenter;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.tebackup.utils.TCShape;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.font.FontConvertUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 恢复加密文件界面
 */
public class RecoverActivity extends BaseStyleTitleActivity implements RecoverContract.View {
    /**
     * Intent extra keys: DATA holds the serialized MsgSealInfo to restore, and ACCESS_TYPE holds
     * its int access type.
     */
    public static final String DATA = "data";
    public static final String ACCESS_TYPE = "accessType";
    private View llRoot;
    private View svRoot;
    private View ivBack;
    private View llBack;
    private TextView tvTitleHint;
    private EditText etPwd;
    private TextView tvImportRecover;
    private View vFirstDivider;

    /**
     * Shapes are created lazily on first use and then restyled in place, so repeated text changes
     * reuse the same objects.
     */
    private TCShape etShape;
    private TCShape btnEnableShape;
    private TCShape btnDisableShape;
    private int accessType;
    /**
     * Null if the intent lacked the extra; it is passed to the presenter unchanged in both
     * loadData and recover.
     */
    private MsgSealInfo data;
    private RecoverPresenter presenter;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.setVisibility(View.GONE);
    }

    @Override
    protected void initStart() {
        super.initStart();
        // Requested each time initStart runs. The result handler only shows a toast on denial, and
        // nothing here closes the screen.
        requestPermissions(PERMISSIONS_STORAGE);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            accessType = intent.getIntExtra(ACCESS_TYPE,BackupConstants.ACCESS_TYPE_SD);
            data = (MsgSealInfo) intent.getSerializableExtra(DATA);
        }
        // initDataForActivity and the click handler both use this presenter, so they depend on
        // initDataFromFront having run first.
        presenter = new RecoverPresenter(this);
    }

    private  static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.INTERNET,Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows at most one toast per result, because the loop stops at the first denied
        // permission. For example, granted, denied, denied gives a single toast.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(getString(R.string.tebackup_permission_denied), getApplicationContext());
                break;
            }
        }
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_recover, null);
        initView(view);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        presenter.loadData(accessType,data);
    }

    private void initView(View view) {
        llRoot = view.findViewById(R.id.ll_tebackup_recover_root);
        svRoot = view.findViewById(R.id.sv_tebackup_recover_root);
        llBack = view.findViewById(R.id.ll_tebackup_backup_back);
        ivBack = view.findViewById(R.id.iv_tebackup_backup_back);
        tvTitleHint = view.findViewById(R.id.tv_title_recover_hint);
        etPwd = view.findViewById(R.id.et_recover_pwd);
        tvImportRecover = view.findViewById(R.id.tv_import_know);
        vFirstDivider = view.findViewById(R.id.v_tebackup_recover_first_divider);

        // The input's text size comes from FontConvertUtil with base value 16 and the FONT_DX1
        // step.
        etPwd.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX1, 16));

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the button state from the full current text on each change, so
                // pasting or deleting several characters at once is handled the same as typing
                // one.
                changeImportBg(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        tvImportRecover.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View view) {
        super.onClickListener(view);
        int id = view.getId();
        // The password is passed exactly as typed, without trimming; the 5 to 18 length rule that
        // enables this button is the only check here.
        if (id == R.id.tv_import_know) {
            // 恢复加密文件
            presenter.recover(etPwd.getText().toString(),accessType,data);
        } else if (id == R.id.ll_tebackup_backup_back) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void changeTitleHint(String temail) {
        tvTitleHint.setText(String.format(getString(R.string.tebackup_hint_recover_only), temail));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    private void initSkin() {
        tvTitleHint.setTextColor(SkinUtils.getTxtMainColor1());
        etPwd.setTextColor(SkinUtils.getTxtMainColor1());
        etPwd.setHintTextColor(SkinUtils.getTxtSubtitleColor());
        // Cursor colour is set through TCShape.setCursorColor, and the field is invalidated so the
        // new colour is redrawn.
        TCShape.setCursorColor(etPwd, SkinUtils.getCursorColor());
        etPwd.invalidate();
        vFirstDivider.setBackgroundColor(SkinUtils.getSeparatorColor());
        // Rerunning the button check here repaints it with the current skin colours, since
        // otherwise it runs only when the text changes.
        changeImportBg(etPwd.getText().toString());

        llRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        svRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        ivBack.setBackground(SkinUtils.getDrawableWithColor(this, R.drawable.tebackup_icon_back_black, "navBar_backButtonTintColor"));
    }


    private void changePwdBg() {
        if (etShape == null) {
            etShape = new TCShape(getContext());
            etShape.setCornersRadius(null, 2);
        }
        etShape.setSolid(SkinUtils.getBackgroundDark());
        etPwd.setBackground(etShape.createDrawable());
    }

    private void changeImportBg(String pwd) {
        if (tvImportRecover != null) {
            // The text length decides the state, inclusive at both ends. For example, "abcd" (4
            // chars) or a 19-character entry leaves the button disabled, while "abcde" enables it;
            // empty text has length 0 and disables it.
            if (pwd.length() >= 5 && pwd.length() <= 18) {
                if (btnEnableShape == null) {
                    btnEnableShape = new TCShape(getContext());
                    btnEnableShape.setCornersRadius(null, 2);
                }
                btnEnableShape.setSolid(SkinUtils.getButtonMainColor());
                tvImportRecover.setBackgroundDrawable(btnEnableShape.createDrawable());
                tvImportRecover.setEnabled(true);
                tvImportRecover.setTextColor(SkinUtils.getButtonTextColor());
            } else {
                if (btnDisableShape == null) {
                    btnDisableShape = new TCShape(getContext());
                    btnDisableShape.setCornersRadius(null, 2);
                }
                // Disabled look: a thin 0.3 dp outline in the disabled text colour.
                // setEnabled(false) also stops click events from reaching onClickListener.
                btnDisableShape.setSolid(R.color.transparent);
                btnDisableShape.setStrokeWidth(null, ScreenUtil.dp2px(0.3f));
                btnDisableShape.setStrokeColor(null, SkinUtils.getButtonTextDisableColor());
                tvImportRecover.setBackgroundDrawable(btnDisableShape.createDrawable());
                tvImportRecover.setEnabled(false);
                tvImportRecover.setTextColor(SkinUtils.getButtonTextDisableColor());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
