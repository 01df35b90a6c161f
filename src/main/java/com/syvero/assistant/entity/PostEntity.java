/*
 * A mutable request description that AssistantService.post reads: content becomes the JSON body,
 * each head becomes a header, and a successful reply body is parsed as type and handed to the
 * callback.
 */
package com.syvero.assistant.entity;

import com.syvero.assistant.net.AssistantCallBack;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One POST to the assistant server: URL, headers, JSON body, the reply's type and who gets it.
 */
public class PostEntity {

    private String url;
    /**
     * May be null, in which case no headers are added.
     */
    private Map<String, String> heads;
    /**
     * A null content is sent as an empty body.
     */
    private String content;
    private Type type;
    /**
     * A raw-typed callback is called unchecked, so its T must match type, or onSuccess receives an
     * object of another class.
     */
    private AssistantCallBack assistantCallBack;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeads() {
        return heads;
    }

    public void setHeads(Map<String, String> heads) {
        this.heads = heads;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public AssistantCallBack getAssistantCallBack() {
        return assistantCallBack;
    }

    public void setAssistantCallBack(AssistantCallBack assistantCallBack) {
        this.assistantCallBack = assistantCallBack;
    }
}
