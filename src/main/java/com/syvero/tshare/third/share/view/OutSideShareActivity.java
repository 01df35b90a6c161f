/*
 * Receives a file shared from another app and hands the incoming intent to an
 * OutSideSharePresenter. The presenter reports back through closePage, which sets the result and
 * finishes the screen. The presenter is created in onCreate and released in onDestroy.
 */
package com.syvero.tshare.third.share.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvero.tshare.third.share.contract.OutSideShareContract;
import com.syvero.tshare.third.share.presenter.OutSideSharePresenter;

/**
 * Receives a file shared from another app (ACTION_SEND / ACTION_VIEW) and hands it to a new tmail.
 */
public class OutSideShareActivity extends Activity implements OutSideShareContract.View {

    private OutSideShareContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view before dealUri, so it can call getContext or closePage
        // during that call.
        mPresenter = new OutSideSharePresenter(this);
        mPresenter.dealUri(getIntent());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void closePage(boolean notSupported) {
        // A refused share ends with RESULT_CANCELED; any other ends with RESULT_OK.
        setResult(notSupported ? RESULT_CANCELED : RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the Activity's own teardown.
        mPresenter.destroy();
        super.onDestroy();
    }
}
