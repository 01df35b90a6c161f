/*
 * Collects a title and a back action into a NavigationBuilder, which BaseTitleActivity hands to
 * the navigation bar; each Builder call changes one shared Header.
 */
package com.syvero.tcontactcommon.view.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * A screen header: its title and back button, shown by the screen's navigation bar.
 */
public class Header {

    public final NavigationBuilder builder = new NavigationBuilder();

    public static class Builder {
        private final Header header = new Header();

        public Builder(Context context, RelativeLayout layout) {
        }

        public Builder setMiddleTitle(String title) {
            header.builder.setTitle(title);
            return this;
        }

        public Builder setBackButton(final View.OnClickListener listener) {
            header.builder.setNavigationBarListener(new INavigationBarBackListener() {
                @Override
                public void onBackClick() {
                    // The back listener is called with a null view, so it must not use its
                    // argument.
                    listener.onClick(null);
                }
            });
            return this;
        }

        /**
         * Returns the same Header each time, so later setter calls still change it.
         */
        public Header build() {
            return header;
        }
    }
}
