package com.tmail.common.base.bean;

/**
 * Fixed settings of the tmail service.
 */
public final class TmailMetaDataSetting {

    /** The domain part every tmail address of the service ends with. */
    public static final String TMAIL_ADDRESS_SUFFIX = "@tmail.syvero.com";

    private TmailMetaDataSetting() {
    }
}
