package com.syvero.tsetting.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tsetting.R;
import com.syvero.tsetting.adapter.OtherBaseAdapter;
import com.syvero.tsetting.bean.MutiLangBean;
import com.syvero.tutils.Multilingual.MultilingualUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多语言设置页面: the languages, the current one marked; a tap switches to that language and closes.
 */
public class MutiLangActivity extends BaseStyleTitleActivity {
    private RecyclerView rvMutiLang;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setType(1)
                .setTitle(getString(R.string.tsetting_language_title))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_muti_lang, null);
        rvMutiLang = (RecyclerView) contentView.findViewById(R.id.rv_muti_lang);
        rvMutiLang.setLayoutManager(new LinearLayoutManager(this));
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String current = MultilingualUtil.currentLanguage();
        List<MutiLangBean> list = new ArrayList<>();
        list.add(new MutiLangBean(getString(R.string.tsetting_language_zh), "zh", "zh".equals(current)));
        list.add(new MutiLangBean(getString(R.string.tsetting_language_en), "en", "en".equals(current)));
        OtherBaseAdapter adapter = new OtherBaseAdapter(list);
        adapter.setIconDrawable(getResources().getDrawable(R.drawable.icon_select));
        adapter.setClickListener(new OtherBaseAdapter.OnMutiLangListClickListener<MutiLangBean>() {
            @Override
            public void onClick(MutiLangBean itemData) {
                MultilingualUtil.switchMultilingual(getApplicationContext(), itemData.getLanguage());
                finish();
            }
        });
        rvMutiLang.setAdapter(adapter);
    }
}
