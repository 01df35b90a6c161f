package com.syvero.tcreader.config;

public class VCardConfig {


    /**
     * VCard 标签 简写
     */

    public static final String VCARD_N = "N";   //姓名
    /**
     * Property and type joined by "#" (POUND_SIGN in TcreaderConfig); must equal
     * TcreaderConfig.VCARD_TEL.
     */
    public static final String VCARD_TEL = "TEL#WORK";   //工作电话号码
    public static final String VCARD_EMAIL = "EMAIL#WORK";//邮箱路径 Work
    public static final String VCARD_ADR = "ADR"; //地址
    public static final String VCARD_BIRTHDAY = "BDAY";//出生 年月日
    public static final String VCARD_ORG = "ORG";//所在公司 或组织的全名
    public static final String VCARD_TITLE = "TITLE";//职称
    public static final String VCARD_NOTE = "NOTE";//个人描述字段  兴趣篇
    public static final String VCARD_SOURCE = "SOURCE";  //当前vCard 的路径 需要自己组装
    /**
     * Has no "X-" prefix, unlike the extension keys below.
     */
    public static final String VCARD_DEPARTMENT = "ORG-DEPARTMENT";//这个是自定义的

    //头像
    public static final String VCARD_PHOTO = "PHOTO";

    /**
     * VCard 支持的业务扩展字段
     */

    public static final String VCARD_EXTEND_LINK = "X-TOON-LINKS";//个人个性链接
    public static final String VCARD_EXTENDS_ORIGIN_ID = "X-TOON-ORIGIN-ID";//识别码
    public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";//是否设置备注名
    public static final String VCARD_EXTEND_CARDTYPE = "X-TOON-CARD-TYPE";//关注状态标识
    public static final String VCARD_EXTEND_CARDID = "X-TOON-CARD-ID";//分享名片时用来传cardId
    public static final String VCARD_EXTEND_AUDIT_PASSED = "X-TOON-CARD-AUDIT-PASSED-FLAG"; //分享名片时用来传 applyCard审核成功的标识
    public static final String VCARD_EXTEND_GENDER = "X-TOON-GENDER"; // 是否为中性
    public static final String VCARD_EXTEND_UPDATE = "X-TOON-VCARD-UPDATE-TIME";  //名片更新时间
    /**
     * Same string as TcreaderConfig.VCARD_EXTEND_TMAIL.
     */
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL"; //tmail 地址
    /**
     * Not in vCard property form: lower case, no "X-".
     */
    public static final String VCARD_DISCARAD = "card_discard";

}
