/*
 * Stand-in for the router library's annotation (the library is not served): marks a class whose
 * @RouterPath methods answer URLs of the form scheme://host/path.
 */
package com.tangxiaolv.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterModule {
    String scheme();

    String host();
}
