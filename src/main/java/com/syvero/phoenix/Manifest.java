/*
 * Holds permission name strings as compile-time constants, nested in a permission class so code
 * can refer to them as Manifest.permission.NAME.
 */
package com.syvero.phoenix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.syvero.xiongantong.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.syvero.xiongantong.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.syvero.xiongantong.permission.MIPUSH_RECEIVE";
        public static final String center = "com.syvero.xiongantong.permission.service.center";
    }
}
