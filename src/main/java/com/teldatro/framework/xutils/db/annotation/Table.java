/*
 * Class annotation kept at runtime so the table name can be read by reflection; name has no
 * default and must be given.
 */
package com.teldatro.framework.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class stored by {@link com.teldatro.framework.xutils.DbManager}; name is the table.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
