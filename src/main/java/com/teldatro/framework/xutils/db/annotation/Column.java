/*
 * Field annotation kept at runtime so reflection can read it: name must be given, isId defaults to
 * false and autoGen defaults to true.
 */
package com.teldatro.framework.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a stored field. isId makes it the primary key; autoGen lets SQLite number it (integer
 * keys only).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean isId() default false;

    boolean autoGen() default true;
}
