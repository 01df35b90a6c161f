/*
 * Stand-in for the router library's marker interface of route modules (the library is not served).
 */
package com.tangxiaolv.router.interfaces;

public interface IRouter {
}
