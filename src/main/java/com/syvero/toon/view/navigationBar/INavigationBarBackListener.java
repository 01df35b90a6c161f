package com.syvero.toon.view.navigationBar;

/**
 * Taps on the navigation bar's back button.
 */
public interface INavigationBarBackListener {
    void onBackClick();
}
