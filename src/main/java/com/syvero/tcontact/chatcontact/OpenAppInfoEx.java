/*
 * Adds a public customNav flag to OpenAppInfo.
 */
package com.syvero.tcontact.chatcontact;

import com.syvero.toongine.common.OpenAppInfo;

public class OpenAppInfoEx extends OpenAppInfo{
    public boolean customNav;
}
