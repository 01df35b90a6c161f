/*
 * Contract for item builders that return the row view they constructed.
 */
package com.syvero.tcontact.view.itemView;

import android.view.View;

public interface IBaseItemView {

    /**
     * 这个函数用来构造当前实际的View Item
     */
    View getView();
}
