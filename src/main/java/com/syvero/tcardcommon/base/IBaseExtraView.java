package com.syvero.tcardcommon.base;

/**
 * The view of a card screen, bound to its presenter type.
 */
public interface IBaseExtraView<P> {
}
