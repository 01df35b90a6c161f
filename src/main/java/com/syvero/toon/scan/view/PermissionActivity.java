/*
 * Base activity that sends runtime permission requests through PermissionsMgr and, from Lollipop
 * on, wraps subclass content in a layout with a transparent status bar and two status-bar-height
 * views at the top. onCreate applies the theme and installs that wrapper before calling
 * super.onCreate, so later setContentView calls put the subclass layout inside the wrapper's
 * container. requestPermissions reports back through the onPermissionGranted and
 * onPermissionDenied hooks. A static flag shows whether this process has run a normal onCreate;
 * when an activity is restored from saved state without one, the app's start activity is launched
 * instead.
 */
package com.syvero.toon.scan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.toon.scan.R;
import com.syvero.toon.scan.permissions.PermissionsMgr;
import com.syvero.toon.scan.permissions.PermissionsResultAction;
import com.syvero.toon.scan.utils.ImmersedStatusBarUtil;
import com.syvero.tutils.TAppManager;

import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored without a normal start: relaunch the app's start activity in a fresh task
        if(PermissionActivity.normalFlag == 0 && savedInstanceState != null) {
            // super.onCreate is still required on this path, since an Activity that skips it
            // throws.
            super.onCreate(savedInstanceState);
            Intent intent = new Intent();
            // The start activity's class name is read through TAppManager under the key
            // start_activity_name.
            String startName = TAppManager.getStringMetaData("start_activity_name");
            intent.setClassName(getPackageName(), startName);
            // NEW_TASK with CLEAR_TASK throws away the restored task, so the stale activity stack
            // is not resumed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Set on the first normal create; being static, it stays 1 until the process dies.
        PermissionActivity.normalFlag = 1;

        //设置自定义主题
        int customTheme = getCustomTheme();
        // -1 means keep the manifest theme; setTheme has to come before super.onCreate and any
        // inflation.
        if(customTheme != -1){
            setTheme(customTheme);
        }

        //Immersive status bar
        if (isImmersedStatusBarInternal()) {

            // Installs the wrapper layout as the real root; the overridden setContentView methods
            // are bypassed on purpose.
            super.setContentView(R.layout.scan_activity_immersed_status_bar);

            //change status bar
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and the placeholder views
            // then take up that space.
            findViewById(R.id.tscan_root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Once this is non-null, the setContentView overrides inflate into this container.
            mContainer = findViewById(R.id.tscan_container);

            //top overlay view
            mTopPlaceholder = findViewById(R.id.tscan_top_placeholder);
            mTopOverlay = findViewById(R.id.tscan_top_overlay);
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(mTopOverlay);
            ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(mTopPlaceholder);
        }
        // Called only after the theme and wrapper are in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadStyle();
    }

    /**
     * Stays null below Lollipop or when isImmersedStatusBar returns false, and then setContentView
     * behaves as usual.
     */
    private ViewGroup mContainer;
    private View mTopOverlay;
    private View mTopPlaceholder;

    /**
     * final so subclasses cannot get around the wrapper container.
     */
    @Override
    public final void setContentView(int layoutResID) {
        if (mContainer == null) {
            super.setContentView(layoutResID);
        } else {
            getLayoutInflater().inflate(layoutResID, mContainer);
        }
    }

    @Override
    public final void setContentView(View view) {
        if (mContainer == null) {
            super.setContentView(view);
        } else {
            mContainer.addView(view);
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mContainer == null) {
            super.setContentView(view, params);
        } else {
            mContainer.addView(view, params);
        }
    }



    private void loadStyle() {
    }

    @StyleRes
    protected int getCustomTheme()
    {
        // Subclasses may override this, returning -1 to keep the manifest theme.
        return R.style.ThemeLeftAndRightAnimation;
    }


    /**
     * Empty hooks by default; subclasses override them to react to permission results.
     */
    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }

    /**
     * 拥有权限
     */
    public boolean hasPermission(String... permission) {
        return PermissionsMgr.getInstance().hasAllPermissions(PermissionActivity.this, permission);
    }

    /**
     * 请求权限
     */
    public void requestPermissions(final String... permissions) {
        // When every permission is already held, the manager is not asked, and the granted hook
        // runs at once with the full list.
        if(!PermissionsMgr.getInstance().hasAllPermissions(PermissionActivity.this, permissions)) {
            PermissionsMgr.getInstance()
                    .requestPermissionsIfNecessaryForResult(PermissionActivity.this, permissions, new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            onPermissionGranted(permissions);

                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            onPermissionDenied(permissions);
                        }
                    });
        }
        else {
            onPermissionGranted(Arrays.asList(permissions));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not used; both arrays are passed on unchanged to PermissionsMgr, and
        // super is not called.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    protected boolean isImmersedStatusBar() {
        return true;
    }

    boolean isImmersedStatusBarInternal() {
        // The status bar color calls above need Lollipop, so both the version check and the
        // subclass choice must hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isImmersedStatusBar();
    }

    /**
     * These setters do nothing when the overlay views were never found, as in non-immersive mode.
     */
    public final void setTopPlaceholderColor(@ColorInt int color) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    public final void setTopOverlayVisibility(int visibility) {
        if (mTopOverlay != null) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    /**
     * Package-private static; it starts at 0 in each new process, which is how onCreate detects a
     * restore without a normal start.
     */
    static int normalFlag = 0;
}
