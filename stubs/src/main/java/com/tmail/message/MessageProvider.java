/*
 * Stand-in for the message module (not in this tree), reached as tmail://message: loginTmail makes
 * the temail the logged-in one (SharedPreferences "tmail_message", "loginTmail"); it keeps the cards,
 * contacts and files it is given, turns a parsed card into vCard text and back, and keeps the QR
 * list openings and the chats asked for (accordingRecordOpenChat opens the chat screen, ChatActivity),
 * and knows which domains are organizations'. It keeps the custom sessions (JSON) other modules add or
 * update, by title.
 */
package com.tmail.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.card.router.bean.CdtpVCard;
import com.syvero.tcard.bean.TCadModuleVCardTag;
import com.syvero.tcard.bean.TCardModuleVCardInfo;
import com.syvero.vcard.bean.VcardCdtpContact;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RouterModule(scheme = "tmail", host = "message")
public class MessageProvider {

    public static final String PREFS = "tmail_message";

    @RouterPath("/loginTmail")
    public void loginTmail(Context context, String tmail) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("loginTmail", tmail).commit();
    }

    public static final List<CdtpVCard> CARDS = new ArrayList<>();
    public static final List<VcardCdtpContact> CONTACTS = new ArrayList<>();
    public static final Map<String, String> FILES = new HashMap<>();
    public static final List<Integer> QR_LIST_OPENED = new ArrayList<>();
    private static final List<List<String>> CHATS = new ArrayList<>();
    public static final Set<String> ORG_DOMAINS = new HashSet<>();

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

    /**
     * Opens the chat screen (ChatActivity) of the latest record between the two; kept with no
     * session type or back type.
     */
    @RouterPath("/accordingRecordOpenChat")
    public synchronized void accordingRecordOpenChat(Context activity, String talkerTmail, String mTmail) {
        CHATS.add(Arrays.asList(null, mTmail, talkerTmail, null));
        Intent intent = new Intent(activity, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_TALKER, talkerTmail).putExtra(ChatActivity.EXTRA_MY, mTmail);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static final Map<String, org.json.JSONObject> CUSTOM_SESSIONS = new HashMap<>();

    @RouterPath("/addOrUpdateCustomSession")
    public synchronized void addOrUpdateCustomSession(String customSession) throws org.json.JSONException {
        org.json.JSONObject session = new org.json.JSONObject(customSession);
        CUSTOM_SESSIONS.put(session.getString("title"), session);
    }

    @RouterPath("/isOrgDomain")
    public boolean isOrgDomain(String temail) {
        return ORG_DOMAINS.contains(temail.substring(temail.indexOf('@') + 1));
    }

    @RouterPath("/createMyCard")
    public void createMyCard(CdtpVCard cardInfo) {
        CARDS.add(cardInfo);
    }

    @RouterPath("/updateMyCard")
    public void updateMyCard(CdtpVCard cardInfo) {
        CARDS.remove(cardInfo);
        CARDS.add(cardInfo);
    }

    /** Keeps the file under "temail/name" and answers that key. */
    @RouterPath("/uploadFile")
    public String uploadFile(String temail, String filePath) {
        String key = temail + "/" + new java.io.File(filePath).getName();
        FILES.put(key, filePath);
        return key;
    }

    @RouterPath("/updateContact")
    public void updateContact(VcardCdtpContact cdtpContact) {
        CONTACTS.add(cdtpContact);
    }

    /** One line per set property: NAME[;TYPE=type]:value. */
    @RouterPath("/buildCdtpVCardToVcf")
    public String buildCdtpVCardToVcf(TCardModuleVCardInfo vcardInfo) throws IllegalAccessException {
        StringBuilder vcf = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        for (Field field : TCardModuleVCardInfo.class.getFields()) {
            Object value = field.get(vcardInfo);
            List<?> tags = value instanceof List ? (List<?>) value : java.util.Collections.singletonList(value);
            for (Object tag : tags) {
                if (tag != null) {
                    TCadModuleVCardTag vcardTag = (TCadModuleVCardTag) tag;
                    vcf.append(field.getName().replace('_', '-'))
                            .append(vcardTag.m_stype == null ? "" : ";TYPE=" + vcardTag.m_stype).append(':').append(vcardTag.m_value).append("\r\n");
                }
            }
        }
        return vcf.append("END:VCARD\r\n").toString();
    }

    @RouterPath("/parseVcfToCdtpVCard")
    public CdtpVCard parseVcfToCdtpVCard(String vcf) {
        if (vcf == null || !vcf.startsWith("BEGIN:VCARD")) {
            throw new IllegalArgumentException("not a vcf");
        }
        return new CdtpVCard();
    }

    @RouterPath("/openQrCodeList")
    public void openQrCodeList(Context context, int type) {
        QR_LIST_OPENED.add(type);
    }

    /** Each new tmail asked for as [talkerTmail, myTmail, filePath, mimeType]. */
    public static final List<List<String>> NEW_TMAILS = new ArrayList<>();

    /** A new tmail to the talker, or with a shared file attached. */
    @RouterPath("/openNewTmail")
    public synchronized void openNewTmail(Activity activity, String talkerTmail, String myTmail, String filePath, String mimeType) {
        NEW_TMAILS.add(Arrays.asList(talkerTmail, myTmail, filePath, mimeType));
    }

    /** The data URLs other modules register, by business type; the contact list reads them back as "registerUrl". */
    @RouterPath("/registerDataInterface")
    public synchronized void registerDataInterface(String businessType, String url) {
        com.tmail.common.util.SharedPreferencesUtil store = com.tmail.common.util.SharedPreferencesUtil.getInstance();
        Map<String, String> registerUrl = store.getObject("registerUrl", Map.class);
        if (registerUrl == null) {
            registerUrl = new HashMap<>();
        }
        registerUrl.put(businessType, url);
        store.setObject("registerUrl", registerUrl);
    }

    /** Shows a placeholder in the temail's own colour; the avatar URL is kept as the view's tag. */
    @RouterPath("/showAvatar")
    public void showAvatar(String avatarUrl, String temail, android.widget.ImageView view) {
        if (view != null) {
            view.setTag(avatarUrl);
            view.setImageDrawable(new android.graphics.drawable.ColorDrawable(
                    0xFF000000 | (temail == null ? 0x999999 : temail.hashCode() & 0x7F7F7F)));
        }
    }

    /** The new-contact screens asked for, each as [myTmail, talkerTmail]. */
    public static final List<List<String>> NEW_CONTACTS = new ArrayList<>();

    @RouterPath("/openNewContact")
    public synchronized void openNewContact(String talkerTmail, String myTmail) {
        NEW_CONTACTS.add(Arrays.asList(myTmail, talkerTmail));
    }

    /** The group chats created from chosen contacts, each as [myTmail, chosen contacts as JSON]. */
    public static final List<List<String>> GROUP_CHATS = new ArrayList<>();

    @RouterPath("/createGroupChat")
    public synchronized void createGroupChat(String myTmail, Object selectContact) {
        GROUP_CHATS.add(Arrays.asList(myTmail, com.syvero.tutils.JsonConversionUtil.toJson(selectContact)));
    }
}
