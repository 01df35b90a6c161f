package com.syvero.launcher.basic.constants;

import com.syvero.launcher.business.bean.LoginDataBean;

/**
 * Login state shared between the launcher and the splash module.
 */
public final class MainConfig {

    public static volatile LoginDataBean loginDataBean;

    private MainConfig() {
    }
}
