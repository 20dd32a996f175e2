/*
 * Callback with a view, a position, a type string and a click flag.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

public interface ItemActionListener {
    public void onItemAction(View view, int pos, String type, boolean isClick);
}
