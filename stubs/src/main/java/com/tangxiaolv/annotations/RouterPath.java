/*
 * Stand-in for the router library's annotation (the library is not served): the path a method of a
 * @RouterModule class answers.
 */
package com.tangxiaolv.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterPath {
    String value();
}
