/*
 * Marks a field to be filled with a view by ViewInjector; it is kept at run time because the
 * injector reads it by reflection.
 */
package com.teldatro.framework.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id of the view that {@link com.teldatro.framework.inject.ViewInjector} puts into the field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * The view id passed to findViewById.
     */
    int value();
}
