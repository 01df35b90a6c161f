package com.syvero.taip;

public final class R {

    public static final class string {
        public static final int app_name =2131689590;
        public static final int client_decrypt_fail =2131690024;
        public static final int client_sign_fail =2131690025;
        public static final int no_ic =2131691215;
    }
}
