/*
 * Lets the user set a password for encrypting a backup of the MsgSealInfo passed in the launching
 * intent. A live three-bar strength meter follows the typing, and the continue button is enabled
 * only for passwords of 5 to 18 characters. The intent's access type picks between a local-storage
 * and a cloud-storage version of the hint and of the clickable protocol text. The cloud hint shows
 * the phone number read from TCloudRouter. onResume reapplies skin colours, button state and the
 * chosen text every time, and continuing hands the password to OpenBackupAssist; this screen
 * finishes with RESULT_OK only when that next screen returns RESULT_OK.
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
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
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

public class BackupActivity extends BaseStyleTitleActivity {
    public static final String DATA = "data";
    public static final String ACCESS_TYPE = "accessType";
    /**
     * Request code for the next step; onActivityResult reacts only to this code and ignores all
     * others.
     */
    private static final int REQUEST_NEXT = 1001;
    private View llBack;
    private View llRoot;
    private View svRoot;
    private EditText etPwd;
    private View ivBack;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvProtocol;
    private TextView tvSaveHint;
    private TextView tvSaveKnow;
    private TextView tvLearnMore;
    private MsgSealInfo msgSealInfo;
    private View vFirstDivider;
    private TextView tvStrengthTitle;
    private View vStrengthWeak;
    private View vStrengthMiddle;
    private View vStrengthStrong;
    private TextView tvStrengthHint;
    /**
     * The shapes are created lazily and then reused; each helper call recolours the cached shape
     * and builds a fresh drawable from it, so one shape serves every colour of its bar or button.
     */
    private TCShape leftPwdShape;
    private TCShape rightPwdShape;
    private TCShape btnEnableShape;
    private TCShape btnDisableShape;
    private TCShape middlePwdShape;
    /**
     * Falls back to the SD access type when the extra is missing, and decides which version
     * showView draws.
     */
    private int accessType;
    /**
     * May be empty, in which case the cloud hint is not filled in and keeps the text the layout
     * gives it.
     */
    private String phoneNum;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            msgSealInfo = (MsgSealInfo) intent.getSerializableExtra(DATA);
            accessType = intent.getIntExtra(ACCESS_TYPE, BackupConstants.ACCESS_TYPE_SD);

            TCloudRouter router = new TCloudRouter();
            // Read once at startup; the cast assumes the router's value is a String, and the
            // number is used only in the cloud-storage hint.
            phoneNum = (String) router.getTelephoneNum().getValue();
        }
    }

    @Override
    public void initDataForActivity() {

    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        // The layout has its own back row (llBack), so the shared navigation bar is hidden.
        container.setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_register_backup, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        llRoot = view.findViewById(R.id.ll_tebackup_register_root);
        svRoot = view.findViewById(R.id.sv_tebackup_register_root);
        llBack = view.findViewById(R.id.ll_tebackup_backup_back);
        ivBack = view.findViewById(R.id.iv_tebackup_backup_back);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle = view.findViewById(R.id.tv_title_backup_title);
        tvHint = view.findViewById(R.id.tv_title_backup_hint);
        etPwd = view.findViewById(R.id.et_backup_pwd);
        tvProtocol = view.findViewById(R.id.tv_backup_protocol);
        tvSaveKnow = view.findViewById(R.id.tv_save_know);

        tvSaveHint = view.findViewById(R.id.tv_save_hint);
        tvLearnMore = view.findViewById(R.id.tv_backup_learn_more);

        vFirstDivider = view.findViewById(R.id.tebackup_registr_backup_divider_first);

        tvStrengthTitle = view.findViewById(R.id.tv_tebackup_backup_pwd_strength_title);
        vStrengthWeak = view.findViewById(R.id.v_tebackup_backup_pwd_strength_weak);
        vStrengthMiddle = view.findViewById(R.id.v_tebackup_backup_pwd_strength_middle);
        vStrengthStrong = view.findViewById(R.id.v_tebackup_backup_pwd_strength_strong);
        tvStrengthHint = view.findViewById(R.id.tv_tebackup_backup_pwd_strength);

    }

    /**
     * Called from initSkin, so the hint and the protocol spans are rebuilt on every resume and
     * pick up the current skin colours each time.
     */
    private void showView() {
        if (accessType == BackupConstants.ACCESS_TYPE_SD) {//显示本地存储界面
            showLocalSaveView();
        } else {
            showToonCloudSaveView();//显示toon云存储界面
        }
    }

    private void showLocalSaveView() {
        tvSaveHint.setVisibility(View.GONE);
        tvSaveKnow.setText(this.getString(R.string.tebackup_backup_save_know));

        String protocolFirst = this.getString(R.string.tebackup_register_backup_protocol_local_first);
        String protocolSecond = this.getString(R.string.tebackup_register_backup_protocol_second);
        int firstLength = protocolFirst.length();
        int secondLength = protocolSecond.length();
        // Only the second part is a link: with a 10-character first part and a 6-character second
        // part, the clickable and coloured range is [10, 16).
        SpannableString protocol = new SpannableString(protocolFirst + protocolSecond);
        protocol.setSpan(new ClickableSpan() {
            // Leaving this empty skips ClickableSpan's default link styling of underline and link
            // colour; the colour comes from the separate ForegroundColorSpan instead.
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                new TSettingRouter().openTcloudUseProtocol(BackupActivity.this);
            }
        }, firstLength, firstLength + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(new ForegroundColorSpan(SkinUtils.getTxtButtonColor()), firstLength,
                firstLength + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(protocol);
        tvProtocol.setClickable(true);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showToonCloudSaveView() {
        tvSaveHint.setVisibility(View.VISIBLE);
        tvSaveKnow.setText(this.getString(R.string.tebackup_register_backup_save_know));
        if (TextUtils.isEmpty(phoneNum)) {
        } else {
            // Formatting puts the phone number where %s stood, so the number starts at this same
            // index; for example, index 9 and an 11-digit number highlight [9, 20).
            int index = this.getString(R.string.tebackup_register_backup_save_hint).indexOf("%s");
            String saveHint = String.format(this.getString(R.string.tebackup_register_backup_save_hint), phoneNum);
            SpannableString highlightedHint = new SpannableString(saveHint);
            highlightedHint.setSpan(new ForegroundColorSpan(SkinUtils.getTxtSubtitleColor()), index,
                    index + phoneNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSaveHint.setText(highlightedHint);
        }

        String protocolFirst = this.getString(R.string.tebackup_register_backup_protocol_first);
        String protocolSecond = this.getString(R.string.tebackup_register_backup_protocol_second);
        String protocolThird = this.getString(R.string.tebackup_register_backup_protocol_third);
        String protocolForth = this.getString(R.string.tebackup_register_backup_protocol_forth);
        int firstLength = protocolFirst.length();
        int secondLength = protocolSecond.length();
        int thirdLength = protocolThird.length();
        int forthLength = protocolForth.length();
        // The second and fourth parts are links: with part lengths 4, 6, 3 and 8, the use-protocol
        // link covers [4, 10) and the save-protocol link covers [13, 21).
        SpannableString protocol = new SpannableString(protocolFirst + protocolSecond + protocolThird + protocolForth);
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                new TSettingRouter().openTcloudUseProtocol(BackupActivity.this);
            }
        }, firstLength, firstLength + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(new ForegroundColorSpan(SkinUtils.getTxtButtonColor()), firstLength,
                firstLength + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                new TSettingRouter().openTcloudSaveProtocol(BackupActivity.this);
            }
        }, firstLength + secondLength + thirdLength, firstLength + secondLength + thirdLength + forthLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setSpan(new ForegroundColorSpan(SkinUtils.getTxtButtonColor()),
                firstLength + secondLength + thirdLength, firstLength + secondLength + thirdLength + forthLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(protocol);
        tvProtocol.setClickable(true);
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
                // Each text change recomputes the strength and the button state from the whole
                // current text, not just the edited part.
                int pwdStrength = PwdUtils.getPwdStrength(s.toString());
                changePwdStrengthUI(pwdStrength);
                changeEncryptBackupBtnUI(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSaveKnow.setOnClickListener(this);
        tvLearnMore.setOnClickListener(this);
        llBack.setOnClickListener(this);
        llRoot.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        if (id == R.id.tv_save_know) {//获取用户输入的密码
            OpenBackupAssist openAssist = new OpenBackupAssist();
            // Reached only with 5 to 18 characters, since the button is disabled otherwise; the
            // outcome comes back to onActivityResult under REQUEST_NEXT.
            openAssist.openBackupNextActivity(this, etPwd.getText().toString(), msgSealInfo, accessType, REQUEST_NEXT);

        } else if (id == R.id.tv_backup_learn_more) {//了解更多
            OpenBackupAssist openAssist = new OpenBackupAssist();
            openAssist.openKeyManagerPromptActivity(this, 0);

        } else if (id == R.id.ll_tebackup_backup_back) {
            onBackPressed();

        } else if (id == R.id.ll_tebackup_register_root) {
            // Tapping the empty background hides the keyboard and takes focus off the password
            // field.
            KeyBoardUtil.hideSoftInput(this);
            etPwd.clearFocus();

        }
    }

    /**
     * Maps the PwdUtils level to the three bars: -1 greys all three, 1 colours the left bar, 2 the
     * left two and 3 all three, each level in its own colour; any other value leaves the meter as
     * it was.
     */
    private void changePwdStrengthUI(int strength) {
        if (strength == -1) {//密码强度为空
            tvStrengthHint.setText("");
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c17));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c17));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c17));
        } else if (strength == 1) {//密码强度为弱
            tvStrengthHint.setText(R.string.tebackup_backup_pwd_strength_weak);
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c12));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c17));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c17));
        } else if (strength == 2) {//密码强度为中
            tvStrengthHint.setText(R.string.tebackup_backup_pwd_strength_middle);
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c18));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c18));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c17));
        } else if (strength == 3) {//密码强度为强
            tvStrengthHint.setText(R.string.tebackup_backup_pwd_strength_strong);
            vStrengthWeak.setBackground(getPwdBgLeft(R.color.tebackup_c19));
            vStrengthMiddle.setBackground(getPwdBgMiddle(R.color.tebackup_c19));
            vStrengthStrong.setBackground(getPwdBgRight(R.color.tebackup_c19));
        }
    }

    private Drawable getPwdBgLeft(@ColorRes int colorId) {
        if (leftPwdShape == null) {
            leftPwdShape = new TCShape(this);
            // Radii are four x/y pairs; only the first and last pairs are 30dp, the mirror image
            // of the right shape's middle pairs, so the weak and strong bars round the meter's two
            // outer ends.
            float[] corner = new float[]{ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), 0, 0, 0, 0, ScreenUtil.dp2px(30), ScreenUtil.dp2px(30)};
            leftPwdShape.setCornersRadii(corner);
        }
        leftPwdShape.setSolid(colorId);
        return leftPwdShape.createDrawable();
    }

    private Drawable getPwdBgMiddle(@ColorRes int colorId) {
        if (middlePwdShape == null) {
            // No corner radii are set, so the middle bar stays square between the two rounded
            // ends.
            middlePwdShape = new TCShape(this);
        }
        middlePwdShape.setSolid(colorId);
        return middlePwdShape.createDrawable();
    }

    private Drawable getPwdBgRight(@ColorRes int colorId) {
        if (rightPwdShape == null) {
            rightPwdShape = new TCShape(this);
            float[] corner = new float[]{0, 0, ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), ScreenUtil.dp2px(30), 0, 0};
            rightPwdShape.setCornersRadii(corner);
        }
        rightPwdShape.setSolid(colorId);
        return rightPwdShape.createDrawable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skin, button state and the access-type text are reapplied on every resume rather than
        // once at creation.
        initSkin();
    }

    @Override
    public void onBackPressed() {
        // The list screen reloads only on RESULT_OK, so backing out leaves it unchanged.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initSkin() {
        // 设置文字色
        tvTitle.setTextColor(SkinUtils.getTxtMainColor1());
        tvHint.setTextColor(SkinUtils.getTxtMainColor1());

        tvProtocol.setTextColor(SkinUtils.getTxtMainColor3());
        tvSaveHint.setTextColor(SkinUtils.getTxtMainColor3());

        tvLearnMore.setTextColor(SkinUtils.getTxtSubtitleColor());

        etPwd.setTextColor(SkinUtils.getTxtMainColor1());

        tvStrengthTitle.setTextColor(SkinUtils.getTxtMainColor3());
        tvStrengthHint.setTextColor(SkinUtils.getTxtMainColor3());

        // 设置提示文字色
        etPwd.setHintTextColor(SkinUtils.getTxtSubtitleColor());

        // 设置分割线
        vFirstDivider.setBackgroundColor(SkinUtils.getSeparatorColor());

        // 设置 CursorColor
        TCShape.setCursorColor(etPwd, SkinUtils.getCursorColor());
        etPwd.invalidate();

        // The button's look depends on skin colours, so it is rebuilt here from the current text;
        // on the first resume this also sets the disabled state before anything is typed.
        changeEncryptBackupBtnUI(etPwd.getText().toString());

        llRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        svRoot.setBackgroundColor(SkinUtils.getBackgroundColor());

        ivBack.setBackground(SkinUtils.getDrawableWithColor(this, R.drawable.tebackup_icon_back_black,
                "navBar_backButtonTintColor"));

        showView();
    }

    /**
     * Shares leftPwdShape with getPwdBgLeft, so whichever of the two creates it first decides its
     * corners.
     */
    private void changePwdBg() {
        if (leftPwdShape == null) {
            leftPwdShape = new TCShape(this);
            leftPwdShape.setCornersRadius(null, 2);
        }
        leftPwdShape.setSolid(SkinUtils.getBackgroundDark());
        etPwd.setBackground(leftPwdShape.createDrawable());
    }

    /**
     * 更新备份按钮的shape
     */
    private void changeEncryptBackupBtnUI(String pwd) {
        if (tvSaveKnow != null) {
            //要加密的密码长度为5到18位时，才能够更改完成按钮背景与按钮文字颜色并且按钮可以被点击
            if (pwd.length() >= 5 && pwd.length() <= 18) {
                if (btnEnableShape == null) {
                    btnEnableShape = new TCShape(this);
                    btnEnableShape.setCornersRadius(null, 2);
                }
                btnEnableShape.setSolid(SkinUtils.getButtonMainColor());
                tvSaveKnow.setBackgroundDrawable(btnEnableShape.createDrawable());
                tvSaveKnow.setEnabled(true);
                tvSaveKnow.setTextColor(SkinUtils.getButtonTextColor());
            } else {
                // The disabled look is a transparent box outlined in the disabled text colour, and
                // setEnabled(false) also stops taps from reaching the click handler.
                if (btnDisableShape == null) {
                    btnDisableShape = new TCShape(this);
                    btnDisableShape.setCornersRadius(null, 2);
                }
                btnDisableShape.setSolid(R.color.transparent);
                btnDisableShape.setStrokeWidth(null, ScreenUtil.dp2px(0.3f));
                btnDisableShape.setStrokeColor(null, SkinUtils.getButtonTextDisableColor());
                tvSaveKnow.setBackgroundDrawable(btnDisableShape.createDrawable());
                tvSaveKnow.setEnabled(false);
                tvSaveKnow.setTextColor(SkinUtils.getButtonTextDisableColor());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome keeps this screen open so the user can try again.
        if (REQUEST_NEXT == requestCode && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows at most one toast per callback, at the first denied permission.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(getString(R.string.tebackup_permission_denied), getApplicationContext());
                break;
            }
        }
    }
}
