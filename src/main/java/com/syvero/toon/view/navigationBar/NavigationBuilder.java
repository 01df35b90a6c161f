package com.syvero.toon.view.navigationBar;

import android.view.View;

/**
 * What a navigation bar shows: type 1 back and title, 2 title only, 3 back, title and a right button.
 */
public class NavigationBuilder {

    private String title;
    private int type = 1;
    private String right;
    private INavigationBarBackListener listener;
    private View customLeft;
    private View customRight;

    public NavigationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NavigationBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public NavigationBuilder setRight(String right) {
        this.right = right;
        return this;
    }

    public NavigationBuilder setNavigationBarListener(INavigationBarBackListener listener) {
        this.listener = listener;
        return this;
    }

    /** A view in place of the back button. */
    public NavigationBuilder setCustomLeft(View customLeft) {
        this.customLeft = customLeft;
        return this;
    }

    /** A view at the right end of the bar. */
    public NavigationBuilder setCustomRight(View customRight) {
        this.customRight = customRight;
        return this;
    }

    public View getCustomLeft() {
        return customLeft;
    }

    public View getCustomRight() {
        return customRight;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getRight() {
        return right;
    }

    public INavigationBarBackListener getListener() {
        return listener;
    }
}
