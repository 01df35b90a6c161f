/*
 * Names the vCard property keys used by the card module: standard ones such as TITLE and BDAY, and
 * extended ones that start with X-. EMAIL and TEL carry a type after a # separator, and
 * ORG-DEPARTMENT is a compound key, so these three are not bare property names.
 */
package com.syvero.tcard.configs;

public class VCardConfigs {

    public static final String VCARD_TITLE = "TITLE";
    public static final String VCARD_BIRTHDAY = "BDAY";

    public static final String VCARD_SOURCE = "SOURCE";
    public static final String VCARD_N = "N";
    public static final String VCARD_PHOTO = "PHOTO";
    public static final String VCARD_EMAIL = "EMAIL#WORK";
    public static final String VCARD_TEL = "TEL#WORK";
    public static final String VCARD_DEPARTMENT = "ORG-DEPARTMENT";
    public static final String VCARD_ORG = "ORG";
    public static final String VCARD_ADR = "ADR";
    public static final String VCARD_NOTE = "NOTE";

    /**
     * Has the same value as CardConfigs.VCARD_EXTENDS_IS_REMARK, so the two must change together.
     */
    public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";
    public static final String VCARD_EXTENDS_ORIGIN_ID = "X-TOON-ORIGIN-ID";
    public static final String VCARD_EXTEND_LINK = "X-TOON-LINKS";
    public static final String VCARD_EXTEND_GENDER = "X-TOON-GENDER";
    public static final String VCARD_EXTEND_TMAIL = "X-TOON-TMAIL";
    public static final String VCARD_EXTEND_AUDIT_PASSED = "X-TOON-CARD-AUDIT-PASSED-FLAG";
    public static final String VCARD_EXTEND_CARDID = "X-TOON-CARD-ID";
    public static final String VCARD_EXTEND_CARDTYPE = "X-TOON-CARD-TYPE";
    public static final String VCARD_EXTEND_UPDATE = "X-TOON-VCARD-UPDATE-TIME";

}
