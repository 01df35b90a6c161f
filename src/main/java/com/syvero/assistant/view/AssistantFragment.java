/*
 * onCreateView creates the web view and starts AssistantPresenter.getData with the temail-list URL
 * from resources. loadWeb later takes the page URL from the hosting activity through WVProvider.
 */
package com.syvero.assistant.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.assistant.assistant.R;
import com.syvero.assistant.presenter.AssistantPresenter;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;

/**
 * The assistant page in a BridgeWebView: fetches the new messages first, then loads the page.
 */
public class AssistantFragment extends Fragment {

    private BridgeWebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new web view on each onCreateView, replacing any from an earlier view of this
        // fragment.
        webView = new BridgeWebView(getActivity());
        // A new presenter for each view creation, so recreating the view repeats the fetch.
        new AssistantPresenter(this).getData(getString(R.string.assistant_get_tmail_url));
        return webView;
    }

    public void loadWeb() {
        // Does nothing before onCreateView, when the host is not a WVProvider, or once the
        // fragment is detached and getActivity() returns null.
        if (webView != null && getActivity() instanceof WVProvider) {
            webView.loadUrl(((WVProvider) getActivity()).getExtraOpenPhxAppInfo().getUrl());
        }
    }
}
