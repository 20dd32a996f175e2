/*
 * Finds child views by id once and keeps them in a SparseArray stored as the parent view's tag, so
 * later calls for the same id skip findViewById.
 */
package com.dallalix.teldatro.util;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
    public static <T extends View> T findViewCached(View parentView, int viewId) {
        // The parent's tag must be unset or already this cache, because any other tag object makes
        // this cast fail.
        SparseArray<View> viewCache = (SparseArray<View>) parentView.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
            parentView.setTag(viewCache);
        }

        View targetView = viewCache.get(viewId);
        if (targetView == null) {
            targetView = parentView.findViewById(viewId);
            viewCache.put(viewId, targetView);
        }

        return (T) targetView;
    }
}
