/*
 * Stand-in for the router library's success callback (the library is not served).
 */
package com.tangxiaolv.router;

public interface Resolve<T> {
    void call(T result);
}
