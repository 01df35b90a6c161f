package com.syvero.tcontact.chatcontact;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.bean.ChatReaderBean;
import com.syvero.tcontact.bean.ContactWebSource;
import com.syvero.tcontact.bean.TmailDetail;
import com.syvero.tcontact.config.VcardReaderConfig;
import com.syvero.tcontact.router.AppUIModuleRouter;
import com.syvero.tcontact.router.TCreaderModuleRouter;
import com.syvero.tcontact.router.TmailModuleRouter;
import com.syvero.tcontact.utils.ContactTools;
import com.syvero.tcontact.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the contact list does with a contact: own temail by domain, phone contacts as contacts,
 * the card reader, web sources, and the chosen contacts as TmailDetail.
 */
public class ChatContactHelper {

    /** The own temail of that domain ("@example.com"), or null when no own temail has it. */
    public static String getMyTmailByDomain(String domain) {
        List<String> tmails = new TmailModuleRouter().getMyTemailList();
        if (tmails != null && !TextUtils.isEmpty(domain)) {
            for (String tmail : tmails) {
                if (tmail != null && tmail.endsWith(domain)) {
                    return tmail;
                }
            }
        }
        return null;
    }

    /** A phone contact ({name, mobile, tmail}) as a contact of the own temail; no name shows the mobile. */
    public static CdtpContact convertMobile2CdtpContct(String myTmail, Map<String, String> userMap) {
        CdtpContact contact = new CdtpContact();
        contact.setTemail(userMap.get("tmail"));
        contact.setMyTemail(myTmail);
        String name = TextUtils.isEmpty(userMap.get("name")) ? userMap.get("mobile") : userMap.get("name");
        contact.setName(name);
        contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(name));
        return contact;
    }

    public static String getTemailName(String temail) {
        return ContactTools.getTmailSuffix(temail);
    }

    /** Opens the source's page with the own temail (argId) and the select type. */
    public static void openContactWebSource(Activity activity, String argId, ContactWebSource webSource, int selectType) {
        OpenAppInfoEx info = new OpenAppInfoEx();
        info.url = Uri.parse(webSource.getUrl()).buildUpon().appendQueryParameter("argId", argId)
                .appendQueryParameter("selectType", String.valueOf(selectType)).build().toString();
        info.customNav = true;
        new AppUIModuleRouter().openAppActivity(activity, info);
    }

    /** The card reader for a friend of the own temail; its result comes back under requestCode. */
    public static void openVcardReader(Activity activity, CdtpContact contact, int requestCode) {
        ChatReaderBean bean = new ChatReaderBean();
        bean.setTargetTmail(contact.getTemail());
        bean.setMyTemail(contact.getMyTemail());
        bean.setSource(VcardReaderConfig.VCARD_RADER_FRIEND_CONTACT);
        bean.setResultCode(requestCode);
        new TCreaderModuleRouter().openVcardReader(activity, bean, null);
    }

    public static List<TmailDetail> convertContact2TmailDetail(List<CdtpContact> contacts) {
        if (contacts == null) {
            return null;
        }
        List<TmailDetail> details = new ArrayList<>();
        for (CdtpContact contact : contacts) {
            details.add(new TmailDetail(contact.getTemail(), contact.getName(), contact.getAvartar()));
        }
        return details;
    }
}
