/*
 * Runs the change-password flow as a chain of instances of this same activity, each started for
 * result by the one before. Type 3 checks the old password, type 4 takes the new one, and type 5
 * asks for it again. Success travels back down the chain as RESULT_OK with an "is_finish" extra. A
 * mismatch or failed reset returns RESULT_OK with no data, which makes the type 4 instance ask
 * again. The back arrow returns code 10109, which every instance repeats before finishing.
 */
package com.syvero.tsetting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.tsetting.R;
import com.syvero.tsetting.router.TSBRouter;
import com.syvero.tutils.ui.ToastUtil;

/**
 * 安全密码页
 */
public class SafePasswordChangeActivity extends FragmentActivity {
    private int enterType = 3;//3：输入原始密码，4：输入新密码，5：再次输入新密码
    private final int CLOSE_CURRENT_CODE = 10109; //关闭当前页
    private String inputPwd;
    private String oldPwd;
    private SafePasswordFragment fragment;

    /**
     * Reads the stage and the passwords carried forward by the previous instance; in the first,
     * type 3 instance both passwords stay null.
     */
    private void getFrontData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            enterType = getIntent().getExtras().getInt("type", 3);
            inputPwd = getIntent().getExtras().getString("input_password");
            oldPwd = getIntent().getExtras().getString("old_password");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_password_change);
        getFrontData();

        ImageView arrow = findViewById(R.id.iv_safe_pwd_change_arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This code, rather than a normal result, makes each earlier instance close as
                // well, through onActivityResult.
                setResult(CLOSE_CURRENT_CODE);
                finish();
            }
        });

        fragment = new SafePasswordFragment();
        fragment.setArguments(new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_safe_pwd_change, fragment);
        transaction.commit();
        setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the prompt is reset to this stage's text whenever the screen
        // returns, for example after a later stage comes back.
        if (enterType == 4) {
            fragment.showTip(getString(R.string.safe_pwd_input_new_tip));
        } else if (enterType == 5) {
            fragment.showTip(getString(R.string.safe_pwd_check_new_tip));
        } else {
            fragment.showTip(getString(R.string.safe_pwd_input_old_tip));
        }
    }

    private void setViewListener() {
        fragment.setListener(new SafePasswordFragment.InputListener() {
            @Override
            public void inputContent(String content) {
                // The fragment reports every digit and every deletion; below six digits only the
                // indicator is redrawn.
                if (content.length() < 6) {
                    fragment.setTextContent();
                    return;
                }
                Intent intent = new Intent(SafePasswordChangeActivity.this, SafePasswordChangeActivity.class);
                if (enterType == 5) {
                    // On a mismatch the digits are kept and the fail image shows. After the shake,
                    // this instance returns RESULT_OK with no data, which the type 4 instance
                    // takes as a request to re-enter.
                    if(!TextUtils.equals(inputPwd,content)){
                        fragment.inputFresh(false,true);
                        fragment.showTip(getResources().getString(R.string.safe_pwd_set_no_same_ip));
                        fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                            @Override
                            public void dealAfterAnim() {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                        return;
                    }

                    long result = new TSBRouter()
                            .resetPwd(oldPwd,content);
                    // A result of 0 counts as success; the intent becomes the result data so the
                    // "is_finish" flag reaches the type 4 instance.
                    if(result == 0){
                        fragment.inputFresh(true,true);
                        ToastUtil.showOkToast(getString(R.string.safe_pwd_change_success));
                        intent.putExtra("is_finish",true);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }else{
                        fragment.inputFresh(false,true);
                        fragment.showTip(getResources().getString(R.string.safe_pwd_set_no_same_ip));
                        fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                            @Override
                            public void dealAfterAnim() {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    }
                }else if (enterType == 3) {
                    //验证旧密码
                    long result = new TSBRouter()
                            .checkOldPwd(content);
                    // On success the digits are cleared before type 4 starts, so returning here
                    // shows an empty keypad. On failure they are cleared only after the shake, so
                    // the user can retype.
                    if(result == 0){
                        fragment.inputFresh(true,false);
                        intent.putExtra("type", 4);
                        intent.putExtra("old_password",content);
                        startActivityForResult(intent,1000);
                    }else{
                        fragment.inputFresh(false,true);
                        fragment.showTip(getString(R.string.safe_pwd_old_pwd_tip));
                        fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                            @Override
                            public void dealAfterAnim() {
                                fragment.inputFresh(false,false);
                                fragment.setTextContent();
                            }
                        });
                    }
                } else if (enterType == 4) {
                    // No check happens at type 4; the new password is only carried forward as
                    // "input_password" together with the old one.
                    fragment.inputFresh(true,false);
                    intent.putExtra("type", 5);
                    intent.putExtra("old_password",oldPwd);
                    intent.putExtra("input_password", content);
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the request code, so the close signal passes down the whole chain.
        if (resultCode == CLOSE_CURRENT_CODE) {
            setResult(CLOSE_CURRENT_CODE);
            finish();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data == null ||
                    data.getExtras() == null) {
                // A result without data means a mismatch or a failed reset at type 5, so this
                // instance stays at type 4 and empties the keypad.
                enterType = 4;
                fragment.showTip(getResources().getString(R.string.safe_pwd_set_no_same_ip));
                fragment.refreshView();
                return;
            }
            boolean isFinish = data.getExtras().getBoolean("is_finish");
            if (isFinish) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Type 4 only returns RESULT_OK once the whole change has finished, so the first
            // instance closes too.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
