/*
 * Builds the device binding body and forwards the binding and session list calls to Api's
 * NoticeService. Nothing is sent until the returned Observable is subscribed.
 */
package com.syvero.tnoticebox.model;

import com.syvero.tnoticebox.contact.SessionContract;
import com.syvero.tnoticebox.db.SessionItem;
import com.syvero.tnoticebox.io.Api;
import com.syvero.tnoticebox.io.custom.BaseOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The session list's server calls.
 */
public class SessionModel implements SessionContract.Model {

    @Override
    public Observable<BaseOutput<Boolean>> bind(String cellPhone, String orgUserInfos, int toonType) {
        Map<String, Object> map = new HashMap<>();
        map.put("cellPhone", cellPhone);
        // orgUserInfos is a String, so it is sent as a JSON string and not as a nested array or
        // object.
        map.put("orgUserInfos", orgUserInfos);
        map.put("toonType", toonType);
        return userBind(map);
    }

    @Override
    public Observable<BaseOutput<Boolean>> userBind(Map<String, Object> map) {
        return Api.getNoticeService().userBind(map);
    }

    @Override
    public Observable<BaseOutput<List<SessionItem>>> getSessionList(String userId, int toonType) {
        return Api.getNoticeService().getSessionList(userId, toonType);
    }
}
