/*
 * Shows the About screen: a titled navigation bar, a vertical list of five agreement entries, and
 * the app name and version text. onCreateContentView inflates the layout and keeps the list and
 * text views in fields. initDataForActivity then fills those fields, so it has to run after them.
 * A tapped row is resolved by comparing its name with the same string resources used to build it.
 * The matching TSettingProvider method is then called directly with this activity, not through the
 * router.
 */
package com.syvero.tsetting.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tsetting.R;
import com.syvero.tsetting.adapter.OtherBaseAdapter;
import com.syvero.tsetting.bean.MutiLangBean;
import com.syvero.tsetting.provider.TSettingProvider;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于Temail
 */
public class AboutTemailActivity extends BaseStyleTitleActivity {

    private RecyclerView rvAboutTemail;
    private TextView tvVersion;
    private TextView tvAppName;

    @Override
    public void onCreateHeader(NavigationBar container) {
        // Type 1 is passed through to the navigation builder; only the back click does anything,
        // and the title and right clicks are left empty.
        container.init(new NavigationBuilder()
                .setTitle(getString(R.string.tsetting_about_tmail_title))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                    @Override
                    public void onTitleClick(String title) {
                    }
                    @Override
                    public void onRightClick() {
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_about_tmail, null);
        rvAboutTemail = contentView.findViewById(R.id.rv_about_temail);
        tvVersion = contentView.findViewById(R.id.tv_about_temail_version);
        tvAppName = contentView.findViewById(R.id.tv_about_temail_app_name);
        // Both text views take their colour from the theme key "text_subtitle_color", overriding
        // whatever the layout sets.
        tvAppName.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        tvVersion.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAboutTemail.setLayoutManager(manager);
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Each row is built from a localized label, and list order is display order. The click
        // handler tells rows apart only by comparing getName() with these same labels, so a label
        // change must be made in both places.
        MutiLangBean serviceBean = new MutiLangBean(getResources().getString(R.string.tsetting_protocol_title),"",true);
        MutiLangBean privacyBean = new MutiLangBean(getResources().getString(R.string.setting_privacy_protocol),"",true);
        MutiLangBean tcloudBean = new MutiLangBean(getResources().getString(R.string.setting_tcloud_use_protocol),"",true);
        MutiLangBean tcloudSaveBean = new MutiLangBean(getResources().getString(R.string.setting_tcloud_save_protocol),"",true);
        MutiLangBean groupBean = new MutiLangBean(getResources().getString(R.string.setting_group_protocol),"",true);
        List<MutiLangBean> list = new ArrayList<>();
        list.add(serviceBean);
        list.add(privacyBean);
        list.add(tcloudBean);
        list.add(tcloudSaveBean);
        list.add(groupBean);
        OtherBaseAdapter adapter = new OtherBaseAdapter(list);
        // Every row shares the same trailing icon.
        adapter.setIconDrawable(getResources().getDrawable(R.drawable.icon_skip));
        rvAboutTemail.setAdapter(adapter);
        adapter.setClickListener(new OtherBaseAdapter.OnMutiLangListClickListener<MutiLangBean>() {
            @Override
            public void onClick(MutiLangBean itemData) {
                // The checks run in order and stop at the first match, so if two labels resolved
                // to the same text, the later branch would never be reached. A name that matches
                // no label does nothing.
                if (TextUtils.equals(itemData.getName(),getResources().getString(R.string.tsetting_protocol_title))) {
                    new TSettingProvider().openTemailProtocol(AboutTemailActivity.this);
                } else if (TextUtils.equals(itemData.getName(),getResources().getString(R.string.setting_privacy_protocol))) {
                    new TSettingProvider().openPrivacyAgreement(AboutTemailActivity.this);
                } else if (TextUtils.equals(itemData.getName(),getResources().getString(R.string.setting_tcloud_use_protocol))) {
                    new TSettingProvider().openTcloudUseProtocol(AboutTemailActivity.this);
                } else if (TextUtils.equals(itemData.getName(),getResources().getString(R.string.setting_tcloud_save_protocol))) {
                    new TSettingProvider().openTcloudSaveProtocol(AboutTemailActivity.this);
                } else if (TextUtils.equals(itemData.getName(),getResources().getString(R.string.setting_group_protocol))) {
                    new TSettingProvider().openGroupAgreement(AboutTemailActivity.this);
                }
            }
        });
        tvVersion.setText(getTemailVersion());
        tvAppName.setText(R.string.setting_company_name);
    }

    /**
     * 版本名与版本号
     */
    private String getTemailVersion() {
        // The format string's placeholders are filled with TAppManager.getVersion() and then
        // getVersionCode(), in that order.
        return String.format(getString(R.string.setting_company_build_version), TAppManager.getVersion(), TAppManager.getVersionCode());
    }
}
