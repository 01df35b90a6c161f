/*
 * Receives how many messages a server fetch returned; failure reports zero.
 */
package com.syvero.assistant.interfaces;

public interface ServerUrlCallBack {
    void serverUrl(int size);
}
