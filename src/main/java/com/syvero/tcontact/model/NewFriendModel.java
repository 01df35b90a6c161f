/*
 * Turns the router's unread phone contacts into {title, tmail, avatar} maps, and reports how many
 * there are through a callback.
 */
package com.syvero.tcontact.model;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.router.ChatContactModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * New friends: the phone contacts with a temail not yet seen in the contact list, each as
 * {title, tmail, avatar}.
 */
public class NewFriendModel {

    public static List<Map<String, String>> getNewFriend() {
        List<Map<String, String>> friends = new ArrayList<>();
        // A null answer from the router yields an empty list rather than an exception.
        List<CdtpContact> contacts = new ChatContactModuleRouter().getUnreadPhoneContacts();
        if (contacts != null) {
            for (CdtpContact contact : contacts) {
                Map<String, String> friend = new HashMap<>();
                friend.put("title", contact.getName());
                friend.put("tmail", contact.getTemail());
                friend.put("avatar", contact.getAvartar());
                friends.add(friend);
            }
        }
        return friends;
    }

    /**
     * The count comes from building the whole list. success receives an Integer, and a
     * RuntimeException from the router or the mapping goes to fail instead.
     */
    public static void getNewFriendNum(NewFriendCallBack callBack) {
        try {
            callBack.success(getNewFriend().size());
        } catch (RuntimeException e) {
            callBack.fail(e);
        }
    }

    public interface NewFriendCallBack {

        void success(Object result);

        void fail(Throwable throwable);
    }
}
