/*
 * Stand-in for the crash reporting SDK (a service that is not rebuilt here): keeps the strategy it
 * was started with and uploads nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static volatile UserStrategy sStrategy;

    private CrashReport() {
    }

    /**
     * Ignores the context, app id and debug flag and only keeps the strategy, unlike Bugly, which
     * starts catching and uploading crashes here.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        sStrategy = strategy;
    }

    public static UserStrategy getStrategy() {
        return sStrategy;
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public String getAppChannel() {
            return appChannel;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }
}
