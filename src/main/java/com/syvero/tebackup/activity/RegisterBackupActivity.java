/*
 * Shows the screen where a user picks a backup password when registering for backup. Each
 * keystroke is scored by PwdUtils, which colours a three-bar strength meter and updates the hint.
 * The same keystroke enables the save button only when the password is 5 to 18 characters long.
 * The save button hands the password and temail to the next step for a result, and a RESULT_OK
 * from that step closes this screen as well. On every resume, initSkin reapplies theme colours and
 * rebuilds the spanned texts in showView: a hint that highlights the phone number, and two
 * clickable protocol links. Back presses are swallowed.
 */
package com.syvero.tebackup.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.router.TSettingRouter;
import com.syvero.tebackup.utils.PwdUtils;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.tebackup.utils.TCShape;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * @description 注册备份页面
 */
public class RegisterBackupActivity extends BaseStyleTitleActivity {
    //注册备份下一步
    private static final int REQUEST_NEXT = 1001;
    /**
     * Intent key for the temail value, which is handed on unchanged to the next registration step.
     */
    public static final String TEMAIL = "temail";
    private String temail;
    public static final String TYPE = "type";
    private TextView tvTitle;
    private TextView tvHint;
    private EditText etPwd;
    private TextView tvStrengthTitle;
    private View vStrengthWeak;
    private View vStrengthMiddle;
    private View vStrengthStrong;
    private TextView tvStrengthHint;
    private TextView tvSaveHint;
    private TextView tvLearnMore;
    private TextView tvProtocol;
    private TextView tvSaveKnow;
    private View llRoot;
    private View svRoot;
    /**
     * The TCShape fields are created lazily on first use and then reused; later calls change only
     * their colours before building a new drawable.
     */
    private TCShape btnEnableShape;
    private TCShape btnDisableShape;
    private TCShape etShape;
    private String phoneNum;
    private TCShape leftPwdShape;
    private TCShape middlePwdShape;
    private TCShape rightPwdShape;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            temail = intent.getStringExtra(TEMAIL);
            // The phone number is read from the router only when an intent is present; showView
            // highlights it inside the save hint.
            phoneNum = (String) new TCloudRouter().getTelephoneNum().getValue();
        }
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        container.setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_register_backup, null);
        initView(view);
        return view;
    }

    @Override
    public void initDataForActivity() {

    }

    private void initView(View view) {
        llRoot = view.findViewById(R.id.ll_tebackup_register_root);
        svRoot = view.findViewById(R.id.sv_tebackup_register_root);
        tvTitle = view.findViewById(R.id.tv_title_backup_title);
        tvHint = view.findViewById(R.id.tv_title_backup_hint);
        etPwd = view.findViewById(R.id.et_backup_pwd);
        tvProtocol = view.findViewById(R.id.tv_backup_protocol);
        tvSaveKnow = view.findViewById(R.id.tv_save_know);
        tvSaveHint = view.findViewById(R.id.tv_save_hint);
        tvLearnMore = view.findViewById(R.id.tv_backup_learn_more);
        tvStrengthTitle = view.findViewById(R.id.tv_tebackup_backup_pwd_strength_title);
        vStrengthWeak = view.findViewById(R.id.v_tebackup_backup_pwd_strength_weak);
        vStrengthMiddle = view.findViewById(R.id.v_tebackup_backup_pwd_strength_middle);
        vStrengthStrong = view.findViewById(R.id.v_tebackup_backup_pwd_strength_strong);
        tvStrengthHint = view.findViewById(R.id.tv_tebackup_backup_pwd_strength);
    }

    private void showView() {
        //你的密钥存在XXX账号下
        if (!TextUtils.isEmpty(phoneNum)) {
            String saveHintTemplate = getString(R.string.tebackup_register_backup_save_hint);
            // The highlight starts where "%s" sits in the template, because String.format puts the
            // number at that same index. For example, "%s" at index 16 and an 11-digit number
            // colour characters 16 to 27.
            int replaceIndex = saveHintTemplate.indexOf("%s");
            String hint = String.format(getString(R.string.tebackup_register_backup_save_hint), phoneNum);
            SpannableString ss = new SpannableString(hint);
            ss.setSpan(new ForegroundColorSpan(SkinUtils.getTxtSubtitleColor()), replaceIndex, replaceIndex + phoneNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSaveHint.setText(ss);
        }
        //点击“创建备份密码”，视为你确认并知悉
        String protocolFirst = getString(R.string.tebackup_register_backup_protocol_first);
        String protocolSecond = getString(R.string.tebackup_register_backup_protocol_second);
        String protocolAnd = getString(R.string.tebackup_register_backup_protocol_third);
        String protocolThird = getString(R.string.tebackup_register_backup_protocol_forth);

        int first = protocolFirst.length();
        int second = protocolSecond.length();
        int and = protocolAnd.length();
        int third = protocolThird.length();

        // The four parts are joined so that each link span covers one part by its offsets. For
        // example, with lengths 4, 6, 1 and 6, the first link spans 4 to 10 and the second spans
        // 11 to 17, leaving the joining part at index 10 plain.
        String whole = protocolFirst + protocolSecond + protocolAnd + protocolThird;
        SpannableString ss = new SpannableString(whole);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
                //跳转用户协议
                new TSettingRouter().openTcloudUseProtocol(RegisterBackupActivity.this);
            }
        }, first, first + second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(SkinUtils.getTxtButtonColor()), first, first + second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
                new TSettingRouter().openTcloudSaveProtocol(RegisterBackupActivity.this);
            }
        }, first + second + and, first + second + and + third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(SkinUtils.getTxtButtonColor()), first + second + and, first + second + and + third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(ss);
        tvProtocol.setClickable(true);
        // ClickableSpan taps are dispatched only when the TextView has a LinkMovementMethod.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setViewListener() {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change rescores the password and re-evaluates the button, so deleting
                // characters can turn the button off again.
                int strength = PwdUtils.getPwdStrength(s.toString());
                changePwdStrengthUI(strength);
                //密码长度
                changeEncryptBackupBtnUI(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These clicks are handled in onClickListener, where the view id decides what happens.
        tvSaveKnow.setOnClickListener(this);
        tvLearnMore.setOnClickListener(this);
        llRoot.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        // This button is enabled only for a valid length, so the next step gets a password of 5 to
        // 18 characters together with temail.
        if (id == R.id.tv_save_know) {
            //下一类
            new OpenBackupAssist().openRegisterBackupNextActivity(this, etPwd.getText().toString(), temail, REQUEST_NEXT);
        } else if (id == R.id.tv_backup_learn_more) {
            //了解密钥原理
            new OpenBackupAssist().openKeyManagerPromptActivity(this, 0);
        } else if (id == R.id.ll_tebackup_register_root) {
            //其他地方隐藏键盘
            //失去焦点
            KeyBoardUtil.hideSoftInput(this);
            // Tapping the background hides the keyboard and clears focus from the field.
            etPwd.clearFocus();
        }
    }

    /**
     * 修改强度提示和强度UI
     * @param strength
     */
    private void changePwdStrengthUI(int strength){
        // Strength -1 greys all three bars. A score of 1 colours the first bar, 2 colours the
        // first two, and 3 colours all three, each in its own colour. Any other value leaves the
        // meter as it was.
        if(strength == -1){
            tvStrengthHint.setText("");
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c17));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c17));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c17));
        }else if(strength == 1){
            tvStrengthHint.setText(R.string.tebackup_backup_pwd_strength_weak);
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c12));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c17));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c17));
        }else if(strength == 2){
            tvStrengthHint.setText(R.string.tebackup_backup_pwd_strength_middle);
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c18));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c18));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c17));
        }else if(strength == 3){
            tvStrengthHint.setText(R.string.tebackup_backup_pwd_strength_strong);
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c19));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c19));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c19));
        }
    }

    //第一个背景
    private Drawable getPwdBgLeft(@ColorRes int color){
        if(leftPwdShape == null){
            leftPwdShape = new TCShape(this);
            // Radii are set only when the shape is created: non-zero in the first two and last two
            // slots here, and mirrored for the right bar.
            leftPwdShape.setCornersRadii(new float[]{ ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), 0, 0, 0, 0, ScreenUtil.dp2px(30), ScreenUtil.dp2px(30) });
        }
        leftPwdShape.setSolid(color);
        return leftPwdShape.createDrawable();
    }

    //中间的背景
    private Drawable getPwdBgMiddle(@ColorRes int color){
        // The middle bar gets no corner radii.
        if(middlePwdShape == null){
            middlePwdShape = new TCShape(this);
        }
        middlePwdShape.setSolid(color);
        return middlePwdShape.createDrawable();
    }

    //右边的背景
    private Drawable getPwdBgRight(@ColorRes int color){
        if(rightPwdShape == null){
            rightPwdShape = new TCShape(this);
            rightPwdShape.setCornersRadii(new float[]{ 0, 0, ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), 0, 0 });
        }
        rightPwdShape.setSolid(color);
        return rightPwdShape.createDrawable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    private void initSkin(){

        // Called on each resume, so a theme change made elsewhere is picked up when the user
        // returns.
        tvTitle.setTextColor(SkinUtils.getTxtMainColor1());
        tvHint.setTextColor(SkinUtils.getTxtMainColor1());
        tvProtocol.setTextColor(SkinUtils.getTxtMainColor3());
        tvSaveHint.setTextColor(SkinUtils.getTxtMainColor3());
        tvLearnMore.setTextColor(SkinUtils.getTxtSubtitleColor());
        etPwd.setTextColor(SkinUtils.getTxtMainColor1());
        tvStrengthTitle.setTextColor(SkinUtils.getTxtMainColor3());
        tvStrengthHint.setTextColor(SkinUtils.getTxtMainColor3());
        etPwd.setHintTextColor(SkinUtils.getTxtSubtitleColor());
        //这个是EditText光标颜色
        TCShape.setCursorColor(etPwd,SkinUtils.getCursorColor());
        etPwd.invalidate();
        // The button state is reapplied with the current text so its colours follow the new skin.
        changeEncryptBackupBtnUI(etPwd.getText().toString());

        llRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        svRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        // The spans are rebuilt here rather than once, so their colours follow the current skin.
        showView();
    }

    //修改密码输入框背景
    private void changePwdBg(){
        if(etShape == null){
            etShape = new TCShape(this);
            etShape.setCornersRadius(null, 2.0F);
        }
        etShape.setSolid(SkinUtils.getBackgroundDark());
        etPwd.setBackground(etShape.createDrawable());
    }

    /**
     * 改变创建密码按钮的状态
     */
    private void changeEncryptBackupBtnUI(String pwd){
        // Returns early if the button is not bound yet.
        if(tvSaveKnow == null)return;
        // Lengths outside 5 to 18 disable the button. For example, "abcd" (4 characters) is
        // disabled, 5 or 18 characters are enabled, and 19 characters are disabled.
        if (pwd.length() < 5 || pwd.length() > 18) {
            if(btnDisableShape == null){
                btnDisableShape = new TCShape(this);
                btnDisableShape.setCornersRadius(null, 2.0F);
            }
            btnDisableShape.setSolid(R.color.transparent);
            btnDisableShape.setStrokeWidth(null, ScreenUtil.dp2px(0.3f));
            btnDisableShape.setStrokeColor(null, SkinUtils.getButtonTextDisableColor());
            tvSaveKnow.setBackgroundDrawable(btnDisableShape.createDrawable());
            tvSaveKnow.setEnabled(false);
            tvSaveKnow.setTextColor(SkinUtils.getButtonTextDisableColor());
        }else{
            if(btnEnableShape == null){
                btnEnableShape = new TCShape(this);
                btnEnableShape.setCornersRadius(null, 2.0F);
            }
            btnEnableShape.setSolid(SkinUtils.getButtonMainColor());
            tvSaveKnow.setBackgroundDrawable(btnEnableShape.createDrawable());
            tvSaveKnow.setEnabled(true);
            tvSaveKnow.setTextColor(SkinUtils.getButtonTextColor());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the next step succeeds, this screen closes too; any other result keeps it open.
        if(REQUEST_NEXT == requestCode && resultCode == RESULT_OK){
            finish();
        }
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

    /**
     * Back does nothing here; the screen closes only when the next step returns RESULT_OK.
     */
    @Override
    public void onBackPressed() {

    }
}
