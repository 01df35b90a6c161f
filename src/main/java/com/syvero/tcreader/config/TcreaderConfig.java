/*
 * Constants shared by the reader code: parameter keys, card-type and relation codes, reader-source
 * codes, activity request codes and the custom-scheme route strings. ParseToonProtocol switches on
 * the route constants by exact string equality after cutting off any "?params" tail. It also
 * removes each route joined with TOON_PROTOCOL_PARAMS from the protocol to reach the payload, so a
 * route's text must match what senders put in protocols character for character.
 * TcreaderOpenFrameAssist takes its chat session type and back type from here.
 */
package com.syvero.tcreader.config;

public class TcreaderConfig {

    public static final int READER_REQUEST_CODE = 10001;
    public static final int READER_REQUEST_FINISH_CODE = 999;

    public static final String ECRAEATE_ERROR_URL = "127.0.0.1:6781";


    /**解析用字段**/
    public static final String CARD_TYPE = "cardType";
    public static final String LINK_URL = "linkurl";
    //如果需要，就传
    public static final String CALL_PHONE_PARAMS = "phoneNumber";
    /**
     * ParseToonProtocol passes this key or CALL_PHONE_PARAMS to TCReaderTools.TcReaderOperation to
     * pick the email or phone action, with the raw payload text as the value.
     */
    public static final String SEND_MAIL_PARAMS = "emailAddress";
    //------------------跳转mwap key值-------------

    /**card type 广场下的**/
    public static final String CARD_TYPE_SELF = "2";

    public static final String CARD_TYPE_STRANGER = "0";

    /**
     * These card types are strings ("0" stranger, "1" friend, "2" self), so they must be compared
     * as text with equals, not as numbers.
     */
    public static final String CARD_TYPE_FRIEND = "1";

    /**
     * from where 跳转的场景
     */
    public static final String JUMP_MWAP_FROMWHERE_QR = "0";
    /**
     * The from-where values are strings, unlike the int fromWhere that ParseToonProtocol reads
     * from OpenMwapInfo and passes to the tmail helper.
     */
    public static final String JUMP_MWAP_FROMWHERE_SEARCH = "1";
    public static final String JUMP_MWAP_FROMWHERE_OTHER = "9";

    /**地址URL**/
    public static final String JOINT_URL = "/card?faceId=";


    /**
     * 协议头
     */
    public static final String PROTOCOL_HEADER_TOON = "toon://";
    public static final String PROTOCOL_HEADER_HTTPS = "https:";
    public static final String PROTOCOL_HEADER_HTTP = "http:";

    /**
     * 协议参数
     */
    public static final String TOON_PROTOCOL_PARAMS = "?params=";



    /**
     * 协议模块
     */
    /***
     * 拨打电话
     *
     * params:
     * phoneNumber
     *
     */
    public static final String TOON_PROTOCOL_OPENPHONE = "toon://cardreader/openPhone";
    /***
     * 好友之间开始聊天
     *
     * params:
     * publishDomain  我名片的publishDomain，这个字段用于获取关系
     * myTCardUrl     我的名片URL
     * friendTCardUrl 好友的名片URL
     * myCardId       我的名片ID，后台记录主动加好友请求的发送方与接收方，用于是否同意权限判断
     * friendCardId   好友的名片ID
     * friendUserDomain
     * fromWhere      发起场景（聊一聊:1
     *                        名片阅读器:2
     *                        二维码名片
     *                        搜索列表名片0
     *                        对方名片）
     */
    public static final String TOON_PROTOCOL_EXCHANGECARDVIEW = "toon://contact/exchangeCardView";



    /***
     * 打开邮箱
     *
     * params:
     * emailAddress
     *
     */
    public static final String TOON_PROTOCOL_OPENEMAIL =  "toon://cardreader/openEmail";
    /***
     * 跳转二维码页面
     *
     * params:
     * cardId
     * userDomain
     * tcardUrl
     *
     */
    public static final String TOON_PROTOCOL_OPENORACTIVITY = "toon://tcardprovider/openQRActivity";




    /***
     * 发送tmail邮件
     *
     * params:
     * fromWhere 跳转场景 1 表示从聊一聊中来
     * myTmail 我的tmail
     * talkerTmail 跟我聊天的人的tmail地址
     *
     */
    public static final String TOON_PROTOCOL_OPENETMAIL = "toon://cardreader/openTmail";
    /***
     * 聊一聊
     *
     * params:
     * sessionType -消息的类型
     * myTmail     -我的tmail
     * talkerTmail -跟我聊天的tmail
     * backType    -返回类型通过这个字段
     *
     */
    public static final String TOON_PROTOCOL_OPENCHAT = "toon://message/openChat";
    /***
     * 打开广场应用H5 mWap
     *
     * params:
     * appUrl  传入的是mWap地址
     *
     *
     */
    public static final String TOON_PROTOCOL_APPDISPLAY = "toon://tnwebappui/openapp";
    /***
     * 个性链接
     *
     * params:
     * appUrl  网址
     *
     *
     */
    public static final String TOON_PROTOCOL_LINK = "toon://cardreader/openLink";


    /***
     * 打开头像大图
     *
     * params:
     * avatar
     *
     */
    public static final String TOON_PROTOCOL_OPEN_BIG_ICON = "toon://cardreader/savePhoto";




    //广播的字段
    public static final String REFRESH_TCREADER = "broadcast_refresh";

    public static final String FROM_TCARDURL = "fromUrl";

    public static final String TO_TCARDURL = "toUrl";



    /**
     * Holds the same tag text as VCardConfig.VCARD_EXTEND_TMAIL.
     */
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL";

    /**
     * These source codes run from 1 to 8. Chat, group and new-email equal JumpReaderSource, but
     * value 4 here means friend contact, and SOURCE_CONTACT is 6.
     */
    public static final int VCARD_RADER_SOURCE_CHAT = 1;
    public static final int VCARD_RADER_SOURCE_GROUP = 2;
    public static final int VCARD_RADER_SOURCE_NEW_EMAIL = 3;
    public static final int VCARD_RADER_FRIEND_CONTACT = 4;
    public static final int VCARD_RADER_MOBILE_CONTACT = 5;
    public static final int VCARD_RADER_SOURCE_CONTACT = 6;
    public static final int VCARD_RADER_SETTING = 7;
    public static final int VCARD_RADER_BLACK_LIST = 8;

    /**
     * Staff and person both use 1, so a test against 1 accepts either. disposeRelation compares
     * getCardType() with a bare 1 and maps a match to isMySelf 1.
     */
    public static final int CARD_TYPE_STAFF = 1;
    public static final int CARD_TYPE_PERSON = 1;
    public static final int CARD_TYPE_ORG = 2;


    /**
     * 分享/加员工/...等
     */
    public static final int ID_SHARE = -11;
    /**
     * -10 is also the value of CUSTOMER below.
     */
    public static final int ID_TELL_US = -10;
    public static final int ID_COMPANY_SET = -12;
    /**
     * 公告/OpenEvent/推荐
     */

    public static final int ID_RECOMMEND_CARD = -5;
    /**
     * 卡片的编辑页
     */
    public static final int CARD = -8;

    public static final int ID_OPEN_EVENT = -6;
    public static final int ID_ANNOUNCEMENT = -7;
    /**
     * 群
     */
    public static final int GROUP = -9;

    /**
     * 顾客
     */
    public static final int CUSTOMER = -10;
    /**
     * H5页面返回
     * 返回点击的点击类型  0暗示webView自己返回    1暗示当前View返回   2暗示当前Page返回
     */
    public static final String TCREADER_CONTRO_WEBVIEW_BACK = "0";
    /**
     * Both the open-chat route and jumpToTmailofToonProtocol send this view-back value "1" as
     * backType; BACK_PATH_UP holds the same "1".
     */
    public static final String TCREADER_CONTRO_VIEW_BACK = "1";
    public static final String TCREADER_CONTRO_PAGE_BACK = "2";
    public static final String BACK_PATH_UP = "1";

    /**
     * jumpToTmailofToonProtocol sends "101" for the tmail route and for tmail links, while the
     * plain open-chat route sends "52".
     */
    public static final String SESSION_TYPE_TMAIL_SIMPLE_CHAR = "101"; // 发送邮件
    public static final String SESSION_TYPE_SIMPLE_CHAR = "52"; // 聊一聊

    //获取工作经历字段
    public static final String ASPECT = "aspect";

    //cardType  好友关系
    public static final String H5_CRYPTHONYM = "0";
    /**
     * These relation strings reuse "0", "1" and "9", the same text as the QR, search and other
     * from-where values.
     */
    public static final String H5_FRIEND = "1";
    public static final String H5_OTHER = "9";

    //operationMark  操作信息
    public static final int OPERATIOIN_NO_SHOW = 0;
    public static final int OPERATIOIN_SHOW = 1;

    /**
     * 协议模块
     */
    /***
     * 操作信息
     *
     * params:
     * operationCode  操作编码
     * operationMark  是否显示感叹号0，不显示，1，显示
     *
     *
     */
    public static final String TOON_PROTOCOL_OPERATIONMARK = "toon://cardreader/operationMark";

    //收藏状态
    public static final int COLLECT_STATUS_SUCCEED = 1;
    public static final int COLLECT_STATUS_DEFEAT = 0;

    /**
     * 电话号码
     */
    public static final String VCARD_TEL = "TEL#WORK";

    /**
     * 亮名片 请求码
     */
    public static final int REQUEST_CODE_MORE_INFO = 100;
    /**
     * Request codes step by one from 100 to 110 and do not overlap READER_REQUEST_CODE 10001 or
     * the finish code 999. A new code needs an unused value so that results can be told apart.
     */
    public static final int REQUEST_CODE_OTHER_LINK = 101;
    public static final int REQUEST_CODE_OPEN_PLUGIN = 102;
    public static final int REQUEST_CODE_OPEN_APP = 103;
    public static final int REQUEST_CODE_OPEN_EVENT = 104;
    public static final int REQUEST_CODE_EDIT_BASECONTENT = 105;
    public static final int REQUEST_CODE_ADD_INSTEREST = 106;
    public static final int REQUEST_CODE_EDIT_CUSTOM_FIELD = 107;
    public static final int REQUEST_CODE_ADD_CUSTOM_FIELD = 108;
    public static final int REQUEST_CODE_ENTER_AUTH = 109;
    public static final int REQUEST_CODE_SERVICE_ITEM = 110;

    /**
     * # 字符
     */
    public static final String POUND_SIGN = "#";
}
