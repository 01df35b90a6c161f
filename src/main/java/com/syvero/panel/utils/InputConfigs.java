/*
 * Holds key strings; the function panel reads the first two through SPUtils.
 */
package com.syvero.panel.utils;

/**
 * 配置类
 */

public class InputConfigs {
    public static final String INPUT_CURRENT_TALKER = "input_current_talker";
    public static final String INPUT_TMAIL_INFO = "input_app_tmail_info";
    public static final String INPUT_APP_KEY = "input_app_" + "a.log@t.email";
}
