/*
 * Base for settings screens that pick one value from a list. Subclasses give the title, build the
 * choices with the current one marked, and apply a tapped choice. The base sets up the navigation
 * bar, inflates a RecyclerView in onCreateContentView, then fills it in initDataForActivity. That
 * step uses rvChoices, so onCreateContentView must have run first.
 */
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

import java.util.List;

/**
 * A settings screen that lists choices under its title, the current one marked; a tap applies that
 * choice and closes.
 */
public abstract class ChoiceListActivity extends BaseStyleTitleActivity {
    private RecyclerView rvChoices;

    /**
     * String resource id shown as the navigation bar title.
     */
    protected abstract int getTitleId();

    /**
     * Called once per initDataForActivity; rows with isSelect true show the mark.
     */
    protected abstract List<MutiLangBean> getChoices();

    /**
     * Runs on the main thread just before the screen finishes.
     */
    protected abstract void onChoose(MutiLangBean itemData);

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setType(1)
                .setTitle(getString(getTitleId()))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // The back arrow behaves like the system back key.
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_muti_lang, null);
        rvChoices = contentView.findViewById(R.id.rv_muti_lang);
        rvChoices.setLayoutManager(new LinearLayoutManager(this));
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        // The base class's own setup runs before the list is built.
        super.initDataForActivity();
        OtherBaseAdapter adapter = new OtherBaseAdapter(getChoices());
        // icon_select marks the current choice on each selected row.
        adapter.setIconDrawable(getResources().getDrawable(R.drawable.icon_select));
        adapter.setClickListener(new OtherBaseAdapter.OnMutiLangListClickListener<MutiLangBean>() {
            @Override
            public void onClick(MutiLangBean itemData) {
                // The choice is applied before finish, and the screen closes with no confirmation.
                onChoose(itemData);
                finish();
            }
        });
        rvChoices.setAdapter(adapter);
    }
}
