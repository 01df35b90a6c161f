package com.syvero.tcardcommon.base;

/**
 * The presenter of a card screen, bound to its view type.
 */
public interface IBasePresenter<V> {
}
