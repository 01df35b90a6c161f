/*
 * Lets the user pick where to import a backup from: local storage or the cloud option. Each choice
 * passes the uid from the intent and an access type to the presenter. The presenter then calls
 * openRecoverActivity or openRecoverListActivity, and both start their screen for result with
 * REQUEST_CODE_IMPORT. When that screen returns RESULT_OK, its result is passed on to this
 * activity's caller and the activity closes. Back and the layout's back control report
 * RESULT_CANCELED.
 */
package com.syvero.tebackup.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.constants.BackupConstants;
import com.syvero.tebackup.contract.SelectImportContract;
import com.syvero.tebackup.mutual.OpenBackupAssist;
import com.syvero.tebackup.presenter.SelectImportPresenter;
import com.syvero.tebackup.provider.TeBackupProvider;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.tebackup.utils.TCShape;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.font.FontConvertUtil;

public class SelectImportActivity extends BaseStyleTitleActivity implements SelectImportContract.View, View.OnClickListener {
    /**
     * Both recover launches use this one request code, so onActivityResult matches whichever
     * screen was opened.
     */
    private static final int REQUEST_CODE_IMPORT = 10001;
    public static final String UID = "uid";
    private RelativeLayout rllocal;
    private TextView tvImport;
    private TextView tvHintImport;
    private View rlRoot;
    private View llBack;
    private RelativeLayout rlToonCloud;
    private TextView tvImportToonCloud;
    private TextView tvHintToonCloud;
    private String uid;
    private SelectImportContract.Presenter mPresenter;
    private TCShape rlShape;
    private TCShape localImportShape;

    @Override
    public void onCreateHeader(NavigationBar container) {
        container.setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_import_backup, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlRoot = view.findViewById(R.id.rl_tebackup_select_import_root);
        llBack = view.findViewById(R.id.ll_tebackup_activity_import_backup_back);
        rllocal = view.findViewById(R.id.rl_backup_import_local);
        tvImport = view.findViewById(R.id.tv_title_import_local);
        tvHintImport = view.findViewById(R.id.tv_hint_import_local);
        rlToonCloud = view.findViewById(R.id.rl_backup_import_tooncloud);
        tvImportToonCloud = view.findViewById(R.id.tv_title_import_toonCloud);
        tvHintToonCloud = view.findViewById(R.id.tv_hint_import_toonCloud);
        // Titles are scaled by FontConvertUtil from base sizes 18 and 22 using
        // BackupConstants.FONT_DX1.
        tvImport.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX1, 18));
        tvImportToonCloud.setTextSize(FontConvertUtil.getRealFloatValue(BackupConstants.FONT_DX1, 22));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The two option rows and the back control all route to onClickListener, which tells them
        // apart by view id.
        rllocal.setOnClickListener(this);
        rlToonCloud.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves uid null, and it is passed to loadData unchanged.
            uid = intent.getStringExtra(UID);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // mPresenter exists only after this method runs, and clicks in onClickListener rely on it.
        mPresenter = new SelectImportPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    private void initSkin() {
        tvImport.setTextColor(SkinUtils.getTxtMainColor1());
        tvHintImport.setTextColor(SkinUtils.getTxtSubtitleColor());
        rlRoot.setBackgroundColor(SkinUtils.getBackgroundColor());
        // The local row's shape is built once with corner radius 4. On each resume it gets a
        // transparent fill and a 1-unit stroke, then is applied as the row background.
        if (localImportShape == null) {
            localImportShape = new TCShape(getContext());
            localImportShape.setCornersRadius(null, 4);
        }
        localImportShape.setSolid(getResources().getColor(R.color.transparent));
        localImportShape.setStrokeColor(null, R.color.tebackup_c16);
        localImportShape.setStrokeWidth(null, 1);
        rllocal.setBackgroundDrawable(localImportShape.createDrawable());

    }

    @Override
    public void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.ll_tebackup_activity_import_backup_back) {
            // The back control goes through onBackPressed, so the canceled result is set in one
            // place.
            onBackPressed();
        } else if (id == R.id.rl_backup_import_local) {
            mPresenter.loadData(uid, BackupConstants.ACCESS_TYPE_SD);
        } else if (id == R.id.rl_backup_import_tooncloud) {
            mPresenter.loadData(uid, BackupConstants.ACCESS_TYPE_TOON_CLOUD);
        }

    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful import closes this screen, and it forwards the same code and data. Any
        // other result leaves this screen open so the user can try the other source.
        if (requestCode == REQUEST_CODE_IMPORT && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openRecoverActivity(MsgSealInfo msgSealInfo, int accessType) {
        // The current activity launches the recover screen, so its result comes back to
        // onActivityResult here.
        OpenBackupAssist assist = new OpenBackupAssist();
        assist.openRecoverActivity(this, accessType, msgSealInfo, REQUEST_CODE_IMPORT);
    }

    @Override
    public void openRecoverListActivity(String userId, int accessType) {
        // The list screen is also started with REQUEST_CODE_IMPORT, so a successful pick from it
        // closes this screen the same way.
        TeBackupProvider provider = new TeBackupProvider();
        provider.recoverCPList(this, userId, accessType, REQUEST_CODE_IMPORT);
    }

}
