/*
 * Stand-in for the message module's toon://messageProvider routes (module not in this tree): opening
 * a single chat by the two temails hands on to tmail://message's accordingRecordOpenChat, so both
 * routes open the same chat.
 */
package com.tmail.message;

import android.app.Activity;

import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

@RouterModule(scheme = "toon", host = "messageProvider")
public class ToonMessageProvider {

    @RouterPath("/openSingleChatActivityById")
    public void openSingleChatActivityById(Activity activity, String myTmail, String talkerTmail) {
        if (myTmail == null || talkerTmail == null) {
            throw new IllegalArgumentException("myTmail and talkerTmail are required");
        }
        new MessageProvider().accordingRecordOpenChat(activity, talkerTmail, myTmail);
    }
}
