/*
 * Connects the assistant screen to other modules, the server and the local database. getTMail gets
 * the user's mail addresses through the router. getServerUrlList posts those addresses to the
 * server, stores the returned messages through AssistantDBManager.insertTx and reports a count.
 * getDBData reads a page of stored rows back for the same addresses as a JSON string.
 * createMessageItem pushes a session entry with an unread count to the message module.
 */
package com.syvero.assistant.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.assistant.assistant.R;
import com.syvero.assistant.contract.AssistantContract;
import com.syvero.assistant.db.AssistantDBManager;
import com.syvero.assistant.db.entity.AssistantMessage;
import com.syvero.assistant.entity.JSResultDataEntity;
import com.syvero.assistant.entity.JSResultMessageEntity;
import com.syvero.assistant.entity.MessageEntity;
import com.syvero.assistant.entity.MsgListOut;
import com.syvero.assistant.entity.MsgOut;
import com.syvero.assistant.entity.NetResultEntity;
import com.syvero.assistant.entity.PostEntity;
import com.syvero.assistant.entity.ReadMsgIn;
import com.syvero.assistant.interfaces.GetTMailListCallBack;
import com.syvero.assistant.interfaces.ServerUrlCallBack;
import com.syvero.assistant.net.AssistantCallBack;
import com.syvero.assistant.net.AssistantGson;
import com.syvero.assistant.net.AssistantService;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.tutils.TAppManager;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantModel implements AssistantContract.AssistantModel {

    /**
     * Domain resolved through HttpDns to build the request URL.
     */
    private static final String KEY_ASSISTANT_DOMAIN = "api.assistant.example";
    private AssistantService assistantService = new AssistantService();

    @Override
    public void getTMail(final GetTMailListCallBack getTMailListCallBack) {
        try {
            // Any router failure, whether a Reject or an exception thrown by the call, reports an
            // empty list rather than null. The Resolve path casts the result to a list of strings
            // without checking it.
            AndroidRouter.open("toon", "chat", "/getTemailList").call(new Resolve<Object>() {
                @Override
                public void call(Object result) {
                    if (getTMailListCallBack != null) {
                        getTMailListCallBack.getTmailList((List<String>) result);
                    }
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    if (getTMailListCallBack != null) {
                        getTMailListCallBack.getTmailList(new ArrayList<String>());
                    }
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
            if (getTMailListCallBack != null) {
                getTMailListCallBack.getTmailList(new ArrayList<String>());
            }
        }
    }

    @Override
    public synchronized void getServerUrlList(final List<String> tmail, String url, final ServerUrlCallBack serverUrlCallBack) {
        PostEntity postEntity = new PostEntity();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        postEntity.setHeads(headers);
        try {
            // Posts to the url path on the first resolved IP for the domain. If resolution
            // throws, it falls back to the backup host.
            postEntity.setUrl(HttpDns.firstIp(KEY_ASSISTANT_DOMAIN) + url);
        } catch (Exception e) {
            e.getStackTrace();
            // Used when DNS resolution throws, with the same path appended.
            postEntity.setUrl("http://backup.example/assistant" + url);
        }
        ReadMsgIn readMsgIn = new ReadMsgIn();
        // The request asks for at most 100 messages.
        readMsgIn.setLimit(100);
        List<String> msgTo = new ArrayList<>();
        if (tmail == null) {
            // A null tmail list is replaced by one fixed default address, so msgTo is never empty
            // because of null input.
            msgTo.add("\u6807\u51c6\u901a");
        } else {
            msgTo.addAll(tmail);
        }
        readMsgIn.setMsgTo(msgTo);
        postEntity.setContent(AssistantGson.toJson(readMsgIn));
        // TypeToken captures the generic type so the response is parsed as a list of MsgListOut
        // rather than raw maps.
        postEntity.setType(new TypeToken<List<MsgListOut>>() {
        }.getType());
        AssistantCallBack<List<MsgListOut>> assistantCallBack = new AssistantCallBack<List<MsgListOut>>() {

            @Override
            public void onSuccess(List<MsgListOut> msgLists) {
                // Flattens every message list into AssistantMessage rows and skips null list
                // entries; Id is left unset.
                int count = 0;
                if (msgLists != null && !msgLists.isEmpty()) {
                    List<AssistantMessage> assistantMsgs = new ArrayList<>();
                    for (MsgListOut msgList : msgLists) {
                        if (msgList != null) {
                            for (MsgOut msgOut : msgList.getMsgList()) {
                                AssistantMessage assistantMsg = new AssistantMessage();
                                assistantMsg.setMsgId(msgOut.getMsgId());
                                assistantMsg.setMsgFrom(msgOut.getMsgFrom());
                                assistantMsg.setMsgTo(msgOut.getMsgTo());
                                assistantMsg.setMsgType(msgOut.getMsgType());
                                assistantMsg.setContent(msgOut.getContent());
                                assistantMsg.setSendTime(msgOut.getSendTime());
                                assistantMsgs.add(assistantMsg);
                            }
                        }
                    }
                    if (!assistantMsgs.isEmpty()) {
                        // Sorts by sendTime ascending, so the batch is inserted oldest first.
                        Collections.sort(assistantMsgs, new Comparator<AssistantMessage>() {
                            public int compare(AssistantMessage o1, AssistantMessage o2) {
                                return o1.getSendTime().compareTo(o2.getSendTime());
                            }
                        });
                        // The count is taken before insertTx removes duplicates, so it counts
                        // every message received. For example, if 3 messages arrive and 2 are
                        // already stored, the callback still gets 3.
                        count = assistantMsgs.size();
                        // Each call builds a new manager, which opens the database again.
                        AssistantDBManager assistantDBManager = new AssistantDBManager(TAppManager.getContext());
                        assistantDBManager.insertTx(assistantMsgs);
                    }
                }
                if (serverUrlCallBack != null) {
                    serverUrlCallBack.serverUrl(count);
                }
            }

            @Override
            public void onFail(NetResultEntity resultEntity) {
                if (serverUrlCallBack != null) {
                    // A failed request reports 0, the same as an empty result.
                    serverUrlCallBack.serverUrl(0);
                }
            }
        };
        postEntity.setAssistantCallBack(assistantCallBack);
        assistantService.post(postEntity);
    }

    @Override
    public void getDataForUrl() {
        // Posts a PostEntity with no URL, headers, content or callback set.
        PostEntity postEntity = new PostEntity();
        assistantService.post(postEntity);
    }

    /**
     * The content argument is JSON with optional id and sendTime fields and a required size field.
     * If parsing throws partway through, the values read so far are kept and the rest stay at
     * their defaults: "-1", 0 and 10. Direction 0 pages newer through findAfter, direction 1 pages
     * older through findBefore, and any other value returns "". For example, {"size":5} with
     * direction 1 returns the newest 5 rows, while with direction 0 it returns an empty message
     * list.
     */
    public String getDBData(String content, int direction, List<String> tMails) {
        String rowId = "-1";
        long sendTime = 0;
        int size = 10;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("id")) {
                rowId = jsonObject.getString("id");
            }
            if (jsonObject.has("sendTime")) {
                sendTime = jsonObject.getLong("sendTime");
            }
            size = jsonObject.getInt("size");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AssistantDBManager assistantDBManager = new AssistantDBManager(TAppManager.getContext());
        String resultData = "";
        if (direction == 0) {
            resultData = AssistantGson.toJson(getDBDataList(assistantDBManager.findAfter(rowId, size, sendTime, tMails)));
        } else if (direction == 1) {
            resultData = AssistantGson.toJson(getDBDataList(assistantDBManager.findBefore(rowId, size, sendTime, tMails)));
        }
        return resultData;
    }

    /**
     * Copies each row's Id as a string, its content and its sendTime into the result. If building
     * one entry throws, that row is skipped and the others are still added.
     */
    public JSResultDataEntity getDBDataList(List<AssistantMessage> assistantMsgs) {
        JSResultDataEntity jsResultDataEntity = new JSResultDataEntity();
        List<JSResultMessageEntity> jsResultMessageEntities = new ArrayList<>();
        for (AssistantMessage message : assistantMsgs) {
            try {
                JSResultMessageEntity jsResultMessageEntity = new JSResultMessageEntity();
                jsResultMessageEntity.setId(message.getId() + "");
                jsResultMessageEntity.setContent(message.getContent());
                jsResultMessageEntity.setSendTime(message.getSendTime());
                jsResultMessageEntities.add(jsResultMessageEntity);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        jsResultDataEntity.setMessages(jsResultMessageEntities);
        return jsResultDataEntity;
    }

    /**
     * Overwrites the entity's title, last time, unread count, avatar and handle router, serializes
     * it as customSession and sends it to the message module's addOrUpdateCustomSession route. The
     * call passes no result callbacks.
     */
    public void createMessageItem(int size, MessageEntity entity) {

        Map<String, Object> params = new HashMap<>();
        entity.setTitle("title_assistant");
        entity.setLastTime(System.currentTimeMillis() / 1000);
        entity.setUnReadCount(size);
        entity.setAvatar("drawable://" + R.drawable.icon_assistant_notice);
        entity.setHandleRouter("toon://assistant/resetCount");
        params.put("customSession", AssistantGson.toJson(entity));
        AndroidRouter.open("tmail", "message", "/addOrUpdateCustomSession", params).call();
        TLog.logD("mcmcmc", "tmail://message/addOrUpdateCustomSession");
    }
}
