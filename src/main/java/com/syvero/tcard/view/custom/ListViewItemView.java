package com.syvero.tcard.view.custom;

/**
 * A screen holding an editable list whose rows can be removed.
 */
public interface ListViewItemView {
    void removeItem(int position);
}
