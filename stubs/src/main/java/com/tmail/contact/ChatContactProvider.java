/*
 * Stand-in for the chat contact module (not in this tree), reached as toon://chatcontact: it keeps
 * each own temail's friends (with their blacklist state) and groups, the phone contacts handed to
 * it (new ones unread until readAllPhoneContacts) and default cards in memory; it turns vCard text
 * to card fields and back, and shows a fragment in a screen of its own (SingleFragmentActivity).
 * Contacts travel as JSON strings, as the contact module reads them.
 */
package com.tmail.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tcard.bean.TCadModuleVCardTag;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.CdtpVCardInfo;
import com.syvero.tcontact.bean.ExtraCustomViewBean;
import com.syvero.tcontact.bean.TNPGroupChat;
import com.syvero.tutils.JsonConversionUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tmail.message.MessageProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RouterModule(scheme = "toon", host = "chatcontact")
public class ChatContactProvider {

    private static final Map<String, List<CdtpContact>> FRIENDS = new HashMap<>();
    private static final Map<String, List<TNPGroupChat>> GROUPS = new HashMap<>();
    private static final Map<String, CdtpContact> PHONE = new LinkedHashMap<>();
    private static final Set<String> UNREAD = new LinkedHashSet<>();
    private static final Map<String, Integer> DEFAULT_CARDS = new HashMap<>();
    /** Domains of temail servers; an address of another domain is a plain email address. */
    public static final Set<String> TEMAIL_DOMAINS = new LinkedHashSet<>();

    /** A friend of the own temail; blacklisted ones keep blackStatus 1. */
    public static synchronized void addFriend(String myTemail, String temail, String name, boolean black) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("myTemail", myTemail);
        fields.put("temail", temail);
        fields.put("name", name);
        fields.put("blackStatus", black ? 1 : 0);
        if (!FRIENDS.containsKey(myTemail)) {
            FRIENDS.put(myTemail, new ArrayList<CdtpContact>());
        }
        FRIENDS.get(myTemail).add(JsonConversionUtil.fromJson(JsonConversionUtil.toJson(fields), CdtpContact.class));
    }

    public static synchronized void addGroup(String myTemail, String groupTmail, String name) {
        if (!GROUPS.containsKey(myTemail)) {
            GROUPS.put(myTemail, new ArrayList<TNPGroupChat>());
        }
        GROUPS.get(myTemail).add(new TNPGroupChat(groupTmail, name));
    }

    public static synchronized void setDefaultCardId(String temail, int cardId) {
        DEFAULT_CARDS.put(temail, cardId);
    }

    /** Phone contacts not known before come in unread. */
    @RouterPath("/importPhoneContacts")
    public synchronized void importPhoneContacts(ArrayList<CdtpContact> contacts) {
        for (CdtpContact contact : contacts) {
            if (!PHONE.containsKey(contact.getTemail())) {
                UNREAD.add(contact.getTemail());
            }
            PHONE.put(contact.getTemail(), contact);
        }
    }

    @RouterPath("/updatePhoneContacts")
    public synchronized void updatePhoneContacts(ArrayList<CdtpContact> contacts) {
        for (CdtpContact contact : contacts) {
            PHONE.put(contact.getTemail(), contact);
        }
    }

    @RouterPath("/getAllPhoneContacts")
    public synchronized String getAllPhoneContacts() {
        return JsonConversionUtil.toJson(new ArrayList<>(PHONE.values()));
    }

    @RouterPath("/getUnreadPhoneContacts")
    public synchronized String getUnreadPhoneContacts() {
        List<CdtpContact> unread = new ArrayList<>();
        for (String temail : UNREAD) {
            unread.add(PHONE.get(temail));
        }
        return JsonConversionUtil.toJson(unread);
    }

    @RouterPath("/readAllPhoneContacts")
    public synchronized void readAllPhoneContacts() {
        UNREAD.clear();
    }

    @RouterPath("/getDefaultCardId")
    public synchronized int getDefaultCardId(String temail) {
        Integer cardId = DEFAULT_CARDS.get(temail);
        return cardId == null ? 0 : cardId;
    }

    @RouterPath("/buildVcard")
    public String buildVcard(CdtpVCardInfo vcardInfo) throws IllegalAccessException {
        return new MessageProvider().buildCdtpVCardToVcf(vcardInfo);
    }

    /** Reads lines NAME[;TYPE=type]:value into the card field of that name. */
    @RouterPath("/parseVcard")
    public CdtpVCardInfo parseVcard(String vcf) throws IllegalAccessException {
        CdtpVCardInfo info = new CdtpVCardInfo();
        for (String line : vcf.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String[] name = line.substring(0, colon).split(";TYPE=");
            Field field;
            try {
                field = CdtpVCardInfo.class.getField(name[0].replace('-', '_'));
            } catch (NoSuchFieldException notCardField) {
                continue;
            }
            TCadModuleVCardTag tag = new TCadModuleVCardTag();
            tag.m_value = line.substring(colon + 1);
            tag.m_stype = name.length > 1 ? name[1] : null;
            if (field.getType() == List.class) {
                if (field.get(info) == null) {
                    field.set(info, new ArrayList<TCadModuleVCardTag>());
                }
                ((List<TCadModuleVCardTag>) field.get(info)).add(tag);
            } else {
                field.set(info, tag);
            }
        }
        return info;
    }

    @RouterPath("/isEmailAddress")
    public synchronized Boolean isEmailAddress(String temail) {
        int at = temail == null ? -1 : temail.lastIndexOf('@');
        return at > 0 && !TEMAIL_DOMAINS.contains(temail.substring(at + 1));
    }

    @RouterPath("/getContact")
    public synchronized String getContact(String temail, String mytemail) {
        for (CdtpContact contact : friends(mytemail)) {
            if (contact.getTemail().equals(temail)) {
                return JsonConversionUtil.toJson(contact);
            }
        }
        return null;
    }

    @RouterPath("/getContactList")
    public synchronized String getContactList(String temail) {
        return JsonConversionUtil.toJson(friends(temail));
    }

    @RouterPath("/searchContact")
    public synchronized String searchContact(String temail, String searchTxt) {
        List<CdtpContact> found = new ArrayList<>();
        for (CdtpContact contact : friends(temail)) {
            if (String.valueOf(contact.getName()).contains(searchTxt) || contact.getTemail().contains(searchTxt)) {
                found.add(contact);
            }
        }
        return JsonConversionUtil.toJson(found);
    }

    /** The members of the temail's organization (toon://chat) that match. */
    @RouterPath("/searchWebContact")
    public String searchWebContact(String temail, String searchTxt) {
        return new com.syvero.chat.ChatProvider().searchSourceContact(temail, searchTxt);
    }

    @RouterPath("/getMyGroupList")
    public synchronized List<TNPGroupChat> getMyGroupList(String temail) {
        return GROUPS.containsKey(temail) ? new ArrayList<>(GROUPS.get(temail)) : new ArrayList<TNPGroupChat>();
    }

    /** Registers the group rows of the contact list (business type "4"). */
    @RouterPath("/registerGroupCustomExtra")
    public void registerGroupCustomExtra(String myTmail) {
        new MessageProvider().registerDataInterface("4", "toon://chatcontact/getGroupCustomExtra?myTmail=" + myTmail);
    }

    @RouterPath("/getGroupCustomExtra")
    public List<ExtraCustomViewBean> getGroupCustomExtra(String myTmail) {
        List<ExtraCustomViewBean> rows = new ArrayList<>();
        for (TNPGroupChat group : getMyGroupList(myTmail)) {
            Map<String, String> fields = JsonConversionUtil.fromJsonMap(JsonConversionUtil.toJson(group));
            rows.add(new ExtraCustomViewBean("tmail://message/accordingRecordOpenChat?talkerTmail=" + fields.get("groupTmail")
                    + "&mTmail=" + myTmail, fields.get("groupName"), null, null, fields.get("groupTmail")));
        }
        return rows;
    }

    @RouterPath("/openSingleFragment")
    public void openSingleFragment(Context activity, String title, Bundle bundle, Class<?> fragmentCls) {
        Intent intent = new Intent(activity, SingleFragmentActivity.class).putExtra("title", title)
                .putExtra("bundle", bundle).putExtra("fragment", fragmentCls.getName());
        if (!(activity instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    private static List<CdtpContact> friends(String myTemail) {
        return FRIENDS.containsKey(myTemail) ? FRIENDS.get(myTemail) : new ArrayList<CdtpContact>();
    }
}
