/*
 * Pairs each stored message with its body, parsed once from its JSON content by one shared Gson,
 * so list rows read the title without parsing again.
 */
package com.syvero.tnoticebox.items;

import com.google.gson.Gson;
import com.syvero.tnoticebox.db.MsgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A message with its body read from the message's JSON content ({"title": {"text": ...}}).
 */
public class ItemWrapper {

    private static final Gson GSON = new Gson();

    private final MsgItem msg;
    private final Body body;

    public ItemWrapper(MsgItem msg) {
        this.msg = msg;
        Body parsed = msg.getContent() == null ? null : GSON.fromJson(msg.getContent(), Body.class);
        // Gson answers null for empty content, so an empty Body stands in; malformed JSON throws
        // out of this constructor, and so out of wrap.
        body = parsed == null ? new Body() : parsed;
    }

    public static List<ItemWrapper> wrap(List<MsgItem> msgs) {
        List<ItemWrapper> list = new ArrayList<>();
        for (MsgItem msg : msgs) {
            list.add(new ItemWrapper(msg));
        }
        return list;
    }

    public MsgItem getMsg() {
        return msg;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Text title = new Text();

        public Text getTitle() {
            // A JSON null title replaces the field's default, hence the fresh empty Text.
            return title == null ? new Text() : title;
        }
    }

    public static class Text {
        private String text = "";

        public String getText() {
            return text;
        }
    }
}
