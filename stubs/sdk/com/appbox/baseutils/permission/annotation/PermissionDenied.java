/*
 * Stand-in for the appbox base-utils SDK's @PermissionDenied: marks the no-argument method that
 * PermissionRequester.onRequestPermissionsResult calls when a permission was denied and may be
 * asked for again. The request code may be given as value or as requestCode.
 */
package com.appbox.baseutils.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionDenied {
    int value() default -1;

    int requestCode() default -1;
}
