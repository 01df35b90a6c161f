/*
 * Builds the action objects for the chat contact screen. Each static factory puts its arguments
 * into a new LightBundle under a constant from Keys, then wraps that bundle with one of the
 * prefixed action-type strings below. Whatever reads an action tells requests apart by that type
 * string alone. It must then read the values back with the same Keys constants that the factory
 * used to write them. Two factories send only the type, with an empty bundle.
 */
package com.syvero.tcontact.chatcontact;

import android.app.Activity;

import com.syvero.tcontact.bean.CdtpContact;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;
import java.util.Map;

public class ChatContactActions extends AbstractAction {
    /**
     * The prefix gives each type string a class-specific value, e.g. SEARCH_CONTACT is
     * "ChatContactActions_SEARCH_CONTACT", so it differs from a bare "SEARCH_CONTACT".
     */
    private static final String PREFIX = "ChatContactActions_";
    public static final String SET_PARAM_MAP = PREFIX + "SET_PARAM_MAP";
    public static final String GET_CONTACT_LIST = PREFIX + "GET_CONTACT_LIST";
    public static final String SEARCH_CONTACT = PREFIX + "SEARCH_CONTACT";
    public static final String PARSE_CUSTOM_VIEW_DATA = PREFIX + "PARSE_CUSTOM_VIEW_DATA";
    public static final String GET_MOBILE_CONTACT = PREFIX + "GET_MOBILE_CONTACT";
    public static final String GET_GROUP_LIST = PREFIX + "GET_GROUP_LIST";
    public static final String OPEN_EXTRA_VIEW = PREFIX + "OPEN_EXTRA_VIEW";
    public static final String INIT_CONTACT = PREFIX + "INIT_CONTACT";
    public static final String GET_NEW_FRIEND_NUM = PREFIX + "GET_NEW_FRIEND_NUM";

    public ChatContactActions(String actionType, LightBundle bundle) {
        super(actionType, bundle);
    }

    /**
     * Puts the caller's map into the bundle as a single A_PARAM_MAP entry rather than as one entry
     * per map key.
     */
    public static ChatContactActions setParamMap(Map<String, Object> paramMap) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_PARAM_MAP, paramMap);
        return new ChatContactActions(SET_PARAM_MAP, bundle);
    }

    public static ChatContactActions getContactList(String myTmail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_MY_TMAIL, myTmail);
        return new ChatContactActions(GET_CONTACT_LIST, bundle);
    }

    public static ChatContactActions searchContact(String search) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_SEARCH, search);
        return new ChatContactActions(SEARCH_CONTACT, bundle);
    }

    /**
     * Both ints go in as separate entries, A_OPERATE_TYPE and A_SELECT_MODEL. Their allowed values
     * are not defined in this class.
     */
    public static ChatContactActions parseCustomViewData(int operateType, int selectModel) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_OPERATE_TYPE, operateType);
        bundle.putValue(Keys.A_SELECT_MODEL, selectModel);
        return new ChatContactActions(PARSE_CUSTOM_VIEW_DATA, bundle);
    }

    /**
     * Stores the caller's Activity under A_ACTIVITY, so the bundle holds a reference to that
     * screen.
     */
    public static ChatContactActions getMobileContact(Activity activity) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_ACTIVITY, activity);
        return new ChatContactActions(GET_MOBILE_CONTACT, bundle);
    }

    /**
     * Uses the same A_MY_TMAIL key as getContactList, so only the GET_GROUP_LIST type separates
     * the two requests.
     */
    public static ChatContactActions getMyGroupList(String myTmail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_MY_TMAIL, myTmail);
        return new ChatContactActions(GET_GROUP_LIST, bundle);
    }

    /**
     * 打开扩展选择页面
     *
     * @param url 打开的url
     */
    public static ChatContactActions openExtraView(String url, int selectType, List<CdtpContact> checkList, List<String> selectedList, Object extraData) {
        // Writes five entries in all: the url, the select type, the list of already-checked
        // contacts, the list of selected temail strings and an untyped extra object.
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_URL, url);
        bundle.putValue(Keys.A_SELECT_TYPE, selectType);
        bundle.putValue(Keys.A_CHECK_LIST, checkList);
        bundle.putValue(Keys.A_SELECTED_LIST, selectedList);
        bundle.putValue(Keys.A_EXTRA_DATA, extraData);
        return new ChatContactActions(OPEN_EXTRA_VIEW, bundle);
    }

    /**
     * The bundle stays empty, so the INIT_CONTACT type alone carries this request.
     */
    public static ChatContactActions initContact() {
        LightBundle bundle = new LightBundle();
        return new ChatContactActions(INIT_CONTACT, bundle);
    }

    /**
     * Like initContact, this sends no arguments, only the GET_NEW_FRIEND_NUM type.
     */
    public static ChatContactActions getNewFriendNum() {
        LightBundle bundle = new LightBundle();
        return new ChatContactActions(GET_NEW_FRIEND_NUM, bundle);
    }

    /**
     * The factories above write only the A_ keys. The S_ keys are not written anywhere in this
     * class. The interface is package-private, so only code in this package can name these keys.
     */
    interface Keys {
        String A_MY_TMAIL = "A_MY_TMAIL";
        String A_SEARCH = "A_SEARCH";
        String A_OPERATE_TYPE = "A_OPERATE_TYPE";
        String A_SELECT_MODEL = "A_SELECT_MODEL";
        String A_ACTIVITY = "A_ACTIVITY";
        String A_PARAM_MAP = "A_PARAM_MAP";
        String A_URL = "A_URL";
        String A_SELECT_TYPE = "A_SELECT_TYPE";
        String A_CHECK_LIST = "A_CHECK_LIST";
        String A_SELECTED_LIST = "A_SELECTED_LIST";
        String A_EXTRA_DATA = "A_EXTRA_DATA";

        String S_EXTRA_SELECT = "S_EXTRA_SELECT";
        String S_EXTRA_POST = "S_EXTRA_POST";
        String S_CONTACT_FEEDS = "S_CONTACT_FEEDS";
        String S_EXIST_GROUP = "S_EXIST_GROUP";
        String S_SEARCH_KEY = "S_SEARCH_KEY";
        String S_SEARCH_DATA = "S_SEARCH_DATA";
        String S_CUSTOM_VIEW_BEANS = "S_CUSTOM_VIEW_BEANS";
        String S_NEW_FRIEND_NUM = "S_NEW_FRIEND_NUM";
    }
}
