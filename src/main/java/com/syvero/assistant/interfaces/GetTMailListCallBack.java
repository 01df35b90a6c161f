package com.syvero.assistant.interfaces;

import java.util.List;

public interface GetTMailListCallBack {
    /** The user's own temails; empty when they cannot be had. */
    void getTmailList(List<String> tmail);
}
