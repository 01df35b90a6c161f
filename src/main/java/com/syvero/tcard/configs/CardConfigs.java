/*
 * Collects shared constants for the card module: string keys, integer request and status codes,
 * card-type codes, a broadcast action, default image addresses, and one image-display
 * configuration. Constants are only declared here, and no code in this class reads or checks them.
 * Most members are final, but ENTER_TYPE and config are not.
 */
package com.syvero.tcard.configs;

import com.syvero.card.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardConfigs {


    /**
     * A plain int with nothing here that stops it from matching another request or result code.
     */
    public static final int CARD_HOLDER_RETURN_CODE = 999;

    /**
     * Unlike its neighbours, this field is not final. An assignment anywhere changes the key that
     * every later reader sees.
     */
    public static String ENTER_TYPE = "enterType";

    public static final int ERRORCODE_SENSITIVEWORD = 101005;

    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String ERROR_DATA = "\u540d\u7247\u6570\u636e\u4e0d\u5b58\u5728";

    public static final int CLICK_DELAY = 200;
    /**
     * These request codes 1, 2 and 3 must stay distinct, so one result handler can tell picking a
     * photo, taking one with the camera and editing one apart.
     */
    public static final int REQ_FROM_PHOTO = 1;
    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTOEDIT = 3;
    public static final String CARD_ID = "cardId";
    // 名片类型变量
    public static final String CARD_TYPE = "cardType";
    public static final String USER_DOMAIN = "userDomain";
    /**
     * The key string is "mTmail", which the constant's name does not spell out, so search by value
     * when tracing where it is read.
     */
    public static final String CREATE_CARD_PAARM = "mTmail";
    public static final String CREATE_CARD_TARGETTMIAL = "targetTmail";
    public static final String CARD_SOURCE = "source";
    // 名片类型 1:个人名片
    public static final int CARD_TYPE_PERSON = 1;
    // 名片类型 2:组织名片
    public static final int CARD_TYPE_ORG = 2;
    // 名片类型 3:员工名片
    public static final int CARD_TYPE_STAFF = 3;

    public static final String TITLE = "title";
    public static final String JOIN_METHOD = "joinMethod";
    public static final String FEED_ID = "feedId";

    public static final String TCARD_URL = "tcardUrl";


    // 二维码
    public static final String QR_MESSAGE = "qr_message";
    public static final String QR_TYPE = "qr_type";
    public static final String QR_SHOWMESSAGE = "qr_showmessage";
    public static final String QR_ICON = "qr_icon";
    public static final String QR_TITLE = "qr_title";
    public static final String CARD_SELF = "ismSelf";
    public static final String REFRESH_TYPE = "refreshType";
    /**
     * Senders and receivers must use this exact action string. Changing it breaks any receiver
     * registered for the old value.
     */
    public static final String BROADCAST_TCARD_UPDATE = "com.syvero.tcard.update";
    public static final String LINK_INFO = "linkInfo";

    public static final String TEMAIL = "temail";
    public static final String TEMAIL_TYPE = "type";
    public static final String TEMAIL_APPICON = "appicon";

    /**
     * An upper bound of 16 links. Nothing in this class enforces it.
     */
    public static final int MAX_LINK_NUM = 16;
    public static final String LINK_ICON = "link_icon";
    /**
     * A network image address, unlike values built with LOCAL_IMAGE_PREFIX, which point at bundled
     * resources.
     */
    public static final String DEFAULT_LINK_ICON = "http://tcard.example/dfs/group1/M00/00/40/wKgQrFsd5JiAVoNcAAAEwTcW9YE206.png";
    /**
     * A scheme prefix that marks an image URI as a local drawable rather than a network address.
     */
    public static final String LOCAL_IMAGE_PREFIX = "drawable://";

    public static final String VCARD_ISFRIEND = "isfriend";
    public static final String VCARD_ISREMARK = "isRemark";
    public static final String VCARD_INFO = "vCardInfo";     // 传递名片信息

    public static final String VCARD_REMARK_VCARD_URL = "vcardUrl";   // 备注的传递vcardUrl字段
    /**
     * The value is "vcard_source", not the "SOURCE" held by VCardConfigs.VCARD_SOURCE, so the two
     * constants with similar names cannot be swapped.
     */
    public static final String VCARD_SOURCE = "vcard_source";

    /**
     * Has the same value as VCardConfigs.VCARD_EXTENDS_IS_REMARK. Both must change together, or
     * the two classes will disagree.
     */
    public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";
    public static final String CARD_VCARD_CDTPCONTACT = "vcardCdtpContact";

    /**
     * The values 17, 18 and 19 below stand for the create, edit and review states and must stay
     * distinct from one another.
     */
    public static final int CARD_CREATE_STATUS = 17;

    public static final int CARD_EDIT_STATUS = 18;

    public static final int CARD_REVIEW_STATUS = 19;

    //编辑或者创建名片
    public static final String EDIT_OR_CREATE_CARD = "edit_or_create_card";

    public static final String EDIT_VCARD_PARAMS = "edit_vcard_params";

    /**
     * These values 1 to 3 overlap CARD_TYPE_PERSON to CARD_TYPE_STAFF numerically, so a bare int
     * cannot show which set it came from.
     */
    public static final int CARD_STATUS_MY = 1;
    public static final int CARD_STATUS_TAG = 2;
    public static final int CARD_STATUS_MULTI_ACCOUNT = 3;

    //默认头像
    public static final String[] DEFAULT_CARD_AVATAR = {
            "http://tcard.example/tcard-file/images/default01.png",
            "http://tcard.example/tcard-file/images/default02.png",
            "http://tcard.example/tcard-file/images/default03.png",
            "http://tcard.example/tcard-file/images/default04.png",
            "http://tcard.example/tcard-file/images/default05.png",
            "http://tcard.example/tcard-file/images/default06.png",
            "http://tcard.example/tcard-file/images/default07.png",
            "http://tcard.example/tcard-file/images/default08.png",
    };

    /**
     * Built once when the class loads. The same drawable shows for an empty URI, while loading and
     * on failure, and images are cached in memory and on disk, with EXIF parameters considered.
     * The field is not final, so reassigning it changes the setup for every later user.
     */
    public static ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_head_person132)
            .showImageOnLoading(R.drawable.default_head_person132)
            .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    /**
     * Declared with RetentionPolicy.SOURCE, so it is gone at runtime and reflection cannot see it.
     * It has no members and names no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)public @interface CardViewStatus {}
}
