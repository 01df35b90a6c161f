package com.syvero.toon.view.navigationBar;

/**
 * Taps on the navigation bar's back button, title and right button.
 */
public interface INavigationBarRightListener extends INavigationBarBTListener {
    void onRightClick();
}
