/*
 * Builds a manager screen that lists sealed entries from the TCloud backup, shows whether a TCloud
 * account is signed in, and offers import, local save and sign-in or sign-out actions.
 * CPManagerPresenter is created in initDataForActivity, and its loadData call is also how the
 * click and result handlers refresh the screen. The contract methods showTooncloudBackup and
 * showToonCloudLoginStatus update the bound views. Clicks start other screens with one of three
 * request codes, and onActivityResult matches those codes either to sign into Temail with the
 * first imported entry or to reload the data. Skin colours and drawables are reapplied on every
 * onResume.
 */
package com.syvero.tebackup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.adapter.CPManagerListAdapter;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.CPManagerContract;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.presenter.CPManagerPresenter;
import com.syvero.tebackup.provider.TeBackupProvider;
import com.syvero.tebackup.router.TCloudRouter;
import com.syvero.tebackup.router.TemailRouter;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.INavigationBarBTListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class CPManagerActivity extends BaseStyleTitleActivity implements CPManagerContract.View, AdapterView.OnItemClickListener {
    /**
     * Request codes let onActivityResult tell which started screen is returning. Both import rows
     * share REQUEST_CODE_IMPORT, while results for REQUEST_CODE_BACKUP fall through both branches
     * there and cause no action.
     */
    private static final int REQUEST_CODE_IMPORT = 10004;
    private static final int REQUEST_CODE_BACKUP = 10002;
    private static final int REQUEST_CODE_BACKUP_TOON_CLOUD = 10003;
    /**
     * Assigned only in initDataForActivity; the logout, login and result handlers all call
     * loadData on it, so they rely on that method having run first.
     */
    private CPManagerContract.Presenter mPresenter;
    private View rlRoot;
    private View svRoot;
    private TextView tvManagerHint;
    private View vFirstDivider;
    private View llCloudLogout;
    private TextView tvCloudNum;
    private View tvCloudLogout;
    private TextView tvCloudLogin;
    private View vSixthDivider;
    private ListView lvTooncloudBackup;
    private View vSecondDivider;
    private TextView tvTooncloudImport;
    private View vThirdDivider;
    private TextView tvLocalImport;
    private View vForthDivider;
    private TextView tvLocalSave;
    private View vFiveDivider;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        NavigationBuilder builder = new NavigationBuilder();
        // The back button's callback goes through onBackPressed, which here only finishes the
        // activity; title clicks do nothing.
        builder.setTitle(getString(R.string.tebackup_key_manager_title))
                .setType(1)
                .setNavigationBarListener(new INavigationBarBTListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });
        navigationBar.init(builder);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_key_manager, null);
        initView(view);
        return view;
    }

    /**
     * Binds every view field from the inflated layout. initSkin, setViewListener and the show
     * methods all dereference these fields and would throw if they ran before this.
     */
    private void initView(View view) {
        svRoot = view.findViewById(R.id.sv_tebackup_cp_manager_root);
        rlRoot = view.findViewById(R.id.rl_tebackup_cp_manager_root);
        tvManagerHint = view.findViewById(R.id.tv_tebackup_cp_manager_hint);
        vFirstDivider = view.findViewById(R.id.v_tebackup_cp_manager_first_driver);
        llCloudLogout = view.findViewById(R.id.ll_tebackup_cp_manager_logout_tcloud);
        tvCloudNum = view.findViewById(R.id.tv_tebackup_cp_manager_tcloud_num);
        tvCloudLogout = view.findViewById(R.id.tv_tebackup_cp_manager_logout_tcloud);
        tvCloudLogin = view.findViewById(R.id.tv_tebackup_cp_manager_login_tcloud);
        vSixthDivider = view.findViewById(R.id.v_tebackup_cp_manager_sixth_driver);

        lvTooncloudBackup = view.findViewById(R.id.lv_tebackup_tooncloud_backup_list);

        vSecondDivider = view.findViewById(R.id.v_tebackup_cp_manager_second_driver);
        tvTooncloudImport = view.findViewById(R.id.tv_tebackup_cp_manager_tooncloud_import);
        vThirdDivider = view.findViewById(R.id.v_tebackup_cp_manager_third_driver);
        tvLocalImport = view.findViewById(R.id.tv_tebackup_cp_manager_local_import);

        vForthDivider = view.findViewById(R.id.v_tebackup_cp_manager_forth_driver);
        tvLocalSave = view.findViewById(R.id.tv_tebackup_cp_manager_local_save);
        vFiveDivider = view.findViewById(R.id.v_tebackup_cp_manager_five_driver);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The five clickable rows pass this activity as their listener and are told apart by view
        // id in onClickListener; list rows get a separate item listener.
        lvTooncloudBackup.setOnItemClickListener(this);

        tvTooncloudImport.setOnClickListener(this);
        tvLocalImport.setOnClickListener(this);
        tvLocalSave.setOnClickListener(this);
        tvCloudLogout.setOnClickListener(this);
        tvCloudLogin.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new CPManagerPresenter(this);
        mPresenter.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so colours and icons are recomputed from
        // SkinUtils each time the screen returns to the front.
        initSkin();
    }

    private void initSkin() {
        tvManagerHint.setTextColor(SkinUtils.getTxtMainColor1());
        tvTooncloudImport.setTextColor(SkinUtils.getTxtMainColor1());
        tvLocalImport.setTextColor(SkinUtils.getTxtMainColor1());
        tvLocalSave.setTextColor(SkinUtils.getTxtMainColor1());
        tvCloudNum.setTextColor(SkinUtils.getTxtSubtitleColor());
        // The login icon is tinted with the skin's back-button colour key and needs explicit
        // bounds. setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a
        // drawable with empty bounds.
        Drawable drawable = SkinUtils.getDrawableWithColor(this, R.drawable.tebackup_icon_cp_manager_login, "navBar_backButtonTintColor");
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCloudLogin.setCompoundDrawables(drawable, null, null, null);
        tvCloudLogin.setTextColor(SkinUtils.getTxtMainColor1());

        vFirstDivider.setBackgroundColor(SkinUtils.getBackgroundDark());
        vSecondDivider.setBackgroundColor(SkinUtils.getBackgroundDark());
        vThirdDivider.setBackgroundColor(SkinUtils.getSeparatorColor());
        vForthDivider.setBackgroundColor(SkinUtils.getBackgroundDark());
        vFiveDivider.setBackgroundColor(SkinUtils.getBackgroundDark());
        vSixthDivider.setBackgroundColor(SkinUtils.getSeparatorColor());

        rlRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        svRoot.setBackgroundColor(SkinUtils.getBackgroundColor());

        // A single arrow drawable, bounded to 6 by 10 dp, is shared by the three action rows as
        // their right-hand icon.
        drawable = SkinUtils.getDrawableWithColor(this, R.drawable.backup_right_arrow, "input_icon_color");
        drawable.setBounds(0, 0, ScreenUtil.dp2px(6), ScreenUtil.dp2px(10));
        tvTooncloudImport.setCompoundDrawables(null, null, drawable, null);
        tvLocalImport.setCompoundDrawables(null, null, drawable, null);
        tvLocalSave.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showTooncloudBackup(List<MsgSealInfo> cpList) {
        // A null or empty list hides the list view and leaves any earlier adapter in place.
        // Otherwise a fresh adapter replaces the old one on each call.
        if (cpList == null || cpList.isEmpty()) {
            lvTooncloudBackup.setVisibility(View.GONE);
            return;
        }
        lvTooncloudBackup.setVisibility(View.VISIBLE);
        lvTooncloudBackup.setAdapter(new CPManagerListAdapter(this, cpList));
    }

    @Override
    public void showToonCloudLoginStatus(String mobilePhone) {
        // A non-empty phone number counts as signed in: the number and logout views show, with the
        // number formatted into the hint string, and the login row hides. Null or empty flips all
        // four views the other way.
        if (!TextUtils.isEmpty(mobilePhone)) {
            llCloudLogout.setVisibility(View.VISIBLE);
            tvCloudNum.setVisibility(View.VISIBLE);
            tvCloudLogout.setVisibility(View.VISIBLE);
            tvCloudNum.setText(String.format(getString(R.string.tebackup_cp_manager_cloud_num_hint), mobilePhone));
            tvCloudLogin.setVisibility(View.GONE);
        } else {
            tvCloudLogin.setVisibility(View.VISIBLE);
            llCloudLogout.setVisibility(View.GONE);
            tvCloudNum.setVisibility(View.GONE);
            tvCloudLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickListener(View view) {
        // Both import rows call recoverCPList with the same request code and differ only in access
        // type, so onActivityResult handles cloud and SD imports identically.
        int id = view.getId();
        if (id == R.id.tv_tebackup_cp_manager_tooncloud_import) {
            new TeBackupProvider().recoverCPList(this, null, BackupConstants.ACCESS_TYPE_TOON_CLOUD, REQUEST_CODE_IMPORT);
        } else if (id == R.id.tv_tebackup_cp_manager_local_import) {
            new TeBackupProvider().recoverCPList(this, null, BackupConstants.ACCESS_TYPE_SD, REQUEST_CODE_IMPORT);
        } else if (id == R.id.tv_tebackup_cp_manager_local_save) {
            new OpenBackupAssist().openBackupCPListActivity(this, BackupConstants.ACCESS_TYPE_SD, REQUEST_CODE_BACKUP);
        } else if (id == R.id.tv_tebackup_cp_manager_logout_tcloud) {
            // A successful logout calls loadData again. A failed logout only shows a toast and
            // leaves the screen as it was.
            new TCloudRouter().quitTCloudLogin().call(new Resolve() {
                @Override
                public void call(Object data) {
                    mPresenter.loadData();
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    ToastUtils.showTextToast(getString(R.string.tebackup_cp_manager_logout_tcloud_error));
                }
            });
        } else if (id == R.id.tv_tebackup_cp_manager_login_tcloud) {
            // Data is reloaded only when the login callback returns 1. Any other value leaves the
            // screen unchanged, and no Reject handler is passed here.
            new TCloudRouter().loginCPDisk(this).call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        mPresenter.loadData();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClickListener(AdapterView<?> adapterView, View view, int position, long id) {
        // Only items that are MsgSealInfo open the backup screen for that entry with the cloud
        // access type. Its result comes back under REQUEST_CODE_BACKUP_TOON_CLOUD.
        Object item = adapterView.getItemAtPosition(position);
        if (item instanceof MsgSealInfo) {
            new OpenBackupAssist().openBackupActivity(this, BackupConstants.ACCESS_TYPE_TOON_CLOUD, (MsgSealInfo) item, REQUEST_CODE_BACKUP_TOON_CLOUD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK import result carrying a non-empty "successList" extra signs into Temail with its
        // first entry only. For example, with three imported entries, element 0 is used and the
        // other two are ignored here. A cancelled result, or a missing or empty list, does
        // nothing.
        if (requestCode == REQUEST_CODE_IMPORT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> successList = (ArrayList<String>) data.getSerializableExtra("successList");
                if (successList != null && successList.size() > 0) {
                    new TemailRouter().loginTmail(this, successList.get(0)).call();
                }
            }
        } else if (requestCode == REQUEST_CODE_BACKUP_TOON_CLOUD) {
            // A cloud backup that returns OK triggers loadData; any other result code leaves the
            // screen as is.
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.loadData();
            }
        }
    }
}
