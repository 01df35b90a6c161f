package com.syvero.phoenix;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.syvero.xiongantong";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1902151453;
    public static final String VERSION_NAME = "1.4.0";
    public static final String BUILD_BUGLY_KEY = "YOUR_BUGLY_APP_ID";
}
