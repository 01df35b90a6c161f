/*
 * Defines string keys and the code tables for configurable card fields: required flags, use types,
 * view types, and int action types for add, edit and delete. Apart from the action types, the
 * codes are Strings such as "1", so they must be compared with equals rather than ==. The same
 * string "1" means something different in each table.
 */
package com.syvero.tcard.configs;

/**
 * Has no methods or instance state, and every member is a public static final constant.
 */
public class CardFieldConfigs {

    /**
     * TYPE, VALUE and POSITION are key names only. The int codes TYPE_ADD, TYPE_EDIT and
     * TYPE_DELETE are separate values.
     */
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String POSITION = "position";

    public static final String LIMIT = "limit";
    public static final String IS_SUBMIT = "isSubmit";
    public static final String HINT = "hint";
    public static final String KEY = "key";
    public static final String CONTENT = "content";

    /**
     * A key name, distinct from the use-type code USER_TYPE_INTEREST, whose value is "4".
     */
    public static final String INTEREST_TAG = "interest_tag";

    /**
     * 字段必填 1：必填
     */
    public static final String TEXT_REQUIRE_TRUE = "1";
    /**
     * 字段非必填：2：非必填
     */
    public static final String TEXT_REQUIRE_FALSE = "2";

    /**
     * 用户类型 1：卡片(地图)
     */
    public static final String USER_TYPE_MAP = "1";
    /**
     * 用户类型 2：地址
     */
    public static final String USER_TYPE_ADDRESS = "2";
    /**
     * 用户类型 3：时间
     */
    public static final String USER_TYPE_TIME = "3";
    /**
     * 用户类型 4：兴趣
     */
    public static final String USER_TYPE_INTEREST = "4";
    /**
     * 用户类型 5：自我描述
     */
    public static final String USER_TYPE_SELF_DESCRIPTION = "5";
    /**
     * 用户类型 6：客服
     */
    public static final String USER_TYPE_CUSTOMER = "6";
    /**
     * 用户类型 8：生日
     */
    public static final String USER_TYPE_TIME_BIRTHDAY = "8";
    /**
     * 用户类型 9：Tmail
     */
    public static final String USER_TYPE_TMAIL = "9";
    /**
     * 用户类型10：电话号码
     */
    public static final String USER_TYPE_NUM = "10";
    /**
     * 用户类型11：头像
     */
    public static final String USER_TYPE_AVATAR = "11";
    /**
     * 用户类型12：电子名片留资
     */
    public static final String USER_TYPE_REMINDBTN = "12";


    /**
     * 字段显示类型 1：text
     */
    public static final String VIEW_TYPE_TEXT = "1";
    /**
     * 字段显示类型 2：select
     */
    public static final String VIEW_TYPE_SELECT = "2";
    /**
     * 字段显示类型 3：lable
     */
    public static final String VIEW_TYPE_LABLE = "3";
    /**
     * 字段显示类型 4：image
     */
    public static final String VIEW_TYPE_IMAGE = "4";
    /**
     * 字段显示类型 5：三个留资按钮
     */
    public static final String VIEW_TYPE_REMINDBTN = "5";
    /**
     * 字段显示类型 6：SelectMultiItemActivity
     */
    public static final String VIEW_TYPE_EMAILS = "6";

    /**
     * 当前收到的跳转类型 1：添加
     */
    public static final int TYPE_ADD = 1;
    /**
     * 当前收到的跳转类型 2:编辑
     */
    public static final int TYPE_EDIT = 2;
    /**
     * 当前收到的跳转类型 3:删除
     */
    public static final int TYPE_DELETE = 3;
}
