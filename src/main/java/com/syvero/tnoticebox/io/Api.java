package com.syvero.tnoticebox.io;

/**
 * The notice server's client.
 */
public final class Api {

    /** The notice server's domain, resolved through HttpDns. */
    public static final String DOMAIN = "api.notice.example";

    private static final NoticeService SERVICE = new NoticeService(DOMAIN);

    private Api() {
    }

    public static NoticeService getNoticeService() {
        return SERVICE;
    }
}
