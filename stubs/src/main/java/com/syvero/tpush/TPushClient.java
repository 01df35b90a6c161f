/*
 * Stand-in for the push SDK's client (a service that is not rebuilt here): keeps the hosts it is
 * given; it opens no connection.
 */
package com.syvero.tpush;

public final class TPushClient {

    private static String sHost;
    private static String sRegisterHost;

    private TPushClient() {
    }

    public static void setHost(String host, String registerHost) {
        sHost = host;
        sRegisterHost = registerHost;
    }

    public static String getHost() {
        return sHost;
    }

    public static String getRegisterHost() {
        return sRegisterHost;
    }
}
