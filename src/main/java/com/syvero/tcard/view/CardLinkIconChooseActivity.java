/*
 * Opens with a four-column grid backed by an empty adapter, then loads the icon list with
 * CardService.getLinkIcons on the io scheduler and passes it to the adapter on the main thread. A
 * tap stores its position in the adapter. The right button returns the icon string at that
 * position, or closes the screen with no result when nothing was chosen.
 */
package com.syvero.tcard.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.tcard.adapter.LinkIconAdapter;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.model.CardService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The link icons of the server in rows of four; the one tapped is chosen, and the right button
 * answers it as link_icon.
 */
public class CardLinkIconChooseActivity extends BaseStyleTitleActivity implements INavigationBarRightListener {

    private LinkIconAdapter adapter;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_link_icon))
                .setRight(getString(R.string.tcard_ok)).setType(3).setNavigationBarListener(this));
    }

    @Override
    public View onCreateContentView() {
        GridView grid = new GridView(this);
        grid.setId(R.id.link_icon_grid);
        grid.setNumColumns(4);
        adapter = new LinkIconAdapter(this, new ArrayList<String>());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap beyond the loaded list is ignored: with 6 icons, a tap at position 6 or
                // higher changes nothing.
                if (position < adapter.getAppList().size()) {
                    adapter.setPosition(position);
                }
            }
        });
        return grid;
    }

    @Override
    public void initDataForActivity() {
        CardService.getLinkIcons().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<MetaBean, List<String>>>() {
                    @Override
                    public void call(Pair<MetaBean, List<String>> pair) {
                        // Only the list half of the pair is used; the meta bean is ignored.
                        adapter.setData(pair.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed load passes null to the adapter instead of keeping the earlier
                        // list.
                        adapter.setData(null);
                    }
                });
    }

    @Override
    public void onRightClick() {
        // -1 means nothing was chosen; the screen then closes without a result, and the caller
        // gets RESULT_CANCELED.
        if (adapter.getPosition() != -1) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(CardConfigs.LINK_ICON, adapter.getAppList().get(adapter.getPosition())));
        }
        finish();
    }

    @Override
    public void onTitleClick(String title) {
    }

    @Override
    public void onBackClick() {
        // Back never sets a result.
        finish();
    }
}
