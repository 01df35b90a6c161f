/*
 * Stand-in for the chat module (not in this tree), reached as toon://chat: keeps the user's temail
 * list and counts the card-changed notices it gets.
 */
package com.tmail.chat;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.ArrayList;
import java.util.List;

@RouterModule(scheme = "toon", host = "chat")
public class ChatProvider {

    private static final List<String> TEMAILS = new ArrayList<>();
    private static int cardModified;

    public static synchronized void setTemails(List<String> temails) {
        TEMAILS.clear();
        TEMAILS.addAll(temails);
    }

    public static synchronized int getCardModified() {
        return cardModified;
    }

    @RouterPath("/getTemailList")
    public synchronized List<String> getTemailList() {
        return new ArrayList<>(TEMAILS);
    }

    @RouterPath("/onCardModify")
    public synchronized void onCardModify() {
        cardModified++;
    }
}
