/*
 * Sets, by reflection, each field marked with ViewInject on the target's class and its
 * superclasses to the view found under that id in a root view. The activity form uses the window's
 * decor view as the root, so it must run after the content view exists.
 */
package com.teldatro.framework.inject;

import android.app.Activity;
import android.view.View;

import com.teldatro.framework.inject.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the fields annotated with {@link ViewInject} (of the class and its superclasses) with the
 * views of those ids, looked up in an activity or in a view.
 */
public final class ViewInjector {

    /**
     * Only static methods; not meant to be instantiated.
     */
    private ViewInjector() {
    }

    public static void inject(Activity activity) {
        // The decor view holds the whole window, so every id set by setContentView can be found.
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * @param target the object whose fields are set
     * @param root   the view the ids are looked up in; a field whose view is missing stays as it is
     */
    public static void inject(Object target, View root) {
        // Walks up the class chain so fields declared in superclasses are filled too, stopping at
        // Object.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            // Framework classes hold no annotated fields, so the walk stops at the first class
            // from the android packages.
            if (type.getName().startsWith("android.")) {
                break;
            }
            for (Field field : type.getDeclaredFields()) {
                ViewInject annotation = field.getAnnotation(ViewInject.class);
                if (annotation == null) {
                    continue;
                }
                View view = root.findViewById(annotation.value());
                if (view == null) {
                    continue;
                }
                try {
                    // Lets private fields be set.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    // Wraps the failure with the field's name so the failing injection can be
                    // found.
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
