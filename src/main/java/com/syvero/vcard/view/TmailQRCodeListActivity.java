/*
 * Shows one QR code per temail of the user in a horizontal RecyclerView under a titled navigation
 * bar. initDataForActivity needs the recyclerView made in onCreateContentView, because it sets the
 * adapter on that view. The adapter receives this activity as its height callback and reports back
 * through setViewHeight, which resizes the list to the height it is given.
 */
package com.syvero.vcard.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.card.router.TmailModuleRouter;
import com.syvero.tcard.adapter.TmailQRCodeListAdapter;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The QR codes of the user's temails, side by side; the list is as high as its first row.
 */
public class TmailQRCodeListActivity extends BaseStyleTitleActivity implements TmailQRCodeListAdapter.setRecycleviewHeight {

    private RecyclerView recyclerView;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_my_qr_codes))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        recyclerView = new RecyclerView(this);
        // Giving the list an id lets the framework save and restore its scroll state.
        recyclerView.setId(R.id.tmail_qr_code_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initDataForActivity() {
        // The router returns an untyped value. A null becomes an empty list, and otherwise the
        // adapter gets its own copy of the list.
        List<String> temails = new TmailModuleRouter().getMyTemailList().getValue();
        recyclerView.setAdapter(new TmailQRCodeListAdapter(this, this,
                temails == null ? new ArrayList<String>() : new ArrayList<String>(temails)));
    }

    @Override
    public void setViewHeight(int viewheight) {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // getLayoutParams is null until the view has a parent, so this call needs the list to be
        // attached already. setLayoutParams then requests a new layout.
        params.height = viewheight;
        recyclerView.setLayoutParams(params);
    }
}
