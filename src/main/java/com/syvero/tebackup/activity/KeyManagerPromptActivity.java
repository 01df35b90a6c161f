/*
 * Shows a full-screen prompt whose title, background image and up to four content paragraphs
 * depend on the int extra TYPE. A value of 1 selects the key-not-lost texts, and any other value,
 * including a missing extra, selects the password texts. The chosen content string is split on
 * "@#@", and each piece fills one of four text views in order; views with no piece are hidden. A
 * back row finishes the activity.
 */
package com.syvero.tebackup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tutils.font.FontConvertUtil;

public class KeyManagerPromptActivity extends BaseFullScreenActivity {
    private View background;
    private View rlRoot;
    private View svRoot;
    private TextView tvTitle;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView tvContent3;
    private TextView tvContent4;
    /**
     * Intent extra key read by initType; callers put an int here, and only the value 1 picks the
     * key prompt.
     */
    public static final String TYPE = "type";

    @Override
    protected boolean isImmersedStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tebackup_activity_key_manager_key_and_pwd);
        background = findViewById(R.id.v_tebackup_activity_key_manager_background);
        rlRoot = findViewById(R.id.rl_tebackup_key_protocol_root);
        svRoot = findViewById(R.id.sv_tebackup_key_protocol_root);
        tvTitle = findViewById(R.id.tv_tebackup_key_manager_prompt);
        tvContent1 = findViewById(R.id.tv_tebackup_key_manager_key_content_1);
        tvContent2 = findViewById(R.id.tv_tebackup_key_manager_key_content_2);
        tvContent3 = findViewById(R.id.tv_tebackup_key_manager_key_content_3);
        tvContent4 = findViewById(R.id.tv_tebackup_key_manager_key_content_4);

        initType();
        findViewById(R.id.ll_tebackup_activity_key_manager_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All four paragraphs get the same text size: base value 15, scaled by FontConvertUtil
        // with the FONT_DX2 step.
        tvContent1.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX2,15));
        tvContent2.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX2,15));
        tvContent3.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX2,15));
        tvContent4.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX2,15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    /**
     * Called on every resume but has no body, so resuming restyles nothing.
     */
    private void initSkin() {
    }

    private void initType() {
        if (getIntent() != null) {
            int type = getIntent().getIntExtra(TYPE, 0);
            String content;
            if (type ==1) {
                tvTitle.setText(getResources().getString(R.string.tebackup_key_manager_key_not_lost));
                content = getResources().getString(R.string.tebackup_key_manager_key_not_lost_content);
                background.setBackground(getResources().getDrawable(R.drawable.tebackup_cp_manager_not_lost));
            } else {
                tvTitle.setText(getResources().getString(R.string.tebackup_key_manager_password_not_forget));
                content = getResources().getString(R.string.tebackup_key_manager_password_content);
                background.setBackground(getResources().getDrawable(R.drawable.tebackup_password_not_forget));
            }
            // An empty content string hides all four paragraphs. Otherwise, for example, "A@#@B"
            // splits into two parts, so the first two views show A and B and setText hides the
            // last two.
            if (!TextUtils.isEmpty(content)) {
                String[] contents = content.split("@#@");
                setText(tvContent1, 0, contents);
                setText(tvContent2, 1, contents);
                setText(tvContent3, 2, contents);
                setText(tvContent4, 3, contents);
            } else {
                tvContent1.setVisibility(View.GONE);
                tvContent2.setVisibility(View.GONE);
                tvContent3.setVisibility(View.GONE);
                tvContent4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows contents[index] only when the split produced that many parts and hides the view
     * otherwise, so fewer than four parts never index past the array. Parts beyond the fourth are
     * never shown.
     */
    private void setText(TextView tv, int index, String[] contents) {
        if (contents.length > index) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(contents[index]);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
