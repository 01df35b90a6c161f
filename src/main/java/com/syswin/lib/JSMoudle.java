package com.syswin.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose methods a web page calls through the bridge as group.name; its
 * Mirror_&lt;group&gt;_&lt;name&gt;_ in com.syvero.toongine.nativeapi.factory maps the calls.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSMoudle {
    String name();

    String group() default "";
}
