/*
 * Stand-in for the temail message module (not in this tree), reached as tmail://message: keeps the
 * chats it was asked to open, in order.
 */
package com.tmail.message;

import android.app.Activity;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RouterModule(scheme = "tmail", host = "message")
public class MessageProvider {

    private static final List<List<String>> CHATS = new ArrayList<>();

    /**
     * Each opened chat as [sessionType, myTmail, talkerTmail, backType].
     */
    public static synchronized List<List<String>> getOpenedChats() {
        return new ArrayList<>(CHATS);
    }

    @RouterPath("/openChat")
    public synchronized void openChat(Activity activity, String sessionType, String myTmail, String talkerTmail, String backType) {
        CHATS.add(Arrays.asList(sessionType, myTmail, talkerTmail, backType));
    }
}
