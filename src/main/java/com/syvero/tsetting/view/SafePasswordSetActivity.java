/*
 * Drives a multi-step security password flow in which each step is a fresh instance of this same
 * activity, told its step through the "type" and "input_password" intent extras. The extras are
 * read first, then a SafePasswordFragment is added and given an input listener; onResume picks the
 * prompt for the current step. Step 1 hands the typed password to a new instance at step 2. Step 2
 * compares that password with the new input and either stores it or restarts the flow. Step 3
 * checks the old password. The back key is swallowed, so the flow can only end through these
 * steps.
 */
package com.syvero.tsetting.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.tsetting.R;
import com.syvero.tsetting.router.TSBRouter;
import com.syvero.tsetting.router.TemailModuleRouter;
import com.tangxiaolv.router.Resolve;

/**
 * 设置/修改安全密码的类
 */

public class SafePasswordSetActivity extends FragmentActivity {
    private SafePasswordFragment fragment;
    /**
     * Any value other than 2 or 3 is handled exactly like 1 in onResume and in the input listener.
     */
    private int enterType = 1;//1:首次设置，2：再次输入第一次输入的密码，3：修改
    /**
     * Holds the password from step 1 and is only read at step 2; it becomes null if the extras
     * carry no "input_password".
     */
    private String inputPwd = "";//前端传过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_safe_password);
        getFrontData();
        initData();

    }


    private void getFrontData() {

        // Without extras the defaults stay in place, so the activity starts at step 1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            enterType = getIntent().getExtras().getInt("type", 1);
            inputPwd = getIntent().getExtras().getString("input_password");
        }

    }

    private void initData() {
        // The fragment is created before setViewListener runs, and that order matters because the
        // listener is attached straight to this instance.
        fragment = new SafePasswordFragment();
        fragment.setArguments(new Bundle());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_safe_pwd_set, fragment);
        ft.commit();
        setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate has built the fragment, so fragment is never null here.
        if (enterType == 2) {
            fragment.showTip(getString(R.string.safe_pwd_check_new_tip));
        } else if (enterType == 3) {
            fragment.showTip(getString(R.string.safe_pwd_input_tip));
        } else {
            fragment.showTip(getString(R.string.safe_pwd_set_tip));
        }
    }

    private void setViewListener() {
        fragment.setListener(new SafePasswordFragment.InputListener() {
            @Override
            public void inputContent(String content) {
                // Input shorter than 6 characters is ignored, so nothing happens until at least 6
                // have been entered.
                if (content.length() >= 6) {
                    // This intent carries no extras of its own, so on the mismatch path the
                    // restarted activity falls back to step 1.
                    final Intent intent = new Intent(SafePasswordSetActivity.this, SafePasswordSetActivity.class);
                    if (enterType == 2) {
                        // TextUtils.equals tolerates null, so a missing step-1 password simply
                        // counts as a mismatch.
                        if (!TextUtils.equals(inputPwd, content)) {
                            fragment.showTip(getString(R.string.safe_pwd_set_no_same_ip));
                            fragment.inputFresh(false, true);
                            fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                                @Override
                                public void dealAfterAnim() {
                                    // Restarting only after the fragment's animation callback lets
                                    // the mismatch feedback play before this screen closes.
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        } else {
                            // A result of 0 is treated as success; any other value takes the
                            // failure branch below.
                            long result = new TSBRouter().setPwd(content);
                            // This replaces the callback set by any earlier attempt with a no-op,
                            // so a finishing animation triggers nothing on the success path.
                            fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                                @Override
                                public void dealAfterAnim() {

                                }
                            });
                            if (result == 0) {
                                // The refresh and the login-or-register call are posted to the
                                // main looper 100 ms later rather than run inline.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragment.firstSetRefresh();
                                        new TemailModuleRouter().loginOrRegister(SafePasswordSetActivity.this)
                                                .call(new Resolve() {

                                                    @Override
                                                    public void call(Object result) {
                                                        // The screen closes only when the router's Resolve
                                                        // callback fires.
                                                        finish();
                                                    }
                                                });
                                    }
                                }, 100);
                            } else {//失败
                                fragment.inputFresh(false, true);
                                fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                                    @Override
                                    public void dealAfterAnim() {
                                        // After the failure animation the input is reset with both
                                        // flags false, so the user can retry at step 2 without
                                        // restarting.
                                        fragment.inputFresh(false, false);
                                    }
                                });

                            }
                        }
                    } else if (enterType == 3) {
                        // The old password is checked with the same 0-means-success convention as
                        // setPwd.
                        long result = new TSBRouter().checkOldPwd(content);
                        if (result == 0) {
                            fragment.inputFresh(true, true);
                            new TemailModuleRouter().loginOrRegister(SafePasswordSetActivity.this)
                                    .call(new Resolve() {
                                        @Override
                                        public void call(Object result) {
                                            finish();
                                        }
                                    });

                        } else {//失败
                            fragment.inputFresh(false, true);
                            fragment.showTip(getString(R.string.safe_pwd_old_pwd_tip));
                            fragment.setAnimListener(new SafePasswordFragment.AnimListener() {
                                @Override
                                public void dealAfterAnim() {
                                    // Clearing and redrawing the input after the animation lets
                                    // the user retype the old password on the same screen.
                                    fragment.clearContent();
                                    fragment.setTextContent();
                                }
                            });
                        }
                    } else {
                        fragment.inputFresh(true, false);
                        // The typed password travels to the next instance as an extra, and this
                        // instance finishes so the back stack never holds two steps.
                        intent.putExtra("type", 2);
                        intent.putExtra("input_password", content);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the user cannot leave the flow midway.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
