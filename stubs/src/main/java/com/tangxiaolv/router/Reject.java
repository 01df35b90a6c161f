/*
 * Stand-in for the router library's failure callback (the library is not served).
 */
package com.tangxiaolv.router;

public interface Reject {
    void call(Exception e);
}
