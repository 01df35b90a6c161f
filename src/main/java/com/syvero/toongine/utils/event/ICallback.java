/*
 * One-method callback that receives a single value.
 */
package com.syvero.toongine.utils.event;

public interface ICallback<T> {
    void call(T t);
}
