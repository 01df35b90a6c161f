/*
 * Shared constants for the contact module: selection modes, string keys for selection parameters,
 * route prefixes, and the avatar type codes passed to MessageModuleRouter.showAvatar.
 */
package com.syvero.tcontact.config;

public class ContactConfig {

    /**
     * Not final, so any code can change this value at run time.
     */
    public static int CHAT_SINGLE_MSG = 0;

    /**
     * Selection modes 0, 1 and 2 are distinct values, so they can be compared directly.
     */
    public static final int ITEM_SELECT_TYPE_NONE = 0 ;
    public static final int ITEM_SELECT_TYPE_SINGLE = 1 ;
    public static final int ITEM_SELECT_TYPE_MULTIPLE = 2 ;

    public static final String T_ORG_SELECTED_LIST = "selectedList"; //已经选择的列表
    public static final String T_ORG_CHECK_LIST = "checkList"; //选择数量上限
    public static final String T_ORG_SELECT_TYPE = "selectType"; //选择模式
    public static final String T_ORG_TMAIL_TAG = "TmailTag"; //判断选择的是分组还是个人联系人
    public static final String T_ORG_TITLE = "title";
    public static final String T_EMAIL = "temail";

    /**
     * These route prefixes are also mutable. The first two end in a params query key, so callers
     * append a parameter string.
     */
    public static String SELECT_SOURCE_URL_PRE = "toon://tcontactProvider/selectSourceActivity?params=";
    public static String OPEN_SOURCE_URL_PRE = "toon://tcontactProvider/openSourceActivity?params=";
    public static String GET_MOBILE_CONTACTS_URL_PRE = "toon://tcontactProvider/getMobileContacts";

    /**
     * Avatar type codes 0 to 10, each distinct; SearchContactAdapter passes VISTOR_TMAIL_NORMAL
     * (4).
     */
    public interface ImageShowType {
        int VISITOR_DEFAULT = 0, //默认联系人类型
                VISTOR_CHAT_GROUP = 1, //聊天群
                VISTOR_GROUP = 2, //普通群
                VISTOR_NOTICE = 3, //通知
                VISTOR_TMAIL_NORMAL = 4, //好友类型
                VISTOR_TMAIL_EMPLOYEE = 5, //员工类型
                VISTOR_TMAIL_ORGANIZE = 6, //组织资料
                VISTOR_AT = 7,//@我
                VISTOR_ATTATION = 8,//关注
                VISTOR_CONTACT_ORGANIZE = 9, //联系人组织架构
                VISTOR_ASSISTANT = 10; //助手
    }
}
