package com.syvero.toon.view.navigationBar;

/**
 * What a navigation bar shows: type 1 back and title, 2 title only, 3 back, title and a right button.
 */
public class NavigationBuilder {

    private String title;
    private int type = 1;
    private String right;
    private INavigationBarBackListener listener;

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
