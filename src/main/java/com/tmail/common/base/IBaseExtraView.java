package com.tmail.common.base;

import android.content.Context;

/**
 * The view side of a message-module screen, bound to its presenter type.
 */
public interface IBaseExtraView<P> {
    void setPresenter(P presenter);

    Context getContext();
}
