/*
 * Distinct int codes 1 to 8 that tag which screen opened the vcard reader. They are grouped by
 * module: message, contacts, settings and blacklist.
 */
package com.syvero.tcontact.config;

public class VcardReaderConfig {
    //消息模块
    public static final int VCARD_RADER_SOURCE_CHAT = 1; //聊天
    public static final int VCARD_RADER_SOURCE_GROUP = 2; //群聊天
    public static final int VCARD_RADER_SOURCE_NEW_EMAIL = 3; //新的朋友
    public static final int VCARD_RADER_FRIEND_CONTACT = 4; //通讯录好友
    public static final int VCARD_RADER_MOBILE_CONTACT = 5; //载入本地通讯录类型
    //联系人
    public static final int VCARD_RADER_SOURCE_CONTACT = 6; //首页入口
    //setting-My TOON-获取用户信息
    public static final int VCARD_RADER_SETTING = 7;
    //设置－通讯设置－黑名单
    public static final int VCARD_RADER_BLACK_LIST = 8;


}
