/*
 * Passes each message list call straight to Api's NoticeService, adding no caching or thread
 * choice. The Observables it returns send nothing until they are subscribed.
 */
package com.syvero.tnoticebox.model;

import com.syvero.tnoticebox.contact.MessageContract;
import com.syvero.tnoticebox.db.MsgItem;
import com.syvero.tnoticebox.io.Api;
import com.syvero.tnoticebox.io.custom.BaseOutput;

import java.util.List;

import rx.Observable;

/**
 * The message list's server calls.
 */
public class MessageModel implements MessageContract.Model {

    @Override
    public Observable<BaseOutput<List<MsgItem>>> pullMessage(String userId, long appId, int toonType, long indexNo) {
        // Threads are chosen by the caller; MessagePresenter wraps this call in stored().
        return Api.getNoticeService().pullMessage(userId, appId, toonType, indexNo);
    }

    @Override
    public Observable<BaseOutput<Boolean>> markRead(String userId, long appId, int toonType, long indexNo) {
        return Api.getNoticeService().markRead(userId, appId, toonType, indexNo);
    }

    @Override
    public Observable<BaseOutput<List<MsgItem>>> loadMoreMessage(String userId, long appId, int toonType, long indexNo) {
        return Api.getNoticeService().loadMoreMessage(userId, appId, toonType, indexNo);
    }
}
