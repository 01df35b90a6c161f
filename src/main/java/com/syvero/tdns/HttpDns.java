package com.syvero.tdns;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tutils.TAppManager;

/**
 * Resolves a service domain to the address its clients call ("http://host:port"). The answer comes
 * from a setting: the system property "httpdns.<domain>", else the manifest meta-data of that name;
 * a domain with neither setting resolves to itself over ordinary DNS.
 */
public final class HttpDns {

    private static final String PREFIX = "httpdns.";

    private static String sBasicDomain;

    private HttpDns() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, String basicDomain) {
        sBasicDomain = basicDomain;
    }

    public static String getBasicDomain() {
        return sBasicDomain;
    }

    /** An address ("scheme://host[:port]") resolves to itself. */
    public static String firstIp(String domain) {
        if (domain.contains("://")) {
            return domain;
        }
        String address = System.getProperty(PREFIX + domain);
        if (TextUtils.isEmpty(address) && TAppManager.getContext() != null) {
            address = TAppManager.getStringMetaData(PREFIX + domain);
        }
        return TextUtils.isEmpty(address) ? "http://" + domain : address;
    }
}
