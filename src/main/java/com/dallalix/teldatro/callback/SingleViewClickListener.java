/*
 * Click callback that passes only the clicked View, with no position.
 */
package com.dallalix.teldatro.callback;

import android.view.View;

public interface SingleViewClickListener {
    public void onItemClick(View view);
}
