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
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.font.FontConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小设置页面: the text sizes, the current one marked; a tap keeps that size's scale for
 * FontConvertUtil and closes.
 */
public class FontSizeActivity extends BaseStyleTitleActivity {
    private static final String[] SCALES = {"1", "1.15", "1.3"};
    private RecyclerView rvFontSize;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setType(1)
                .setTitle(getString(R.string.tsetting_font_size_title))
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
        rvFontSize = (RecyclerView) contentView.findViewById(R.id.rv_muti_lang);
        rvFontSize.setLayoutManager(new LinearLayoutManager(this));
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        int[] names = {R.string.tsetting_font_size_standard, R.string.tsetting_font_size_large, R.string.tsetting_font_size_larger};
        List<MutiLangBean> list = new ArrayList<>();
        for (int i = 0; i < SCALES.length; i++) {
            list.add(new MutiLangBean(getString(names[i]), SCALES[i], Float.parseFloat(SCALES[i]) == FontConvertUtil.getFontScale()));
        }
        OtherBaseAdapter adapter = new OtherBaseAdapter(list);
        adapter.setIconDrawable(getResources().getDrawable(R.drawable.icon_select));
        adapter.setClickListener(new OtherBaseAdapter.OnMutiLangListClickListener<MutiLangBean>() {
            @Override
            public void onClick(MutiLangBean itemData) {
                SPUtils.getInstance().put(FontConvertUtil.FONT_SCALE_KEY, itemData.getLanguage());
                finish();
            }
        });
        rvFontSize.setAdapter(adapter);
    }
}
