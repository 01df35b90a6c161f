package com.syvero.tnoticebox.receiver;

/**
 * Sent on the RxBus when a push message arrives, so the session list reloads.
 */
public class OnTPushMsgReceivedEvent {
}
