package com.syvero.toon.view.navigationBar;

/**
 * Taps on the navigation bar's back button and title.
 */
public interface INavigationBarBTListener extends INavigationBarBackListener {
    void onTitleClick(String title);
}
