package com.syvero.tnoticebox.util.tab;

/**
 * Sent on the RxBus with the notice box's unread total, for the tab's bubble.
 */
public class RefreshTabCountEvent {
    private final int count;

    public RefreshTabCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
