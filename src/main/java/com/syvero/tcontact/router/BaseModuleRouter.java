package com.syvero.tcontact.router;

/**
 * The contact module's wrappers of other modules' router URLs.
 */
public class BaseModuleRouter {
}
