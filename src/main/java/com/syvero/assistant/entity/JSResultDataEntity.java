/*
 * Plain data holder with a write-only message list, whose field name sets the JSON key of the
 * reply.
 */
package com.syvero.assistant.entity;

import java.util.List;

/**
 * The page's reply data: {"messages":[...]}.
 */
public class JSResultDataEntity {

    private List<JSResultMessageEntity> messages;

    public void setMessages(List<JSResultMessageEntity> messages) {
        this.messages = messages;
    }
}
