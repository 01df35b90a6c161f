package com.tmail.common.base;

/**
 * The presenter side of a message-module screen.
 */
public interface IBasePresenter {
    /** Drops the view and cancels the work still running. */
    void onDestroyPresenter();
}
