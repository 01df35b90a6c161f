package com.syvero.tnoticebox.util.tab;

/**
 * Sent on the RxBus to mark every session of the notice box read.
 */
public class RefreshSessionViewEvent {
}
