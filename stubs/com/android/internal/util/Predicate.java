// Stand-in for Android's hidden com.android.internal.util.Predicate (no longer in the framework of
// the SDK the tests run on), which the served Fresco image pipeline still calls: one test method.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
