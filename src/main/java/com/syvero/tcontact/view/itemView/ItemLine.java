/*
 * Builds a plain full-width view one pixel high. The private constructor leaves the Builder as the
 * only way to make one, and each Builder setter changes that same view.
 */
package com.syvero.tcontact.view.itemView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A 1px separator line for a list of rows.
 */
public class ItemLine implements IBaseItemView {

    private final View mView;

    private ItemLine(Context context) {
        mView = new View(context);
        mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public View getView() {
        return mView;
    }

    public static class Builder {
        private final ItemLine line;

        public Builder(Context context, ViewGroup parent) {
            line = new ItemLine(context);
        }

        public Builder setLineColor(int color) {
            line.mView.setBackgroundColor(color);
            return this;
        }

        /**
         * The margin casts rely on the LinearLayout.LayoutParams set in the constructor.
         */
        public Builder setMarginLeft(int px) {
            ((LinearLayout.LayoutParams) line.mView.getLayoutParams()).leftMargin = px;
            return this;
        }

        public Builder setMarginRight(int px) {
            ((LinearLayout.LayoutParams) line.mView.getLayoutParams()).rightMargin = px;
            return this;
        }

        /**
         * Every call returns the same view, not a new one.
         */
        public View build() {
            return line.getView();
        }
    }
}
