package com.syvero.tebackup.interfaces;

import android.content.Context;

/**
 * What every screen of the module offers its presenter.
 */
public interface IBaseExtraView<T> {
    void setPresenter(T presenter);

    Context getContext();

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();
}
